/*
 * Callbacks that report either an updated job count or a web API error code with its error entity.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public interface JobSearchTextEventDelegate {
    void onJobCountUpdated(int jobCount);

    void onApiError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);
}
