package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import java.util.List;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;

public interface InterestedJobTorvanoEventDelegate {

    /**
     * Unlike onTorvanoFailure and onTorvanoError, this error carries no job entry.
     */
    void onError(WebApiTask.ErrorCode error, jp.co.solnevan.rikunabinext.data.entity.api.Error terminateError);

    /**
     * Click and selection are separate callbacks with the same arguments.
     */
    void onTabClicked(CommonNListJobEntry jobEntry, DetailFragment.Tab tab, int position);

    void onTabSelected(CommonNListJobEntry jobEntry, DetailFragment.Tab tab, int position);

    void onTorvanoUpdated(List<String> notSeenTorvanoMsgIds);

    void onTorvanoFailure(CommonNListJobEntry jobEntry, WebApiTask.ErrorCode error, jp.co.solnevan.rikunabinext.data.entity.api.Error terminateError);

    void onTorvanoError(CommonNListJobEntry jobEntry, WebApiTask.ErrorCode error, jp.co.solnevan.rikunabinext.data.entity.api.Error terminateError);

    CommonFragmentActivity getCommonFragmentActivity();
}
