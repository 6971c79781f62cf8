/*
 * Callbacks from a job detail screen to its host. They report save, apply and share clicks with
 * the tapped view and job, and help text and URL clicks by help ID. They also report when the
 * detail is shown, the response is ready or the job is loaded, and pass on API errors. The host
 * answers queries for its fragment and its loading state.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail;

import android.view.View;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * 転職サポート求人詳細画面のVPデリゲート
 */
public interface MediationJobDetailEventDelegate {

    void onSaveClick(View view, MediationJobDetailResponse job);

    void onApplyClick(View view, MediationJobDetailResponse job);

    void onShareClick(View view, MediationJobDetailResponse job);

    void onTextClick(String helpId);

    void onUrlClick(String helpId);

    void onDetailShown(MediationJobDetailResponse job);

    void onResponseReady(MediationJobDetailResponse api0440);

    void onJobLoaded(MediationJobDetailResponse job);

    Fragment getFragment();

    void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    boolean isLoading();
}
