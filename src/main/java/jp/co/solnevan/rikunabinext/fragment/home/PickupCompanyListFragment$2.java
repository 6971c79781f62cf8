/*
 * Handles the job search started for the pickup companies. It rebuilds the fragment's adapter with
 * one PickupCompanyNListJob per returned job and copies each job's image URL from the company
 * sharing its job ID. On the first load it attaches the adapter to the list. Every outcome ends in
 * resetTask, which clears searchTask and calls onPageSelected.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.mp.pickup.PickupCompany;
import jp.co.solnevan.rikunabinext.data.entity.ui.PickupCompanyNListJob;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;

public class PickupCompanyListFragment$2 implements ApiTask.ApiTaskCallback {

    public final PickupCompanyListFragment fragment;

    public PickupCompanyListFragment$2(PickupCompanyListFragment fragment) {
        this.fragment = fragment;
    }

    public final void resetTask() {
        fragment.searchTask = null;
        // Because resetTask also calls onPageSelected, success, error and cancel all end with that
        // call.
        fragment.onPageSelected();
    }

    @Override
    public void onCancelled() {
        fragment.hideProgress();
        resetTask();
    }

    @Override
    public void onError(int requestId, int statusCode) {
        // HTTP 404 shows the not-found message. Other statuses show the network error.
        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            fragment.showErrorMessage(R.string.home_accident_pickup_company_not_found_title);
        } else {
            fragment.showNetworkError();
        }
        resetTask();
    }

    @Override
    public void onSuccess(Object o) {
        TotalSearchResult response = (TotalSearchResult) o;
        // Set before the empty check, so it is true even when no jobs were found.
        fragment.isReloading = true;

        // The response itself must be non-null. A null or empty jobs list shows not-found and
        // leaves the adapter's old rows untouched.
        if (response.jobs == null || response.jobs.isEmpty()) {
            fragment.showErrorMessage(R.string.home_accident_pickup_company_not_found_title);
            resetTask();
            return;
        }

        // The adapter was created in the fragment's onResume and is cleared here before being
        // refilled, so rows never pile up across loads.
        fragment.adapter.clear();

        for (CommonNListJobEntry jobPickup : response.jobs) {
            PickupCompanyNListJob pickupCompanyNListJob = new PickupCompanyNListJob();
            pickupCompanyNListJob.job = jobPickup;

            // The first non-null company with a matching jobId supplies the image URL. Without a
            // match imageUrl stays unset, and the adapter then hides the image area.
            for (PickupCompany company : fragment.pickupCompanies) {
                if (company == null) {
                    continue;
                }

                if (TextUtils.equals(company.jobId, pickupCompanyNListJob.job.jobId)) {
                    pickupCompanyNListJob.imageUrl = company.imageUrl;
                    break;
                }
            }

            fragment.adapter.add(pickupCompanyNListJob);
        }

        // フッターを登録する
        if (fragment.getListView().getAdapter() == null) {
            fragment.addFooterView();
            fragment.getListView().setAdapter(fragment.adapter);
        }

        fragment.adapter.notifyDataSetChanged();

        fragment.showEmptyState();

        resetTask();
    }
}
