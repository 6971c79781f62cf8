/*
 * Shows company-name search results for the keyword passed in the arguments. It fetches them
 * through WebApiService and feeds the rows into SearchCompanyResultListAdapter. startNewSearch
 * clears the list, may save the keyword to the company search history, and calls requestSearch.
 * The result comes back to onSuccess, onError or onCancelled, and onScroll calls requestSearch
 * again for later pages. The companySearchTask field allows one search at a time, while
 * isSearching, searchCompleted and reachedEnd decide when onShown and onScroll may start work.
 * onPause cancels pending tasks and marks the arguments so later searches skip the history write.
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0735.CompanyNameSearchGetResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.CompanyHistoryDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.CompanyHistoryDao;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchCompanyResultListAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchCompanyResultListItemEventCallback;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.JobComponent;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;


import calvizo.core.util.ToastUtil;

/**
 * Lists companies matching a keyword, 50 rows per page, loading the next page as the user nears
 * the end of the list. It also records the keyword in the search history and lets the user add or
 * remove a company from the torvano list from each row.
 */
public class SearchCompanyResultListFragment
extends CommonFragment
implements ApiTask.ApiTaskCallback, SearchCompanyResultListItemEventCallback, AbsListView.OnScrollListener {

    /**
     * Built in onCreateView and released in onDestroyView; onSuccess gives it the total hit count
     * on the first page, and setEmptyState hides it.
     */
    public IndexerHelper indexerHelper;
    public String keyword;
    /**
     * Set once a search result or failure has been logged, so logSearchResult sends its events
     * once; onPause and onVisibilityUpdated(true) reset it.
     */
    public boolean logSent = false;
    public ListView listView;
    public SearchCompanyResultListAdapter adapter;
    /**
     * True after a successful response and false after an error or cancellation; onShown restarts
     * the search only while it is false.
     */
    public boolean searchCompleted = false;
    /**
     * Stops onScroll from requesting more pages; set when the loaded row count reaches srchCnt or
     * when the result is empty, and cleared by startNewSearch.
     */
    public boolean reachedEnd;
    public LinearLayout readMoreFooter;
    public AlertDialog errorDialog;
    public LinearLayout errorLayout;
    /**
     * Non-null while a company search is in flight; requestSearch returns early while it is set,
     * and each search callback sets it back to null.
     */
    public ApiTask<CompanyNameSearchGetResponse> companySearchTask;
    /**
     * True from startNewSearch until a callback or the offline branch of requestSearch clears it;
     * onShown uses it to avoid starting a second search.
     */
    public boolean isSearching;
    /**
     * Copy of the isReset argument of the latest requestSearch; onSuccess reads it to choose
     * between appending rows and replacing the whole list.
     */
    public boolean isAppendRequest;
    public WebApiTask<Void> addTask;
    public WebApiTask<Void> deleteTask;
    public ViewGroup progressView;
    public TextView errorMessageView;
    public static final int DEFAULT_CALLBACK_CODE = 0;
    /**
     * Set true only in onCreateView and cleared on the next visibility update.
     */
    public boolean viewReady;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts false so the first onShown call can trigger startNewSearch.
        isSearching = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.search_company_result_list, container, false);
        errorLayout = (LinearLayout)root.findViewById(R.id.common_error_linearlayout);
        errorMessageView = (TextView) root.findViewById(R.id.common_error_message_textview);
        progressView = (ViewGroup)root.findViewById(R.id.search_company_result_progress);

        emptyView = root.findViewById(R.id.search_result_list_empty_view);
        TextView emptyViewMessage = (TextView)root.findViewById(R.id.search_result_list_empty_label);
        emptyViewMessage.setText(R.string.search_no_company_message);

        listView = (ListView)root.findViewById(R.id.search_company_result_listview);
        // The adapter starts with no rows; rows arrive only through onSuccess.
        adapter = new SearchCompanyResultListAdapter(getBaseActivity(), 0, new ArrayList<CompanyNameSearchGetResponse.CompanyInfo>(), this);
        listView.setOnScrollListener(this);

        if (listView != null) {
            // The footer is inflated against the list but added by hand, and kept INVISIBLE so it
            // holds its slot until onScroll shows it.
            readMoreFooter = (LinearLayout) LayoutInflater.from(getBaseActivity()).inflate(R.layout.common_read_more, listView, false);
            listView.addFooterView(readMoreFooter);
            readMoreFooter.setVisibility(View.INVISIBLE);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments or the key is absent, keyword stays null and is used as is
            // in the header and the request.
            keyword = bundle.getString("key_search_keyword");
        }

        String header = this.getString(R.string.search_result_list_header_keyword, keyword);
        TextView headerView = (TextView)root.findViewById(R.id.common_header_text);
        if (headerView != null) {
            headerView.setText(header);
        }

        MastersUtil.addCommonHeader(inflater, listView, header);
        listView.setAdapter(adapter);

        indexerHelper = new IndexerHelper(root, listView, this);
        viewReady = true;
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        indexerHelper.release();
        super.onDestroyView();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.background_base;
    }

    @Override
    public void onVisibilityUpdated(boolean isVisible) {
        super.onVisibilityUpdated(isVisible);
        // Only the first visibility update after view creation sees viewReady true; later updates
        // leave it false.
        if (viewReady) {
            viewReady = false;
        }
        // When the page becomes visible, any running search is cancelled and the list is refetched
        // in a single non-appending request (see requestSearch). On a normal resume the flag is
        // false, and a fresh search is started from page 1.
        if (isVisible) {
            logSent = false;
            MastersUtil.cancelApiTask(companySearchTask);
            // With false, the request asks for page 1 sized to the rows already loaded, e.g. 100
            // rows give pageNo "1" and dispNum "100", and onSuccess replaces the list. If
            // companySearchTask is still set, requestSearch returns without fetching.
            requestSearch(false);
        } else {
            startNewSearch();
        }
    }

    public final void startNewSearch() {
        // Set first so that onShown, if called while this search runs, does not start another one.
        isSearching = true;
        MastersUtil.cancelApiTask(companySearchTask);
        hideReadMore();
        // With pageIndex back at 1 and the list empty, the following requestSearch(true) asks for
        // page 1.
        adapter.pageIndex = 1;
        adapter.companyList.clear();
        adapter.notifyDataSetChanged();
        reachedEnd = false;
        setEmptyState(false);
        showProgress();
        // onPause stores DO_NOT_SAVE_TO_HISTORY as true, so searches after returning to this
        // screen do not add the keyword again.
        if (getArguments() == null || !getArguments().getBoolean("DO_NOT_SAVE_TO_HISTORY", false)) {
            CompanyHistoryDto history = new CompanyHistoryDto();
            history.keyword = keyword;
            history.searchDate = new Date();
            CompanyHistoryDao companyHistoryDao = new CompanyHistoryDao(getBaseActivity());
            List<CompanyHistoryDto> historyList = companyHistoryDao.getAll();
            // Checks at most the first five stored entries, i.e. min(size, 5). The break removes
            // at most one duplicate, and dropping it from historyList keeps the size check below
            // consistent with the table.
            for (int i = 0, cnt = historyList.size() < 5 ? historyList.size() : 5; i < cnt; i++) {
                CompanyHistoryDto storedHistory = historyList.get(i);
                if (history.isDuplicateHistory(storedHistory)) {
                    companyHistoryDao.delete(storedHistory);
                    historyList.remove(i);
                    break;
                }
            }
            // 最大数を超えたら削除
            if (300 == historyList.size()) companyHistoryDao.delete(historyList.get(299));
            ServerDefinitionKt.insertAndGetId(companyHistoryDao.createQueryParam(), history.toContentValues());
        }
        // Append mode on an empty adapter, so the request is page 1 with 50 rows.
        requestSearch(true);
    }

    @Override
    public BottomNavigationFragment.Item getInitialNavigationItem() {
        return BottomNavigationFragment.Item.SEARCH;
    }

    @Override
    public void onShown() {
        // Any open error dialog and inline error message are dropped before a possible retry.
        if (errorDialog != null) {
            AbTestUtil.SearchResultHopeRegister.cancelDialogSafely(errorDialog);
            errorDialog = null;
        }
        errorLayout.setVisibility(View.GONE);
        // Retries only when no search is running and the last one did not succeed, e.g. after
        // onError or onCancelled set searchCompleted to false.
        if (!isSearching && !searchCompleted) {
            startNewSearch();
        }
    }

    public final void hideReadMore() {
        // The footer may not be attached, so it is only hidden when the list has a footer and the
        // view exists.
        if (listView.getFooterViewsCount() > 0 && readMoreFooter != null) {
            readMoreFooter.setVisibility(View.INVISIBLE);
        }
    }

    public final void requestSearch(boolean isReset) {
        // Offline: a dialog is shown and isSearching is cleared so a later onShown can retry;
        // companySearchTask is not touched.
        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(getBaseActivity())) {
            hideReadMore();
            showNetworkErrorDialog();
            hideProgress();
            isSearching = false;
            return;
        }

        // This guard also absorbs the repeated calls onScroll makes while a page is loading.
        if (companySearchTask != null) return;

        isAppendRequest = isReset;

        CompanyNameSearchGetRequest request = new CompanyNameSearchGetRequest();
        request.keyword = keyword;

        if (isAppendRequest) {
            // Example: pageIndex 2 with 100 rows loaded gives pageNo "3" and dispNum "50"; an
            // empty adapter always asks for page "1".
            request.pageNo = Integer.toString(adapter.isEmpty() ? 1 : adapter.pageIndex + 1);
            request.dispNum = Integer.toString(50);
        } else {
            request.pageNo = Integer.toString(1);
            // Reloads every row shown so far in one call instead of page by page.
            request.dispNum = Integer.toString(adapter.getCount());
        }

        MemberDto memberDto = new MemberDao(this.getBaseActivity()).getMember();

        // The token is sent only for a stored member whose token has not expired, and only then
        // are exam buttons enabled on the rows.
        if (memberDto != null && !memberDto.isTokenExpired()) {
            request.accessToken = memberDto.token;
            adapter.showExamButton = true;
        }

        // The task reports back to this fragment's onSuccess, onError and onCancelled.
        companySearchTask = WebApiService.searchCompanyNames(this.getBaseActivity(), request, this);
    }

    public final void logSearchResult(Integer resultCount) {

        // タグ送信
        if (!logSent) {
            // The result count is omitted when null (error or cancel), and the keyword when empty.
            Bundle logParam = new Bundle();
            if (resultCount != null) {
                logParam.putString("resultCount", String.valueOf(resultCount));
            }
            if (!TextUtils.isEmpty(keyword)) {
                logParam.putString("keyword", keyword);
            }

            Context applicationContext = getBaseActivity().getApplicationContext();
            BaseEventTracker tracker = SCEvents.S_LIST.listPage;
            // A tracker failure is swallowed so the Karte view and the push page view are still
            // sent.
            try {
                tracker.track(applicationContext, logParam);
            } catch (Exception e) {
                // do nothing.
            }
            KarteUtil.trackView(KarteConstants.Event.View.OTHER);
            SPUtil.PushPermission.sendPageView(getBaseActivity().getApplicationContext(), ALUtil.PAGE.SEARCH_COMPANY_LIST);
        }
        // Always set, so events are sent again only after onPause or onVisibilityUpdated(true)
        // resets the flag.
        logSent = true;
    }

    public final void showNetworkErrorDialog() {
        // Only one error dialog is kept; a previous one is cancelled before a new one is built.
        if (errorDialog != null) {
            AbTestUtil.SearchResultHopeRegister.cancelDialogSafely(errorDialog);
            errorDialog = null;
        }
        AlertDialog.Builder builder =
            new AlertDialog.Builder(getBaseActivity())
                .setTitle(R.string.dialog_title_network_error)
                .setMessage(R.string.dialog_msg_api_error)
                .setPositiveButton(android.R.string.ok, null);
        // The OK button has no listener, so pressing it only closes the dialog.
        errorDialog = AbTestUtil.SearchResultHopeRegister.createDialogWithListener(getBaseActivity(), builder);

        AbTestUtil.SearchResultHopeRegister.showDialogSafely(errorDialog);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public final void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // An empty result also ends paging here; the else branch leaves reachedEnd alone, and
            // startNewSearch resets it.
            reachedEnd = true;
            indexerHelper.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        CompanyNameSearchGetResponse response = (CompanyNameSearchGetResponse)result;
        // Cleared before anything else so a requestSearch triggered while handling this result is
        // not blocked.
        companySearchTask = null;
        logSearchResult(response.srchCnt);
        errorLayout.setVisibility(View.GONE);
        if (response.srchCnt == 0) {
            setEmptyState(true);
            hideReadMore();
            hideProgress();
        } else {
            // pageIndex counts loaded pages: the first page leaves it at the 1 set by
            // startNewSearch, and page 3 raises it to 3. A reload asks for page 1, so it stays
            // unchanged.
            if (1 < response.pageNo) {
                adapter.pageIndex++;
            }
            if (!isAppendRequest) {
                // The adapter now holds the response's own list object instead of the earlier one.
                adapter.companyList = response.companyInfoList;
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();

            } else {
                List<CompanyNameSearchGetResponse.CompanyInfo> companyInfoList = response.companyInfoList;
                if (companyInfoList != null) {
                    adapter.companyList.addAll(companyInfoList);
                }
                adapter.notifyDataSetChanged();
                hideReadMore();
                hideProgress();
                // Example: srchCnt 120 gives 50, then 100, then 120 loaded rows, so reachedEnd
                // becomes true only after the third page.
                reachedEnd = adapter.getCount() >= response.srchCnt;

                // Only the first page scrolls to the top and passes the total hit count to the
                // indexer.
                if (1 == response.pageNo) {
                    listView.setSelection(0);
                    indexerHelper.setCount(response.srchCnt);
                }
            }
        }
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(getBaseActivity(),JobComponent.ExaminationListAnalyser.INSTANCE);
        isSearching = false;
        // Marks the search done so onShown does not restart it when the screen is shown again.
        searchCompleted = true;
    }

    @Override
    public void onError(int statusCode, int errorCode) {
        companySearchTask = null;
        logSearchResult(null);
        hideReadMore();
        showNetworkErrorDialog();
        hideProgress();
        isSearching = false;
        // Left false so the next onShown starts a fresh search.
        searchCompleted = false;
    }

    @Override
    public void onCancelled() {
        companySearchTask = null;
        logSearchResult(null);
        errorLayout.setVisibility(View.GONE);
        hideReadMore();
        hideProgress();
        isSearching = false;
        searchCompleted = false;
    }

    public void toggleFavorite(View clickedView, String emplNo, String csmCppCd, boolean isAdd, final int position) {
        // Taps are ignored while a company search is in flight; position indexes
        // adapter.companyList, which that search's result may replace or extend.
        if (companySearchTask != null) return;

        MemberDao memberDao = new MemberDao(getBaseActivity());
        MemberDto memberDto = memberDao.getMember();

        // Without a valid member the login screen opens and exam buttons are turned off, and no
        // request is sent.
        if (!MastersUtil.isMemberValid(memberDto)) {
            CommonFragmentActivity activity = getBaseActivity();
            if (activity != null) activity.startLogin();
            adapter.showExamButton = false;
        } else {
            // The tapped view stays unclickable until the add or delete request reports back; the
            // error and cancel paths enable it again.
            clickedView.setClickable(false);
            if (isAdd) {
                ArrayList<TorvanoAdditionEntity> additionData = new ArrayList<>();
                additionData.add(new TorvanoAdditionEntity(emplNo, csmCppCd, null, null, null, false, null));
                CommonFragmentActivity activity = getBaseActivity();
                addTask = WebApiRepository.addTorvano(activity, new TorvanoAdditionRequest(activity, additionData), new WebApiTaskCallback<Void>() {
                    @Override
                    public void onCancelled() {
                        hideProgress();
                        clickedView.setClickable(true);
                    }

                    @Override
                    public void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
                        hideProgress();
                        clickedView.setClickable(true);
                        if (errorCode == WebApiTask.ErrorCode.CLIENT) {
                            // Client errors are matched to a specific bad-request message, with
                            // SERVER as the fallback; other error codes show the generic add
                            // failure text.
                            TorvanoAdditionBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoAdditionBadRequest.values(), error, TorvanoAdditionBadRequest.SERVER);
                            showErrorToast(SearchCompanyResultListFragment.this, badRequest.getMessageId());
                        } else {
                            showErrorToast(SearchCompanyResultListFragment.this, R.string.exam_add_failure);
                        }
                    }

                    @Override
                    public void onSuccess(Void result) {
                        hideProgress();
                        CommonFragmentActivity activity = getBaseActivity();
                        SCLog.i(activity, SCEvents.S_LIST.kentoSAdd);
                        AnimationDrawable anm = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.animation_list_favorite);
                        AnimationDrawableNoticeEnd anmable = new AnimationDrawableNoticeEnd(anm, true);
                        // The row is marked as added only when the favorite animation ends, so the
                        // list refresh does not cut the animation short.
                        anmable.animationStateListener = new AnimationDrawableNoticeEnd.OnAnimationStateListener() {
                            @Override
                            public void onAnimationEnd() {
                                adapter.companyList.get(position).cnsdrF = true;
                                adapter.notifyDataSetChanged();
                            }
                        };
                        ((ImageView)clickedView).setImageDrawable(anmable);
                        anmable.start();
                    }
                });
            } else {
                ArrayList<TorvanoDeleteEntity> deleteData = new ArrayList<>();
                deleteData.add(new TorvanoDeleteEntity(emplNo, csmCppCd, null));
                CommonFragmentActivity activity = getBaseActivity();
                deleteTask = WebApiRepository.deleteTorvano(activity, new TorvanoDeleteRequest(activity, deleteData), new WebApiTaskCallback<Void>() {
                    @Override
                    public void onCancelled() {
                        hideProgress();
                        clickedView.setClickable(true);
                    }

                    @Override
                    public void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
                        hideProgress();
                        clickedView.setClickable(true);
                        if (errorCode == WebApiTask.ErrorCode.CLIENT) {
                            // Same mapping as the add path, using the delete enum and the delete
                            // failure text.
                            TorvanoDeleteBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoDeleteBadRequest.values(), error, TorvanoDeleteBadRequest.SERVER);
                            showErrorToast(SearchCompanyResultListFragment.this, badRequest.getMessageId());
                        } else {
                            showErrorToast(SearchCompanyResultListFragment.this, R.string.exam_delete_failure);
                        }
                    }

                    @Override
                    public void onSuccess(Void result) {
                        hideProgress();
                        SCLog.i(getBaseActivity(), SCEvents.S_LIST.kentoSRemove);
                        // Removal updates the row flag at once, with no animation.
                        adapter.companyList.get(position).cnsdrF = false;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Offline while scrolling shows the inline error layout instead of a dialog and skips
        // paging.
        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(getBaseActivity())) {
            hideReadMore();
            errorLayout.setVisibility(View.VISIBLE);
            errorMessageView.setText(getBaseActivity().getResources().getString(R.string.no_network));
            hideProgress();
            return;
        }

        int loadMoreThreshold = 5;
        // Loads more when the last visible position is within five items of the total. Example: 52
        // items, first visible 40 and 8 visible gives 48 ≥ 47. The total passed in includes header
        // and footer views.
        if (totalItemCount - loadMoreThreshold <= firstVisibleItem + visibleItemCount &&
                adapter.getCount() > 0 && !reachedEnd) {
            // The footer is attached again if the list lost it, so the loading indicator can be
            // shown.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(readMoreFooter);
            }
            readMoreFooter.setVisibility(View.VISIBLE);
            requestSearch(true);
        }
    }

    /**
     * Uses the fragment's activity for the text and also hides the progress view, so the request
     * callbacks need no extra cleanup.
     */
    public static void showErrorToast(SearchCompanyResultListFragment fragment, int messageId) {
        ToastUtil.showToast(fragment.getBaseActivity(), fragment.getBaseActivity().getString(messageId));
        fragment.hideProgress();
    }

    @Override
    public void onPause() {
        // Reset so the next result after returning logs the page view again.
        logSent = false;
        MastersUtil.cancelApiTask(companySearchTask);
        MastersUtil.cancelWebApiTask(addTask);
        MastersUtil.cancelWebApiTask(deleteTask);
        Bundle extras = new Bundle();
        // Merged into the existing arguments when present, so the keyword stays available and
        // later startNewSearch calls skip the history insert.
        extras.putBoolean("DO_NOT_SAVE_TO_HISTORY", true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putAll(extras);
        } else {
            setArguments(extras);
        }
        super.onPause();
    }
}
