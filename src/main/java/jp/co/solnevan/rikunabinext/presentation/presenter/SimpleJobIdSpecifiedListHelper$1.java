/*
 * Callback for the request that fetches a list of job id strings. Whether that request succeeds,
 * fails or is cancelled, it clears the helper's jobIdListTask and then starts the job search with
 * the captured condition. Only a success replaces the helper's jobIds, so after an error or cancel
 * the search runs with whatever ids were already held.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;

public class SimpleJobIdSpecifiedListHelper$1 implements ApiTask.ApiTaskCallback<List<String>> {
    public final SimpleJobIdSpecifiedListHelper helper;
    public final SearchCondition condition;

    public SimpleJobIdSpecifiedListHelper$1(SimpleJobIdSpecifiedListHelper helper, SearchCondition condition) {
        this.helper = helper;
        this.condition = condition;
    }

    @Override
    public void onSuccess(List<String> result) {
        this.helper.jobIdListTask = null;
        // Clearing and then adding replaces the contents but keeps the same list instance, because
        // jobIds is a final field that other callbacks read and change.
        this.helper.jobIds.clear();
        this.helper.jobIds.addAll(result);
        SimpleJobIdSpecifiedListHelper.search(this.helper, this.condition);
    }

    @Override
    public void onCancelled() {
        this.helper.jobIdListTask = null;
        // The search still runs here, so the list can load even when the id list could not be
        // fetched.
        SimpleJobIdSpecifiedListHelper.search(this.helper, this.condition);
    }

    @Override
    public void onError(int errorCode, int errorDetailCode) {
        this.helper.jobIdListTask = null;
        SimpleJobIdSpecifiedListHelper.search(this.helper, this.condition);
    }
}
