/*
 * Handles a tap on a company search history row. After the detached and double-tap checks, it
 * deletes any duplicate of the tapped entry from storage, logs the tap, hides the keyboard and
 * opens the company result list for the stored keyword. It reaches the screen by casting the
 * callback to CompanySearchHistoryHelper$2 and the helper's listener to TopCompanySearchFragment,
 * so any other implementation of those interfaces fails with ClassCastException.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.os.Bundle;
import android.view.View;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.CompanyHistoryDto;
import jp.co.solnevan.rikunabinext.fragment.search.OfferSearchTopFragment;
import jp.co.solnevan.rikunabinext.fragment.search.TopCompanySearchFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.CompanySearchHistoryHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.CompanySearchHistoryHelper$2;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

public class CompanySearchHistoryItemHolder$2 implements View.OnClickListener {
    public final CompanySearchHistoryItemHolder holder;
    public final CompanySearchHistoryItemHolder.Callback callback;

    public CompanySearchHistoryItemHolder$2(CompanySearchHistoryItemHolder holder,
            CompanySearchHistoryItemHolder.Callback eventCallback) {
        this.holder = holder;
        this.callback = eventCallback;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.detached) {
            return;
        }
        // A null tap guard lets every tap through; a guard that refuses means a tap was just
        // accepted, and this click is dropped.
        if (this.holder.tapGuard != null && !this.holder.tapGuard.tryTap()) {
            return ;
        }
        if (this.callback != null) {
            CompanySearchHistoryHelper$2 helperCallback = (CompanySearchHistoryHelper$2) this.callback;
            CompanyHistoryDto history = this.holder.history;
            // getDuplicateHistory searches the helper's loaded histories; only when it returns an
            // entry is that entry deleted through the helper's DAO, before the search opens.
            CompanyHistoryDto duplicateHistory = history.getDuplicateHistory(helperCallback.helper.histories);
            if (duplicateHistory != null) {
                helperCallback.helper.historyDao.delete(duplicateHistory);
            }
            CompanySearchHistoryHelper.Callback helperListener = helperCallback.helper.callback;
            if (helperListener != null) {
                TopCompanySearchFragment fragment = (TopCompanySearchFragment) helperListener;
                Bundle bundle = new Bundle();
                bundle.putString("action_name", "comsearch_history_to_comlist");
                CommonFragmentActivity activity = fragment.getCommonActivity();
                BaseEventTracker tracker = SCEvents.SEARCH_TOP.searchTopAction;
                try {
                    tracker.track(activity, bundle);
                } catch (Exception e) {
                    // a tracking failure must not stop the search
                }
                MastersUtil.hideSoftInputForView(fragment.getCommonActivity(), fragment.keywordEdit);
                // The keyword is stored on the fragment and passed to the result list in one step;
                // the fragment's eventCallback must be an OfferSearchTopFragment.
                String keyword = fragment.keyword = history.keyword;
                ((OfferSearchTopFragment) fragment.eventCallback).openCompanyResultList(keyword);
                // Scrolls the search top back to its start.
                fragment.scrollView.smoothScrollTo(0, 0);
            }
        }
    }
}
