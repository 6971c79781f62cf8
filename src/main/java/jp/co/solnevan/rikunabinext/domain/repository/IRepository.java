/*
 * Declares the resume-related reads the domain layer needs: display strings and status checks that
 * take a Context, stored resume objects returned without one, kodawari attention data, and three
 * Context-based checks on given strings. Asynchronous loading goes through loadInfo, which
 * registers a listener under a ListenerKey. removeListener takes the same key type to detach it.
 */
package jp.co.solnevan.rikunabinext.domain.repository;

import android.content.Context;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;
import jp.co.solnevan.rikunabinext.data.entity.mp.search.KodawariAttentionResponse;
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore;

/**
 * <pre>
 * ドメイン層とデータ層の抽象
 * </pre>
 */
public interface IRepository {

    String getResumeName(Context context);

    String getResumeSummary(Context context);

    String getResumeUpdateDate(Context context);

    String getResumeStatus(Context context);

    boolean isResumeAvailable(Context context);

    boolean hasResume(Context context);

    ResumeInfo getResumeInfo();

    ResumeDataInfo getResumeDataInfo();

    ResumeHopeCondition getHopeCondition();

    void removeListener(ResumeDataStore.ListenerKey key);

    List<KodawariAttentionResponse.Data> getKodawariAttentions();

    void loadInfo(Context context, ResumeDataStore.ListenerKey key, ResumeDataStore.OnGetInfoListener listener);

    boolean isResumeSaved();

    boolean validate(Context context, String data);

    boolean checkOwnership(Context context, String id);

    boolean checkCode(Context context, String code);
}
