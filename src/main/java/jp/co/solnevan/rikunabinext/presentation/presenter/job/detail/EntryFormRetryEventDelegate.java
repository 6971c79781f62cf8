/*
 * What EntryFormRetryPresenter needs from its host: the activity, the fragment, the target job id
 * and the current detail, plus an update hook.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;

public interface EntryFormRetryEventDelegate {

    CommonFragmentActivity getCommonFragmentActivity();

    CommonFragment getFragment();

    String getTargetJobId();

    JobDetailResponse getJobDetailResponse();

    void notifyUpdated();
}
