/*
 * Lists the job postings whose IDs arrive as a string-list fragment argument, fetched by
 * DeadlineDraftListHelper and drawn by an EntryCassetteListAdapter. onCreate reads the IDs and
 * builds the helper, and onCreateView wires the adapter and the list, empty, loading and error
 * views and starts the first load. The helper's callbacks then switch which of those views is
 * visible. Tapping a row plays a transition that ends by opening DetailFragment, and tapping apply
 * opens the entry form, whose activity result sets needsReload so the next visibility update
 * fetches again.
 */
package jp.co.solnevan.rikunabinext.fragment.home.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Collections;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.IdSpecifiedResultListHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.EntryNListAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultEventDelegate;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.home.alert.DeadlineDraftListHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EntryCassetteListAdapter;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * Implements both the list helper's callback and the like-transition callback, so search results,
 * errors, row taps and the end of the row animation all arrive here.
 */
public class DeadlineDraftListFragment
extends CommonFragment
implements DeadlineDraftListHelper.Callback, LikeTransitionAnimationHelper.Callback {
    // 取得した検索結果
    public TotalSearchResult searchResult;

    /**
     * Created in onCreate and released in onDestroy; the adapter also receives it, and onShown
     * reads its loading/loaded flags to decide whether to fetch.
     */
    public DeadlineDraftListHelper helper;
    /**
     * Built in onCreateView from the inflated layout and dropped in onDestroyView, so it only
     * exists while the view does.
     */
    public EntryNListAnimationHelper animationHelper;
    /**
     * Built in onViewCreated, after onCreateView, and used by onVisibilityUpdated and
     * onActivityResult.
     */
    public EntryFormResultPresenter entryFormResultPresenter;

    /**
     * Its isApplyEnabled flag mirrors the member login state and is re-checked on every visibility
     * update.
     */
    public EntryCassetteListAdapter<CommonNListJobEntry> adapter;

    // 志望度UP下書きの求人ID一覧
    public List<String> draftRqmtIds;

    // 求人結果リスト
    public ListView listView;
    // ローディング
    public View loadingView;
    // エントリーナシ
    public View emptyView;
    /**
     * showErrorState also writes into this text, so the empty view doubles as the body of an
     * error.
     */
    public TextView emptyTextView;
    // エラー
    public View errorView;
    /**
     * Receives the headline from showErrorState, or the offline message from a type-1 load
     * failure.
     */
    public TextView errorMessageView;

    // 求人一覧を再取得するか
    public boolean needsReload = false;

    /**
     * Resets any running row transition first, then returns early when there is no activity or the
     * entry-form result presenter handles the event, so no page view is logged in those cases.
     */
    @Override
    public void onVisibilityUpdated(boolean shown) {

        super.onVisibilityUpdated(shown);

        animationHelper.reset();

        CommonFragmentActivity activity = getBaseActivity();
        if(activity == null) {
            return;
        }

        // エントリーフォーム結果処理中もしくは処理後の場合は表示しない
        if(entryFormResultPresenter.handleBackPress(activity)) {
            return;
        }

        // 志望度下書きリスト画面表示
        SCLog.i(activity, SCEvents.DEADLINE_DRAFT.deadlineDraftPageView);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
        SPUtil.PushPermission.sendPageView(activity, ALUtil.PAGE.DEADLINE_DRAFT);

        // ログイン状態が変わった時にボタン状態を更新する
        boolean wasMemberLoggedIn = adapter.isApplyEnabled;
        adapter.isApplyEnabled = MastersUtil.isMemberLoggedIn(activity);
        if(adapter.isApplyEnabled != wasMemberLoggedIn) {
            adapter.notifyDataSetChanged();
        }

        // A reload flagged by onActivityResult fetches the whole list again; otherwise the helper
        // only re-reads job IDs.
        if(needsReload) {
            // データを再取得する場合は取得
            reloadList();
        }
        else {
            // 求人詳細でいいね/非いいねしたか確認
            helper.loadJobIds();
        }

        // Cleared after either branch, so one activity result causes one reload.
        needsReload = false;
    }

    /**
     * Fetches only when there are IDs and the helper is neither loading nor loaded; with no IDs
     * the empty state set by reloadList stays as it is.
     */
    @Override
    public void onShown() {

        // エラー表示を消す
        errorView.setVisibility(View.GONE);

        if(draftRqmtIds == null || draftRqmtIds.isEmpty()) {
            return;
        }

        // Read through the IdSpecifiedResultListHelper type to reach its loading and loaded flags.
        IdSpecifiedResultListHelper listHelper = helper;
        if(!listHelper.loading && !listHelper.loaded) {
            // 読み込み中でも読み込み済みでもなければ再取得
            reloadList();
        }
    }

    /**
     * Ends the transition started in onJobClicked; item is the entry that was passed to
     * startFromLayout, which is why the cast holds.
     */
    @Override
    public void onTransitionEnd(Object item) {

        CommonNListJobEntry entry = (CommonNListJobEntry)item;

        // タップした求人の詳細へ遷移
        DetailFragment fragment = DetailFragment.newInstance(entry, "ap_dead_draft", true);
        getBaseActivity().showFragment(fragment, true, true);
    }

    /**
     * Logs the tap, then animates from the row's cassette view; the detail screen opens later, in
     * onTransitionEnd.
     */
    @Override
    public void onJobClicked(View view, CommonNListJobEntry entry) {

        SCLog.i(getBaseActivity(), SCEvents.DEADLINE_DRAFT.deadlineDraftToJob);
        animationHelper.startFromLayout(view.findViewById(R.id.n_list_cassette), entry, R.layout.common_n_list_cassette_entry_inner);
    }

    @Override
    public void onTransitionStart() {

    }

    @Override
    public void onAddedJobIdsChanged(List<String> newAddedJobIds) {
        // いいね状況を最新に反映
        adapter.updateExaminationStatus(newAddedJobIds);
    }

    @Override
    public void onJobIdsFinished() {
    }

    @Override
    public void onCancelled() {

    }

    /**
     * reloadList also calls this directly when the ID list is null or empty, so the empty state
     * appears without any request.
     */
    @Override
    public void onNoResults() {

        // 空表示のメッセージを設定
        emptyTextView.setText(R.string.empty_n_list);

        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * The one-to-one form flag is read from the result stored by onSearchResult, and the rule
     * limit passed is 0.
     */
    @Override
    public void onEntrySelected(CommonNListJobEntry entry) {

        // エントリーフォーム画面を起動
        SCLog.i(getBaseActivity(), SCEvents.DEADLINE_DRAFT.deadlineDraftToAppForm);
        EntryFormSwitchPresenter.INSTANCE.openEntryForm(this, searchResult.isEnabledOneOneEntryForm, entry, "ap_dead_drafthistory", 0);
    }

    /**
     * The helper must exist before onCreateView, which hands it to the adapter and calls
     * reloadList.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Null or an empty list are both accepted; reloadList and onShown treat them as no
        // results.
        draftRqmtIds = FragmentUtil.getStringListArgument(this, "arguments_key_draft_rqmt_id_list");

        // 求人を取得して表示する
        helper = new DeadlineDraftListHelper(getBaseActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.deadline_draft_list_fragment, container, false);

        // リストを表示
        listView = (ListView) layout.findViewById(R.id.deadline_draft_listview);
        adapter = new EntryCassetteListAdapter<>(getBaseActivity(), helper);
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);

        // 共通ヘッダを表示
        MastersUtil.addCommonHeaderRes(getBaseActivity(), listView, R.string.deadline_draft_title);

        // リスト末尾に空白部分を追加
        View space = View.inflate(getBaseActivity(), R.layout.include_common_n_list_cassette_footer_space, null);
        listView.addFooterView(space);

        // ヒットなし
        emptyView = layout.findViewById(R.id.deadline_draft_empty);
        // The empty view carries its own copy of the screen header because the list, which holds
        // the other header, is hidden whenever the empty view shows.
        MastersUtil.setCommonHeaderTextRes(emptyView, R.string.deadline_draft_title);
        emptyTextView = (TextView) layout.findViewById(R.id.deadline_draft_empty_text);
        emptyView.setVisibility(View.GONE);

        // ローディング
        loadingView = layout.findViewById(R.id.deadline_draft_loading);
        loadingView.setVisibility(View.GONE);

        // エラー
        errorView = layout.findViewById(R.id.common_error_linearlayout);
        // The message text is looked up inside the error layout, not the fragment layout.
        errorMessageView = (TextView) errorView.findViewById(R.id.common_error_message_textview);
        errorView.setVisibility(View.GONE);

        // いいねアニメーション
        animationHelper = new EntryNListAnimationHelper(getBaseActivity(), layout, this);

        // 一覧を表示
        reloadList();

        // reloadList has already run by this point, which is why every view field is assigned
        // before that call.
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        entryFormResultPresenter = new EntryFormResultPresenter(new EntryFormResultEvents());
    }

    /**
     * The helper is released here rather than in onDestroyView because it was created in onCreate
     * and outlives the view.
     */
    @Override
    public void onDestroy() {

        if (helper != null) {
            helper.destroy();
            helper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        if(animationHelper != null) {
            animationHelper.reset();
            animationHelper = null;
        }

        super.onDestroyView();
    }

    /**
     * Branches on the enum's declaration position, so reordering LoadType constants changes the
     * branch taken. Ordinal 0 replaces the screen with the offline error and empty view; ordinal 1
     * only hides loading and shows the error banner, leaving list and empty views as they were;
     * any other ordinal changes nothing.
     */
    @Override
    public void onLoadFailed(IdSpecifiedResultListHelper.LoadType loadType) {
        switch (loadType.ordinal()) {
            case 0:
                showErrorState(R.string.no_network, R.string.contents_error_offline);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                errorMessageView.setText(R.string.no_network);
                errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * statusCode 2000 selects the apology headline and any other code the generic one; both use
     * the API-error body text.
     */
    @Override
    public void onError(int statusCode, int errorCode) {

        if (2000 == statusCode) {
            showErrorState(R.string.sorry_error, R.string.contents_error_api);
        } else {
            showErrorState(R.string.other_error, R.string.contents_error_api);
        }
    }

    /**
     * Sorts the jobs in place with the helper's comparator, adds them to the adapter that
     * reloadList cleared, scrolls to the top and keeps the result for onEntrySelected.
     */
    @Override
    public void onSearchResult(TotalSearchResult searchResult) {

        // 一覧を並び替える
        Collections.sort(searchResult.jobs, new DeadlineDraftListHelper.Comparator());
        adapter.addItems(searchResult.jobs);
        listView.setSelection(0);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        this.searchResult = searchResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 210 is the entry form: the presenter handles its result and a reload is flagged.
        // 40 only flags a reload, and other codes change nothing here.
        switch (requestCode) {
            case 210 :
                // エントリーフォーム画面の結果を処理
                entryFormResultPresenter.onActivityResult(requestCode, resultCode, data);
                needsReload = true;
                break;
            case 40 :
                needsReload = true;
            default:
                break;
        }

        // 各画面から戻ってきた時にエントリーの状態をチェック
        BaseFragmentActivity baseActivity = getBaseActivity();
        // Reached for every request code, so any return from another screen asks the activity to
        // check entry status.
        if(baseActivity != null) {
            baseActivity.needsEntryStatusCheck = true;
        }
    }

    /**
     * With IDs present, shows only the loading view, clears old rows and searches by exactly those
     * IDs; the outcome returns through onSearchResult, onNoResults, onLoadFailed or onError.
     */
    public final void reloadList() {

        if (draftRqmtIds == null || draftRqmtIds.isEmpty()) {
            onNoResults();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

            // Cleared before searching so that addItems in onSearchResult does not append to rows
            // from an earlier load.
            adapter.clearItems();
            SearchCondition condition = new SearchCondition();
            condition.jobIds.addAll(draftRqmtIds);
            helper.search(condition);
        }
    }

    /**
     * Shows the error banner and the empty view together, headline in the banner and body text in
     * the empty view; e.g. onError(2000, x) gives sorry_error above contents_error_api.
     */
    public final void showErrorState(@StringRes int messageResId, @StringRes int textResId) {
        // エラーメッセージを表示
        errorMessageView.setText(messageResId);
        emptyTextView.setText(textResId);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.background_base;
    }

    /**
     * An inner class so it can pass the outer fragment to openEntryForm; it is handed to the
     * presenter in onViewCreated.
     */
    public class EntryFormResultEvents implements EntryFormResultEventDelegate {

        @NonNull
        @Override
        public DetailFragment createDetailFragment(@NonNull CommonNListJobEntry entry) {

            return DetailFragment.newInstance(entry, "ap_dead_draft", true);
        }

        /**
         * Opens the entry form rather than a detail screen, with the one-to-one flag fixed to true
         * and the caller's ruleLimit.
         */
        @Override
        public void showDetailFragment(@NonNull CommonNListJobEntry entry, int ruleLimit) {

            EntryFormSwitchPresenter.INSTANCE.openEntryForm(
                    DeadlineDraftListFragment.this,
                    true,
                    entry,
                    "ap_dead_drafthistory",
                    ruleLimit);
        }
    }
}
