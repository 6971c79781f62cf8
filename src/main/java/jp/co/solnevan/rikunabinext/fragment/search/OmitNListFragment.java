/*
 * Shows a list of job entries for a search condition passed in as parcelable arguments, in one of
 * two modes chosen by the ordinal of arguments.type (0 or 1), with each mode logging its own
 * page-view and detail-opening events. onCreate restores the arguments from saved state or from
 * the fragment arguments and sets the condition's dispNumber to 100. onCreateView then builds the
 * list, its footer and the helpers, and calls loadList, which clears the screen, raises a progress
 * overlay and asks SearchResultListHelper to search. showJobList fills the adapter, and
 * onLoadError switches to an error view. requestRecommendJobList fetches a recommendation list,
 * sorts it and caps it at 30 entries. The progress overlay stays visible while the
 * progressRequests set is nonempty, and onDestroyView detaches the helper and cancels its tasks.
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse;
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository;
import jp.co.solnevan.rikunabinext.data.store.api.ExaminationListAnalyserIntentService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;
import jp.co.solnevan.rikunabinext.presentation.FragmentProgressInterface;
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper$2;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.NormalNListAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchResultListAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.JobComponent;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

/**
 * Serves as the callback for the like-transition animation and the list helper, as a scroll
 * listener whose two methods do nothing, and as the source of custom animation and status bar
 * resources.
 */
public class OmitNListFragment extends CommonFragment implements LikeTransitionAnimationHelper.Callback,
        SearchResultListHelper.Callback, AbsListView.OnScrollListener, FragmentUtil.UseCustomAnimationImpl {

    /**
     * Null when neither the saved state nor the fragment arguments held a value; loadList and
     * forceUpdateHalfLoginStatus then show the error view instead of searching.
     */
    @Nullable
    public OmitNListArguments arguments;

    public ListView listView;
    public LinearLayout readMoreView;
    public View emptyView;
    public TextView emptyLabel;
    public ImageView emptyImage;
    public ViewGroup progressView;

    @Nullable
    public SearchResultListAdapter adapter;
    @Nullable
    public SearchResultListHelper listHelper;
    @Nullable
    public NormalNListAnimationHelper animationHelper;
    @Nullable
    public IndexerHelper indexerHelper;

    /**
     * Set false at the start of each load and true once showJobList runs, even for an empty
     * result; onShown reloads only while it is false.
     */
    public boolean loaded = false;
    /**
     * A set, so repeated loads add FRAGMENT only once, and a single hideFragmentProgress call
     * clears it; the overlay is shown while the set is nonempty.
     */
    public Set<FragmentProgressInterface.Request> progressRequests = new HashSet<>();

    /**
     * Holds the running recommendation request so onPause can cancel it; each of its callbacks
     * sets it back to null.
     */
    @Nullable
    public WebApiTask<HopeConditionRecommendJobListResponse> recommendTask;

    public static final MultipleTapGuard tapGuard = new MultipleTapGuard();

    /**
     * Stores the arguments under "KEY_ARGUMENTS", the same key that onCreate reads and
     * onSaveInstanceState writes.
     */
    @NonNull
    public static OmitNListFragment newInstance(@NonNull OmitNListArguments arguments) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ARGUMENTS", arguments);
        OmitNListFragment fragment = new OmitNListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibilityUpdated(boolean isVisible) {
        super.onVisibilityUpdated(isVisible);

        // The double negative means the fullscreen flag is cleared only when the activity is
        // currently fullscreen.
        if (!MastersUtil.isNotFullscreen(getBaseActivity())) {
            MastersUtil.clearFullscreenFlag(getBaseActivity());
        }

        // 各種クエリ情報を更新
        if (isVisible) {
            SearchResultListHelper helper = listHelper;
            // Skipped once onDestroyView has dropped or flagged the helper, so a hidden, view-less
            // fragment does no query work.
            if (helper != null && !helper.destroyed) {
                // When offline, the helper's callback, which is this fragment as set in
                // onCreateView, gets a TORVANO_JOB_ID_LIST load error and the helper's loading
                // flag is cleared; the queries are refreshed only when online and a member is
                // logged in.
                if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(helper.context)) {
                    SearchResultListHelper.Callback callback = helper.callback;
                    if (callback != null) {
                        ((OmitNListFragment) callback).onLoadError(SearchResultListHelper.LoadType.TORVANO_JOB_ID_LIST);
                    }
                    helper.isLoading = false;
                } else if (MastersUtil.isMemberLoggedIn(helper.context)) {
                    helper.updateQueries(new SearchResultListHelper$2(helper));
                }
            }
        }

        if(arguments != null) {
            // Ordinal 0 sends the new-list event with the "ap_newlist" tag and ordinal 1 sends the
            // deadline-list event with "ap_deadlinelist"; any other ordinal sends no page view but
            // still reaches trackView.
            int ordinal = arguments.type.ordinal();
            if (ordinal == 0) {
                SCLog.i(getBaseActivity(), SCEvents.N_LIST.OMIT_NEW_ONLY.newListPageView);
                SPUtil.PushPermission.sendPageViewWithParams(getBaseActivity(), ALUtil.PAGE.SEARCH_LIST, arguments.condition.toUrlParameter(getBaseActivity()), "ap_newlist");
            } else if (ordinal == 1) {
                SCLog.i(getBaseActivity(), SCEvents.N_LIST.OMIT_DEADLINE_ONLY.deadlineListPageView);
                SPUtil.PushPermission.sendPageViewWithParams(getBaseActivity(), ALUtil.PAGE.SEARCH_LIST, arguments.condition.toUrlParameter(getBaseActivity()), "ap_deadlinelist");
            }
            // 画面表示イベントを送信
            KarteUtil.trackView(KarteConstants.Event.View.OTHER);
        }
    }

    /**
     * Unlike loadList, this restarts the search without clearing the adapter or raising the
     * progress overlay, then replays the visible-state hook so queries and page views are sent
     * again.
     */
    @Override
    public void forceUpdateHalfLoginStatus() {
        if (animationHelper != null) {
            animationHelper.reset();
        }

        loaded = false;
        hideProgressDialog();
        if (arguments == null) {
            showErrorDialog(getBaseActivity().getString(R.string.noren_error_api));
            showErrorView();
        } else {
            if (listHelper != null) {
                listHelper.search(arguments.condition);
            }
        }
        onVisibilityUpdated(true);
    }

    @Override
    public void onTransitionEnd(Object entry) {
        // The entry comes from the animation helper as an Object; it is marked viewed in the
        // adapter before the detail screen opens.
        CommonNListJobEntry commonNListJobEntry = (CommonNListJobEntry) entry;
        if(adapter != null) {
            adapter.markEntryViewed(commonNListJobEntry);
        }

        // 詳細画面へ遷移
        openDetail(commonNListJobEntry);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up again on every view creation, so the fields point at the current
        // layout only.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.omit_n_list, container, false);

        emptyView = view.findViewById(R.id.omit_n_list_empty_view);
        emptyLabel = (TextView) view.findViewById(R.id.omit_n_list_empty_label);
        emptyImage = (ImageView) view.findViewById(R.id.omit_n_list_empty_image);
        // The empty-state header is always hidden in this screen.
        view.findViewById(R.id.omit_n_list_empty_header).setVisibility(View.GONE);

        progressView = (ViewGroup) view.findViewById(R.id.omit_n_list_progress);
        // progressRequests outlives the view, so a recreated view shows the overlay at once if a
        // load is still pending.
        if(!progressRequests.isEmpty()) {
            progressView.setVisibility(View.VISIBLE);
        }

        // ListView 準備
        listHelper = new SearchResultListHelper(getBaseActivity(), this);
        // The adapter starts empty; entries arrive only through showJobList.
        adapter = new SearchResultListAdapter(getBaseActivity(), new ArrayList<CommonNListJobEntry>(),
                                              listHelper,
                                              Boolean.TRUE);

        listView = (ListView) view.findViewById(R.id.omit_n_listview);
        if (listView != null) {
            // The header shows the argument's searchText, or an empty string when arguments is
            // null.
            MastersUtil.addPaddedCommonHeader(getBaseActivity(),
                                              listView,
                                              arguments != null ? arguments.searchText : "");

            // The footer is inflated against listView for layout params but not attached, then
            // added as a footer and kept invisible until needed.
            readMoreView = (LinearLayout)LayoutInflater.from(getBaseActivity()).inflate(R.layout.common_read_more, listView, false);
            listView.addFooterView(readMoreView);
            readMoreView.setVisibility(View.INVISIBLE); // 「もっと読み込む」を隠しておく
            // Because a root is passed, View.inflate attaches the spacer layout to readMoreView
            // and returns readMoreView itself, so the next line hides the footer again.
            View bottomNavigationSpace = View.inflate(readMoreView.getContext(),
                                                      R.layout.include_bottom_navigation_space,
                                                      readMoreView);
            bottomNavigationSpace.setVisibility(View.INVISIBLE);

            // The footer is added before setAdapter, which older ListView versions require.
            listView.setAdapter(adapter);
        }

        animationHelper = new NormalNListAnimationHelper(getBaseActivity(), view, this);
        indexerHelper = new IndexerHelper(view, listView, this);

        // Every view creation starts a fresh load.
        loadList();

        return view;
    }

    public final void loadList() {
        loaded = false;
        hideProgressDialog();
        // With null arguments loaded stays false, so each later onShown call runs loadList again
        // and shows the error once more.
        if (arguments == null) {
            showErrorDialog(getBaseActivity().getString(R.string.noren_error_api));
            showErrorView();
        } else {
            // The previous entries, the footer and the empty view are cleared so that only the
            // progress overlay shows while searching.
            if (adapter != null) {
                adapter.clearEntries();
            }
            hideReadMoreView();
            hideProgressDialog();
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            FragmentProgressInterface.Request request = FragmentProgressInterface.Request.FRAGMENT;
            // The overlay is made visible only when the set goes from empty to nonempty; a second
            // loadList while one is pending just re-adds FRAGMENT.
            if(progressView != null && progressRequests.isEmpty()) {
                progressView.setVisibility(View.VISIBLE);
            }
            progressRequests.add(request);
            if(listHelper != null) {
                // The result comes back later through the helper's callback into showJobList or
                // onLoadError.
                listHelper.search(arguments.condition);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (animationHelper != null) {
            animationHelper.reset();
            animationHelper = null;
        }
        SearchResultListHelper helper = listHelper;
        if(helper != null) {
            helper.destroyed = true;
            helper.context = null;
            helper.callback = null;
            MastersUtil.cancelWebApiTask(helper.task);
            helper.task = null;
            MastersUtil.cancelAsyncTask(helper.queryTask);
            helper.queryTask = null;
            MastersUtil.cancelApiTask(helper.jobIdListTask);
            helper.jobIdListTask = null;
            MastersUtil.cancelWebApiTask(helper.jobDetailListTask);
            helper.jobDetailListTask = null;
            listHelper = null;
        }
        if(indexerHelper != null) {
            indexerHelper.release();
            indexerHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved bundle, written by onSaveInstanceState, takes precedence over the arguments
        // given to newInstance.
        if(savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if(savedInstanceState != null && savedInstanceState.containsKey("KEY_ARGUMENTS")) {
            arguments = savedInstanceState.getParcelable("KEY_ARGUMENTS");

            if(arguments != null) {
                // dispNumber is set to 100 on every creation, replacing whatever value was
                // parceled.
                arguments.condition.dispNumber = 100;
            }
        }
    }

    @Override
    public void onPause() {
        // A recommendation request is never resumed; only another requestRecommendJobList call
        // starts one.
        MastersUtil.cancelWebApiTask(recommendTask);
        recommendTask = null;

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // A null arguments value is saved as is; onCreate then finds the key, reads null and
        // leaves arguments null.
        outState.putParcelable("KEY_ARGUMENTS", arguments);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onShown() {
        // Called again after the list has loaded, this does nothing, so a shown list is not
        // refetched.
        if(!loaded) {
            loadList();
        }
    }

    /**
     * ハイライト付ListView対応
     */
    public void setHighlightKeywords(List<String> keywords) {
        // Keywords passed before onCreateView creates the adapter are dropped, not stored.
        if(adapter != null) {
            adapter.updateExaminationState(keywords);
        }
    }

    @Override
    public int getStatusBarColor() {
        // These three methods return resource ids: the status bar colour, an enter animation that
        // does nothing and a fade for the exit.
        return R.color.background_base;
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.n_list_no_animation;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.n_list_fade_in;
    }

    /**
     * Only the end of the like transition matters here; the start is ignored.
     */
    @Override
    public void onTransitionStart() {
        // nop
    }

    /**
     * ListViewのスクロールの様子（高速にスクロールされているか等）が変化した場合に呼び出されます。
     *
     * @param view  イベントが発生したListView自身
     * @param state 現在のスクロールの状態。スクロールは、SCROLL_STATE_IDLE、TOUCH_SCROLL、FLING のいずれかの状態にあります
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // nop
    }

    /**
     * ListViewでスクロールが行われた場合に呼び出されます。
     *
     * @param view             イベントが発生したListView自身
     * @param firstVisibleItem 現在画面に表示されている最初の表示行のid
     * @param visibleItemCount 現在画面で見えているアイテムの数
     * @param totalItemCount   Adapterに含まれるアイテムの数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // nop
    }


    /**
     * リストの表示準備をします。
     *
     */
    public final void showJobList(@NonNull List<CommonNListJobEntry> tmpList) {
        // An empty result also counts as loaded, so onShown will not retry it.
        loaded = true;
        if (tmpList.isEmpty()) {
            // The list stays visible and the empty image is hidden, unlike showErrorView, which
            // hides the list and shows an error image.
            listView.setVisibility(View.VISIBLE);
            if(adapter != null) {
                adapter.clearEntries();
            }
            emptyLabel.setText(R.string.empty_n_list);
            emptyImage.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if(indexerHelper != null) {
                indexerHelper.setVisibility(View.GONE);
            }
            hideReadMoreView();

            hideFragmentProgress();
        } else {
            // 既読情報を追加
            final ViewJobDao dao = new ViewJobDao(getBaseActivity());
            dao.markAlreadyViewed(tmpList);

            if(adapter != null) {
                // Clearing before appending replaces the previous results instead of adding to
                // them.
                adapter.clearEntries();
                adapter.appendEntries(tmpList);
                adapter.notifyDataSetChanged();
            }

            if(indexerHelper != null) {
                // The indexer is sized to the entries shown, for example 30 for a capped list of
                // 45 recommendations.
                indexerHelper.setMaxCount(tmpList.size());
                indexerHelper.show();
            }

            hideFragmentProgress();

            // AB検
            CommonFragmentActivity activity = getBaseActivity();
            int jobId = ExaminationListAnalyserIntentService.JOB_ID;
            // Queues the examination-list analyser job for the A/B test after each nonempty
            // result.
            AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(activity, JobComponent.ExaminationListAnalyser.INSTANCE);
        }
    }

    @SuppressLint("LogNotTimber")
    public final void hideReadMoreView() {
        // This acts only when a footer is attached; otherwise the footer view is left as it is.
        if(listView.getFooterViewsCount() > 0) {
            if(readMoreView != null) {
                try {
                    readMoreView.setVisibility(View.INVISIBLE);
                } catch (ClassCastException e) {
                }
            }
        }
    }

    /**
     * エラーダイアログ表示
     */
    public final void showErrorDialog(String errorMessage) {
        // No dialog is shown when the fragment has no activity; any progress dialog is dismissed
        // before the error dialog opens.
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
            activity.errorDialog.builder.setMessage(errorMessage);
            activity.errorDialog.show();
        }
    }

    /**
     * エラー画面
     */
    public final void showErrorView() {
        // The list is replaced by the empty view, which carries the API error text and image, and
        // the indexer is hidden.
        listView.setVisibility(View.GONE);
        emptyLabel.setText(R.string.contents_error_api);
        emptyImage.setImageResource(R.drawable.empty);
        emptyImage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        if(indexerHelper != null) {
            indexerHelper.setVisibility(View.GONE);
        }
    }


    public final void hideProgressDialog() {
        // This is the activity-level progress dialog, separate from the in-layout overlay managed
        // by progressRequests.
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    public void onLoadError(SearchResultListHelper.LoadType type) {
        // Only ordinals 0 and 1 are handled; any other load type leaves the screen unchanged and
        // keeps the progress overlay showing.
        int ordinal = type.ordinal();
        if (ordinal == 0 || ordinal == 1) {
            hideReadMoreView();
            showErrorView();
            // The message is always the no-network text, whatever caused the failure.
            showErrorDialog(getBaseActivity().getString(R.string.no_network));

            hideFragmentProgress();
        }
    }

    public final void hideFragmentProgress() {
        // The overlay hides only when no other request remains in the set.
        progressRequests.remove(FragmentProgressInterface.Request.FRAGMENT);
        if(progressView != null && progressRequests.isEmpty()) {
            progressView.setVisibility(View.GONE);
        }
    }

    public final void requestRecommendJobList() {
        // The application context is used for the request instead of the activity.
        final Context context = getBaseActivity().getApplicationContext();


        // The task is stored so onPause can cancel it; its callbacks also run hideReadMoreView and
        // hideFragmentProgress, so the footer and the overlay end in the same state on every
        // outcome.
        recommendTask = WebApiRepository.getHopeConditionRecommendJobList(new HopeConditionRecommendJobListRequest(context),
                                                                                 new WebApiTaskCallback() {
                                                                                     // Cancellation tears down the footer, the dialog and
                                                                                     // the overlay without showing any error UI.
                                                                                     @Override
                                                                                     public void onCancelled() {
                                                                                         recommendTask = null;

                                                                                         hideReadMoreView();

                                                                                         hideProgressDialog();
                                                                                         hideFragmentProgress();
                                                                                     }

                                                                                     @Override
                                                                                     public void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
                                                                                         recommendTask = null;

                                                                                         hideReadMoreView();

                                                                                         Activity activity = getBaseActivity();
                                                                                         int ordinal = errorCode.ordinal();
                                                                                         // Error code ordinal 0 shows the apology text,
                                                                                         // ordinal 1 looks up a bad-request message that
                                                                                         // defaults to SERVER when the error matches no known
                                                                                         // entry, and any other ordinal shows the generic API
                                                                                         // error.
                                                                                         if (ordinal == 0) {
                                                                                             showErrorDialog(activity.getString(R.string.sorry_error));
                                                                                         } else if (ordinal == 1) {
                                                                                             HopeConditionRecommendJobListBadRequest failType = WebApiBadRequest.findBadRequestOrDefault(HopeConditionRecommendJobListBadRequest.values(), error, HopeConditionRecommendJobListBadRequest.SERVER);
                                                                                             showErrorDialog(activity.getString(failType.getMessageId()));
                                                                                         } else {
                                                                                             showErrorDialog(activity.getString(R.string.noren_error_api));
                                                                                         }
                                                                                         showErrorView();
                                                                                         hideFragmentProgress();
                                                                                     }

                                                                                     @Override
                                                                                     public void onSuccess(Object r) {
                                                                                         HopeConditionRecommendJobListResponse result = (HopeConditionRecommendJobListResponse) r;

                                                                                         recommendTask = null;

                                                                                         // A null response or a null jobList becomes an empty
                                                                                         // list, which sends showJobList down its empty
                                                                                         // branch.
                                                                                         List<CommonNListJobEntry> recommendJobList = (result != null && result.jobList != null) ? result.jobList : new ArrayList<CommonNListJobEntry>();

                                                                                         // The list scrolls back to the top before the new
                                                                                         // entries replace the old ones.
                                                                                         listView.setSelection(0);
                                                                                         // The sort runs in place with the arguments'
                                                                                         // comparator; with null arguments the server order
                                                                                         // is kept.
                                                                                         if(arguments != null && !recommendJobList.isEmpty()) {
                                                                                             Collections.sort(recommendJobList, arguments.sort.getComparator());
                                                                                         }

                                                                                         // At most 30 entries are shown: 45 results give
                                                                                         // subList(0, 30), 12 give all 12, and 0 give an
                                                                                         // empty list.
                                                                                         int limit = Math.min(recommendJobList.size(), 30);

                                                                                         showJobList(recommendJobList.subList(0, limit));
                                                                                     }
                                                                                 }
                                                                                 );
    }

    public final void openDetail(final CommonNListJobEntry item) {
        // Nothing opens when arguments is null or when its type ordinal is neither 0 nor 1.
        if (arguments == null) {
            return;
        }

        int ordinal = arguments.type.ordinal();
        // The detail screen gets the same tracking tag as this list's page view, so a new-list tap
        // passes "ap_newlist" and a deadline-list tap passes "ap_deadlinelist".
        if (ordinal == 0) {
            SCLog.i(getBaseActivity(), SCEvents.N_LIST.OMIT_NEW_ONLY.newListToJobAction);
            getBaseActivity().showFragment(DetailFragment.newInstance(item, "ap_newlist", true), true, true);
        } else if (ordinal == 1) {
            SCLog.i(getBaseActivity(), SCEvents.N_LIST.OMIT_DEADLINE_ONLY.deadlineListToJobAction);
            getBaseActivity().showFragment(DetailFragment.newInstance(item, "ap_deadlinelist", true), true, true);
        }
    }


}
