/*
 * A home tab that lists featured companies through two chained requests. onContentShown requests
 * the company list with the first callback class, which then starts a job search handled by the
 * second. The second fills the PickupCompanyListAdapter that onResume recreates. companyTask and
 * searchTask are non-null only while their request is in flight. The callbacks clear them when
 * done, and onPause cancels and clears both.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import android.os.Bundle;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.mp.pickup.PickupCompany;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService$38;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

public class PickupCompanyListFragment extends HomeListFragment {

    /**
     * Fixed at 0 by the static block.
     */
    public static final int TAB_INDEX;

    public PickupCompanyListAdapter adapter;
    public ApiTask<List<PickupCompany>> companyTask;

    public List<PickupCompany> pickupCompanies;

    public ApiTask<TotalSearchResult> searchTask;

    static {
        TAB_INDEX = 0;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.home_list_header_pickup_company_message);
    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }

    @Override
    public boolean shouldShowFooterButton() {
        return false;
    }

    @Override
    public int getListPaddingDp() {
        return 5;
    }

    @Override
    @Nullable
    public BaseAdapter getListAdapter() {
        return adapter;
    }

    /**
     * This tab does no refresh here. Loading starts in onContentShown.
     */
    @Override
    public void refreshList() {
        // 何もしない
    }

    @Override
    public void onItemClicked(final CommonNListJobEntry job) {

    }

    @Override
    public void onItemRemoved(final CommonNListJobEntry job) {

    }

    @Override
    public void onContentShown() {
        PickupCompanyListFragment$1 callback = new PickupCompanyListFragment$1(this);
        // companyTask is assigned after the task starts, and the callback sets it back to null
        // when it finishes.
        ApiTask task = WebApiService.createListTask(WebApiConstants.URLS.PICKUP_COMPANY, null, new WebApiService$38());
        task.enqueue(callback);
        companyTask = task;
    }

    @Override
    public void sendResultCountLog(final Integer size) {
        Bundle map = new Bundle();
        // "com_feature" is the same tab key that getPageName returns and that HomeViewPagerAdapter
        // pairs with page "0003".
        map.putString("tab_name", "com_feature");
        CommonFragmentActivity activity = getCommonActivity();
        BaseEventTracker tracker = SCEvents.HOME.homeTabPageView;

        // Any exception from the tracker is swallowed, so a failed log cannot break the tab.
        try {
            tracker.track(activity, map);
        } catch (Exception e) {
            //nothing
        }
    }

    @Override
    public String getPageName() {
        return "com_feature";
    }

    @Override
    public void onPause() {
        // Both requests are cancelled and their fields cleared when the tab pauses. A later
        // onContentShown starts a new company request.
        MastersUtil.cancelApiTask(companyTask);
        companyTask = null;

        MastersUtil.cancelApiTask(searchTask);
        searchTask = null;

        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume creates a new empty adapter before super.onResume. The search callback fills
        // it and attaches it if the list has no adapter.
        adapter = new PickupCompanyListAdapter(getCommonActivity(), 0,
                new ArrayList<>(), this);
        super.onResume();
    }
}
