/*
 * Handles the result of the pickup-company request. On a non-empty result it stores the companies
 * on the fragment, collects their job IDs into one SearchCondition, and starts the job search
 * whose results the second callback class binds. Empty results and errors show a message instead.
 * Every path ends with resetTask, which clears fragment.companyTask.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import java.net.HttpURLConnection;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.mp.pickup.PickupCompany;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;

public class PickupCompanyListFragment$1 implements ApiTask.ApiTaskCallback {

    public final PickupCompanyListFragment fragment;

    public PickupCompanyListFragment$1(PickupCompanyListFragment fragment) {
        this.fragment = fragment;
    }

    public final void resetTask() {
        fragment.companyTask = null;
    }

    @Override
    public void onCancelled() {
        // A cancelled request only hides progress and notifies page selection. pickupCompanies
        // keeps its old value.
        fragment.hideProgress();                 //プログレス非表示
        fragment.onPageSelected();
        resetTask();
    }

    @Override
    public void onError(int requestId, int statusCode) {
        // Cleared so no stale company list remains after a failed request.
        fragment.pickupCompanies = null;

        //404の場合はエラーメッセージを表示する
        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            fragment.showErrorMessage(R.string.home_accident_pickup_company_not_found_title);
        } else {
            fragment.showNetworkError();
        }

        fragment.onPageSelected();

        resetTask();
    }

    @Override
    public void onSuccess(Object o) {
        // A null response falls through to the not-found branch.
        List<PickupCompany> response = (List<PickupCompany>) o;
        // Stored before the search starts because the search callback matches job IDs against this
        // list to find image URLs.
        fragment.pickupCompanies = response;

        if (response != null && !response.isEmpty()) {
            // 各会社の対応求人を検索する
            SearchCondition pickupCondition = new SearchCondition();

            for (PickupCompany pickupCompany : fragment.pickupCompanies) {
                // Null companies are skipped, so the condition holds one job ID per non-null
                // company.
                if (pickupCompany == null) {
                    continue;
                }
                pickupCondition.jobIds.add(pickupCompany.jobId);
            }

            fragment.searchTask = WebApiService.searchJobs(fragment.getCommonActivity(), pickupCondition,
                    new PickupCompanyListFragment$2(fragment));

        } else {
            fragment.showErrorMessage(R.string.home_accident_pickup_company_not_found_title);
            fragment.onPageSelected();
        }

        // Runs after the search is started, so companyTask becomes null while searchTask is still
        // set.
        resetTask();
    }
}
