package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import java.util.List;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;

public interface InterestedJobTorvanoEventDelegate {

    /**
     * Unlike onAddFailed and onRemoveFailed, this error carries no job entry.
     */
    void onJobIdListFailed(WebApiTask.ErrorCode error, jp.co.solnevan.rikunabinext.data.entity.api.Error terminateError);

    /**
     * Add and remove are separate callbacks with the same arguments: the job, and the tab and
     * number given when the change was asked for.
     */
    void onAdded(CommonNListJobEntry jobEntry, DetailFragment.Tab tab, int position);

    void onRemoved(CommonNListJobEntry jobEntry, DetailFragment.Tab tab, int position);

    void onJobIdsLoaded(List<String> jobIds);

    void onAddFailed(CommonNListJobEntry jobEntry, WebApiTask.ErrorCode error, jp.co.solnevan.rikunabinext.data.entity.api.Error terminateError);

    void onRemoveFailed(CommonNListJobEntry jobEntry, WebApiTask.ErrorCode error, jp.co.solnevan.rikunabinext.data.entity.api.Error terminateError);

    CommonFragmentActivity getCommonFragmentActivity();
}
