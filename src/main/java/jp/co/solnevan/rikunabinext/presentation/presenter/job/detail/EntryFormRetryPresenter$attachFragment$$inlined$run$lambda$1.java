/*
 * Watches the retry presenter's job-detail use case. On a successful load it copies the
 * entry-related fields into the host's current detail and tells the host to refresh. On success or
 * failure it clears the presenter's wait status so another retry can start.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import androidx.lifecycle.Observer;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.JobDetailUseCase;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;

public final class EntryFormRetryPresenter$attachFragment$$inlined$run$lambda$1<T> implements Observer<JobDetailUseCase.Status> {
    public final EntryFormRetryPresenter presenter;

    public EntryFormRetryPresenter$attachFragment$$inlined$run$lambda$1(EntryFormRetryPresenter entryFormRetryPresenter, CommonFragment commonFragment) {
        this.presenter = entryFormRetryPresenter;
    }

    @Override
    public final void onChanged(JobDetailUseCase.Status status) {
        // A null status is ignored.
        if (status != null) {
            EntryFormRetryPresenter presenter = this.presenter;
            EntryFormRetryPresenter.Status noneStatus = EntryFormRetryPresenter.Status.NONE;
            // Any status that is neither Success nor Failure leaves the presenter's status as it
            // is, so a pending wait stays in place.
            if (status instanceof JobDetailUseCase.Status.Success) {
                // 取得した求人詳細の応募関連項目を現在の求人詳細へ反映する
                JobDetailResponse jobDetailResponse = ((JobDetailUseCase.Status.Success) status).getJobDetail();
                // The current detail is fetched again for each field, and a null result just skips
                // that copy; only these three fields are taken from the new load.
                JobDetailResponse currentJobDetail = presenter.getJobDetailResponse();
                if (currentJobDetail != null) {
                    currentJobDetail.applicationFormUrl = jobDetailResponse.applicationFormUrl;
                }
                JobDetailResponse jobDetailResponse2 = presenter.getJobDetailResponse();
                if (jobDetailResponse2 != null) {
                    jobDetailResponse2.isEnabledOneOneEntryForm = jobDetailResponse.isEnabledOneOneEntryForm;
                }
                JobDetailResponse jobDetailResponse3 = presenter.getJobDetailResponse();
                if (jobDetailResponse3 != null) {
                    jobDetailResponse3.remainingItemCount = jobDetailResponse.remainingItemCount;
                }
                // Status is cleared before notifyUpdated, so a retry started from the host's
                // update sees NONE and is not blocked.
                presenter.status = noneStatus;
                presenter.delegate.notifyUpdated();
            } else if (status instanceof JobDetailUseCase.Status.Failure) {
                // A failure clears the wait as well but sends no update, so the host keeps its old
                // detail.
                presenter.status = noneStatus;
            }
        }
    }
}
