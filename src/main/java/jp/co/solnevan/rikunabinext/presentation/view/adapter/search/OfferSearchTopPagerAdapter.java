/*
 * Supplies the search top screen's two tabs, job search at position 0 and company search at
 * position 1, as fragments through FragmentStatePagerAdapter, and lets the host act on them from
 * outside. Each helper fetches a tab with super.instantiateItem(pager, position), which returns
 * the fragment the adapter already holds for that position or creates it through getItem. The
 * helpers then assign eventCallback and act on the fragment only when isAdded() is true. The
 * overridden instantiateItem also assigns eventCallback, so every fragment the pager shows carries
 * this adapter's callback. hasPages, removePages and addPages attach this adapter to the pager or
 * detach it.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.fragment.search.CommonTopSearchFragment;
import jp.co.solnevan.rikunabinext.fragment.search.TopCompanySearchFragment;
import jp.co.solnevan.rikunabinext.fragment.search.TopJobSearchFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.CompanySearchHistoryHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.JobSearchHistoryPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword.FreeWordHelper;

/**
 * 検索初期画面のViewPagerのアダプタ.
 *
 */
public class OfferSearchTopPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * アクティビティ.
     */
    public CommonFragmentActivity activity;

    /**
     * イベントコールバック.
     */
    public OfferSearchTopEventCallback eventCallback;

    public OfferSearchTopPagerAdapter(
            FragmentManager fm, CommonFragmentActivity activity, OfferSearchTopEventCallback callback) {
        super(fm);
        this.activity = activity;
        eventCallback = callback;
    }

    public void refreshSearchHistory(ViewPager pager) {
        // A null pager makes the refresh a no-op.
        if (pager == null) {
            return;
        }

        ((CommonTopSearchFragment) super.instantiateItem(pager, 0)).eventCallback = eventCallback;
        // The cast depends on getItem placing TopJobSearchFragment at position 0.
        TopJobSearchFragment jobSearch = (TopJobSearchFragment) super.instantiateItem(pager, 0);
        if (jobSearch.isAdded()) {
            JobSearchHistoryPresenter historyPresenter = jobSearch.getHistoryPresenter();
            // 削除モードを終えて履歴表示を初期状態に戻し、履歴を読み直す
            historyPresenter.exitDeleteMode(false);
            // History views are cleared and the loaded flag is reset before loadHistory runs, so
            // the reload starts from an empty list.
            historyPresenter.clearHistoryViews();
            historyPresenter.isLoaded = false;
            historyPresenter.loadHistory();
        }

        ((CommonTopSearchFragment) super.instantiateItem(pager, 1)).eventCallback = eventCallback;
        TopCompanySearchFragment companySearch = (TopCompanySearchFragment) super.instantiateItem(pager, 1);
        if (companySearch.isAdded()) {
            CompanySearchHistoryHelper historyHelper = companySearch.historyHelper;
            // The company tab goes through the same steps, with queryDone in place of isLoaded.
            historyHelper.exitDeleteMode(false);
            historyHelper.clearItemViews();
            historyHelper.queryDone = false;
            historyHelper.loadHistory();
        }
    }

    /**
     * Unlike the other helpers, there is no null check here, so the pager must be non-null.
     */
    public void clearBackStack(ViewPager pager) {
        ((CommonTopSearchFragment) super.instantiateItem(pager, 0)).eventCallback = eventCallback;
        TopJobSearchFragment jobSearch = (TopJobSearchFragment) super.instantiateItem(pager, 0);
        FragmentManager fragmentManager = jobSearch.getFragmentManager();
        if (fragmentManager != null) {
            // popBackStack only enqueues a pop, so the count does not fall during the loop; a
            // count of 3 enqueues three pops.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        }
        jobSearch.onGlobalLayout();
    }

    public void clearSearchState(ViewPager pager) {
        if (pager == null) {
            return;
        }

        ((CommonTopSearchFragment) super.instantiateItem(pager, 0)).eventCallback = eventCallback;
        TopJobSearchFragment jobSearch = (TopJobSearchFragment) super.instantiateItem(pager, 0);
        // Ends delete mode and dismisses any open dialog; dialog is nulled so a later call does not
        // dismiss it again.
        if (jobSearch.isAdded()) {
            // Besides leaving delete mode, any selected history entry is cleared.
            jobSearch.getHistoryPresenter().exitDeleteMode(false);
            jobSearch.setSelectedHistory(null);
            AppCompatDialog dialog = jobSearch.getDialog();
            if (dialog != null) {
                dialog.dismiss();
                jobSearch.setDialog(null);
            }
        }

        ((CommonTopSearchFragment) super.instantiateItem(pager, 1)).eventCallback = eventCallback;
        TopCompanySearchFragment companySearch = (TopCompanySearchFragment) super.instantiateItem(pager, 1);
        if (companySearch.isAdded()) {
            companySearch.historyHelper.exitDeleteMode(false);
            // Does the same for the company tab, which exposes its selection and dialog as fields
            // rather than through accessors.
            companySearch.selectedHistory = null;
            AppCompatDialog dialog = companySearch.confirmDialog;
            if (dialog != null) {
                dialog.dismiss();
                companySearch.confirmDialog = null;
            }
        }
    }

    public void clearFreeWord(@Nullable ViewPager pager) {
        if (pager == null) {
            return;
        }

        ((CommonTopSearchFragment) super.instantiateItem(pager, 0)).eventCallback = eventCallback;
        TopJobSearchFragment jobSearch = (TopJobSearchFragment) super.instantiateItem(pager, 0);
        if (jobSearch.isAdded()) {
            FreeWordHelper freeWordHelper = jobSearch.getFreeWordHelper();
            if (freeWordHelper != null) {
                // Empties the edit text's content first, then lets the helper reset its input
                // state; both steps are skipped when there is no helper.
                freeWordHelper.presenter.viewHolder.editText.getText().clear();
                jobSearch.getFreeWordHelper().resetInput();
            }
        }
    }

    public boolean hasSearchHistory(ViewPager pager) {
        if (pager == null) {
            return false;
        }

        ((CommonTopSearchFragment) super.instantiateItem(pager, 0)).eventCallback = eventCallback;
        TopJobSearchFragment jobSearch = (TopJobSearchFragment) super.instantiateItem(pager, 0);

        ((CommonTopSearchFragment) super.instantiateItem(pager, 1)).eventCallback = eventCallback;
        TopCompanySearchFragment companySearch = (TopCompanySearchFragment) super.instantiateItem(pager, 1);

        // && binds tighter than ||, so the result is true when either tab is added and holds at
        // least one history entry, for example when the job tab is not added but the company tab
        // has one entry.
        return jobSearch.isAdded() && !jobSearch.getHistoryPresenter().histories.isEmpty()
                || companySearch.isAdded() && !companySearch.historyHelper.histories.isEmpty();
    }

    /** True while the pager shows this adapter's tab pages. */
    public boolean hasPages(ViewPager pager) {
        return pager.getAdapter() == this;
    }

    /** Takes the tab pages off the pager; their fragments are destroyed. */
    public void removePages(ViewPager pager) {
        pager.setAdapter(null);
    }

    /** Puts the tab pages on the pager again; getItem builds them afresh. */
    public void addPages(ViewPager pager) {
        pager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {

        // Every tab fragment receives an empty Bundle as its arguments.
        Bundle args = new Bundle();
        Fragment fragment = null;

        // Positions other than 0 and 1 leave fragment null, which is returned as is; getCount
        // keeps the pager to 0 and 1.
        switch (position) {
            // 求人検索タブ
            case 0:
                fragment = new TopJobSearchFragment();
                break;
            // 企業検索タブ
            case 1:
                fragment = new TopCompanySearchFragment();
                break;
        }

        if (fragment != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // On notifyDataSetChanged every tab fragment is treated as changed, so it is destroyed and
        // built again.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only the two tab positions have titles; any other position gets an empty title.
        switch (position) {
            case 0:
                return activity.getResources().getString(R.string.search_tab_job_search);
            case 1:
                return activity.getResources().getString(R.string.search_tab_company_search);
            default:
                return "";
        }
    }

    /**
     * 検索ボタンのボタン制御.
     *
     * @param viewPager ビューページャ
     * @param enable trueの場合に検索ボタン押下可能となります。
     */
    public void setSearchButtonEnabled(ViewPager viewPager, boolean enable) {
        // A null pager makes this a no-op.
        if (viewPager == null) {
            return;
        }

        ((CommonTopSearchFragment) super.instantiateItem(viewPager, 0)).eventCallback = eventCallback;
        TopJobSearchFragment search = (TopJobSearchFragment) super.instantiateItem(viewPager, 0);
        // Affects only the job search tab, and does nothing if that fragment is not added.
        if (search.isAdded()) {
            search.setSearchButtonEnabled(enable);
        }

    }

    /*================================
     * Publicメソッド
     *===============================*/
    /**
     * 検索条件をセットして検索する。
     *
     * @param viewPager ビューページャ
     * @param condition 検索条件
     */
    public void applySearchCondition(ViewPager viewPager, SearchCondition condition) {
        if (viewPager == null) {
            return;
        }
        ((CommonTopSearchFragment) super.instantiateItem(viewPager, 0)).eventCallback = eventCallback;
        TopJobSearchFragment child = (TopJobSearchFragment) super.instantiateItem(viewPager, 0);
        if(child.isAdded()) {
            // The condition is set on the job tab before its search runs, and
            // applyCondition(false) is called after the search; nothing happens if the tab is not
            // added.
            child.setSearchCondition(condition);

            child.executeSearch();
            child.applyCondition(false);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Both tab fragments extend CommonTopSearchFragment, so this cast holds for either
        // position.
        CommonTopSearchFragment search =
                ((CommonTopSearchFragment) super.instantiateItem(container, position));
        search.eventCallback = eventCallback;
        return search;
    }
}
