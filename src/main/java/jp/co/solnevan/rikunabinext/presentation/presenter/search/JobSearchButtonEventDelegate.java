/*
 * Callbacks for a job search button: search start, an updated job count and a web API failure,
 * plus a getter for the hosting CommonFragmentActivity.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public interface JobSearchButtonEventDelegate {
    void onSearchStarted();

    void onJobCountUpdated(int jobCount);

    void onApiError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    CommonFragmentActivity getHostActivity();
}
