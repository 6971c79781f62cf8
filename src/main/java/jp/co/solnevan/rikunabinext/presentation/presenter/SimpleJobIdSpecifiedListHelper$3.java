/*
 * Callback for the welcome info request started after a successful search. On success it turns
 * each response item into a job entry holding only its id and its welcome data. It then copies
 * that welcome data onto the matching rows in the helper's current adapter and redraws the list.
 * Errors and cancels only clear welcomeInfoTask and leave the list as it was.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SimpleNListAdapter;

public class SimpleJobIdSpecifiedListHelper$3 implements ApiTask.ApiTaskCallback<ApplicationWelcomeInfoGetResponse> {
    public final SimpleJobIdSpecifiedListHelper helper;

    public SimpleJobIdSpecifiedListHelper$3(SimpleJobIdSpecifiedListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(ApplicationWelcomeInfoGetResponse responce) {
        this.helper.welcomeInfoTask = null;
        // These entries only carry data for matching; they are never added to the adapter.
        List<CommonNListJobEntry> entries = new ArrayList<>();

        for (ApplicationWelcomeInfoGetResponse.Data data : responce.appWlcmData) {
            CommonNListJobEntry entry = new CommonNListJobEntry();
            entry.jobId = data.rqmtId;
            CommonNListJobEntry.ApplicationWelcome welcome = new CommonNListJobEntry.ApplicationWelcome();
            entry.applicationWelcomeData = welcome;
            welcome.applicationWelcomeCategoryCode = data.appWlcmCtgryCd;
            welcome.shortMessage = data.shrtMsg;
            entries.add(entry);
        }

        //更新
        SimpleNListAdapter adapter = this.helper.adapter;
        // Each listed row takes the welcome data of the first response entry with the same job id.
        // Rows with no match keep the data they had. For example, with rows A, B and C and a
        // response for A and C, rows A and C are updated and B is left unchanged.
        for (CommonNListJobEntry listedEntry : adapter.entries) {
            for (CommonNListJobEntry welcomeEntry : entries) {
                // TextUtils.equals also treats two null ids as equal, so a row with no id would
                // match a response entry with no id.
                if (TextUtils.equals(listedEntry.jobId, welcomeEntry.jobId)) {
                    listedEntry.applicationWelcomeData = welcomeEntry.applicationWelcomeData;
                    break;
                }
            }
        }
        // The rows are changed in place, so the adapter has to be told to redraw them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, int errorDetailCode) {
        this.helper.welcomeInfoTask = null;
    }

    @Override
    public void onCancelled() {
        this.helper.welcomeInfoTask = null;
    }
}
