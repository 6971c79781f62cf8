/*
 * Receives the results of loading an interested-job list: the first page, further pages with a
 * flag for an error that ended loading, or an error.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public interface InterestedJobListEventDelegate {

    void onLoaded(List<? extends CommonNListJobEntry> jobEntries);

    void onError(WebApiTask.ErrorCode error, jp.co.solnevan.rikunabinext.data.entity.api.Error terminateError);

    void onLoadedMore(List<? extends CommonNListJobEntry> jobEntries
            , boolean isErrorTerminate);
}
