package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * 新着求人リスト取得イベント通知デリゲート
 */
public interface NewJobListEventDelegate {
    /**
     * Signals the end of loading, separately from the jobs or error callbacks.
     */
    void onLoadingFinished();
    /**
     * Jobs arrive with the kodawari condition A/B test result of the response, which may be null.
     */
    void onJobsLoaded(@NonNull ArrayList<CommonNListJobEntry> jobs,
                      @Nullable String abResult);
    void onError(@NonNull WebApiTask.ErrorCode errorCode,
                 @Nullable jp.co.solnevan.rikunabinext.data.entity.api.Error error);
}
