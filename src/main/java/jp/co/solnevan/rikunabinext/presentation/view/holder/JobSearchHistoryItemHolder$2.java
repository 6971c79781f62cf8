/*
 * Handles a tap on a search-history row's search button. Once the tap guard admits the tap, it
 * removes any stored history entry with the same conditions as this row and loads this row's
 * conditions into the search top fragment. It then syncs the free-word presenter, logs analytics
 * events and opens the result list. It reaches the presenter by casting the callback to
 * JobSearchHistoryPresenter$3 and the fragment by casting the presenter's callback to
 * TopJobSearchFragment, so any other implementation throws ClassCastException. Each later step is
 * skipped quietly when its callback or activity is null.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.os.Bundle;
import android.view.View;

import io.repro.android.Repro;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.search.OfferSearchTopFragment;
import jp.co.solnevan.rikunabinext.fragment.search.TopJobSearchFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.JobSearchHistoryPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.JobSearchHistoryPresenter$3;
import jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword.FreeWordHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.OfferSearchTopEventCallback;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import shared.util.os.bundle.BundleFactory;

/**
 * 履歴検索ボタン
 */
public class JobSearchHistoryItemHolder$2 implements View.OnClickListener {

            /**
             * The row's searchHistory and tapGuard are read at tap time, not when the listener is
             * made, so a rebind before the tap changes which entry is searched.
             */
            public final JobSearchHistoryItemHolder holder;

            /**
             * Expected to be a JobSearchHistoryPresenter$3; when null, the click does nothing
             * after the tap guard check.
             */
            public final JobSearchHistoryItemHolder.Callback callback;

            public JobSearchHistoryItemHolder$2(JobSearchHistoryItemHolder holder, JobSearchHistoryItemHolder.Callback callback) {
                this.holder = holder;
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                MultipleTapGuard tapGuard = holder.tapGuard;
                // A null guard lets every tap through; when tryTap returns false the click is
                // dropped before anything is deleted or opened.
                if (tapGuard != null && !tapGuard.tryTap()) return;
                if (callback != null) {
                    SearchHistoryDto searchHistory = holder.searchHistory;
                    JobSearchHistoryPresenter$3 presenterCallback = (JobSearchHistoryPresenter$3) callback;
                    // 同じ条件の履歴があれば削除
                    SearchHistoryDto duplicateHistory =
                            searchHistory.getDuplicateHistory(presenterCallback.presenter.histories);
                    // Only a match found in the presenter's histories list is deleted, through the
                    // presenter's dao; with no match nothing is removed.
                    if (duplicateHistory != null) {
                        presenterCallback.presenter.dao.delete(duplicateHistory);
                    }
                    JobSearchHistoryPresenter.Callback presenterView = presenterCallback.presenter.callback;
                    if (presenterView != null) {
                        TopJobSearchFragment fragment = (TopJobSearchFragment) presenterView;
                        // Without an attached activity the new SearchCondition can't be built, so
                        // the search is skipped, although the duplicate above has already been
                        // deleted.
                        CommonFragmentActivity activity = fragment.getCommonActivity();
                        if (activity != null) {
                            // This replaces the fragment's condition. The steps below read
                            // the fragment's searchCondition, not a local copy.
                            fragment.setSearchCondition(new SearchCondition(searchHistory, activity));
                            FreeWordHelper freeWordHelper = fragment.getFreeWordHelper();
                            if (freeWordHelper != null) {
                                // The free-word presenter gets the fragment's freshly set
                                // condition, so its state matches the history entry being
                                // replayed.
                                freeWordHelper.presenter.setCondition(fragment.getSearchCondition());
                            }
                            SearchCondition condition = fragment.getSearchCondition();
                            // The SelectPreference event fires only when the restored condition
                            // has at least one kodawari entry.
                            if (condition != null && !condition.getKodawariList().isEmpty()) {
                                Repro.track("SelectPreference");
                            }
                            // The search-top tracker receives action_name set to
                            // jobsearch_history_to_joblist.
                            Bundle bundle = BundleFactory.createStringBundle("action_name", "jobsearch_history_to_joblist");
                            CommonFragmentActivity trackActivity = fragment.getCommonActivity();
                            BaseEventTracker tracker = SCEvents.SEARCH_TOP.searchTopAction;
                            // Tracker exceptions are swallowed so that a logging failure never
                            // stops the result list from opening below.
                            try {
                                tracker.track(trackActivity, bundle);
                            } catch (Exception e) {
                                // 計測の失敗は無視する
                            }
                            // eventCallback is cast to OfferSearchTopFragment, which opens the
                            // list with the condition now stored on the fragment.
                            OfferSearchTopEventCallback eventCallback = fragment.eventCallback;
                            SearchCondition searchCondition = fragment.getSearchCondition();
                            ((OfferSearchTopFragment) eventCallback).openSearchResultList(searchCondition);
                        }
                    }
                }
            }
}
