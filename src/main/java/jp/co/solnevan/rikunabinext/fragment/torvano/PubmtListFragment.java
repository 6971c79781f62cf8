/*
 * Lists the jobs whose ids arrive in the launching intent's PUSH_DISPATCHING_ID_LIST extra, or
 * opens the detail screen directly when there is exactly one id. View creation builds a
 * PubmtListHelper that holds the list views and the running API tasks. loadJobList starts a
 * request whose callbacks are built around that helper, onPause detaches the helper's callback and
 * cancels its tasks, and onVisibilityUpdated attaches this fragment again. onShown reloads only
 * when no task is recorded and nothing has loaded; mPushPermissionPending decides whether becoming
 * visible sends page-view logs.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.PubmtListHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SimpleJobIdSpecifiedListHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SimpleJobIdSpecifiedListHelper$1;
import jp.co.solnevan.rikunabinext.presentation.presenter.SimpleJobIdSpecifiedListHelper$2;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.NormalNListAnimationHelper;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

/**
 * プッシュ通知から起動される求人一覧画面。
 */
public class PubmtListFragment extends CommonFragment implements SimpleJobIdSpecifiedListHelper.Callback, LikeTransitionAnimationHelper.Callback, FragmentUtil.UseCustomAnimationImpl {

    public PubmtListHelper mHelper = null;
    /**
     * Stays true unless a single id opened the detail screen directly; forceUpdateHalfLoginStatus
     * sets it back to true.
     */
    public boolean mPushPermissionPending = true;

    /** 一覧のアニメーションヘルパ */
    public NormalNListAnimationHelper mAnimationHelper;

    @Override
    public void onVisibilityUpdated(boolean visible) {
        MemberDto memberDto = new MemberDao(getBaseActivity()).getMember();
        // Page-view logs go out only for a valid member while the flag is set, so a single-id
        // launch logs nothing here.
        if (mPushPermissionPending && MastersUtil.isMemberValid(memberDto)) {
            SCLog.i(getBaseActivity().getApplicationContext(), SCEvents.TORVANO.ap302Page);
            KarteUtil.trackView(KarteConstants.Event.View.OTHER);
            SPUtil.PushPermission.sendPageView(getBaseActivity(), ALUtil.PAGE.PUBMT_LIST);
        }

        // 未登録なら Helper にコールバックを登録する
        boolean visibilityCallbackRegistered = mHelper.callback != null;
        // Registers this fragment again after onPause cleared the callback, and leaves an existing
        // callback in place.
        if (!visibilityCallbackRegistered) {
            mHelper.callback = this;
        }

        super.onVisibilityUpdated(visible);
    }

    public void loadJobList() {
        if (mHelper == null) {
            return;
        }

        // 対象の求人IDで検索条件を作り、読み込み中の表示にする
        SearchCondition searchCondition = new SearchCondition();
        // The search asks for the ids the helper holds in jobIds2.
        searchCondition.jobIds = mHelper.jobIds2;
        // Marking the list not loaded and showing only the progress view puts the screen into its
        // loading state before any branch runs.
        mHelper.loaded = false;
        mHelper.listView.setVisibility(View.GONE);
        mHelper.messageLayout.setVisibility(View.GONE);
        mHelper.errorLayout.setVisibility(View.GONE);
        mHelper.progressView.setVisibility(View.VISIBLE);
        // When offline, the error layout with the no-network text replaces the progress view and
        // no request starts, so loaded stays false.
        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(mHelper.context)) {
            mHelper.progressView.setVisibility(View.GONE);
            mHelper.listView.setVisibility(View.GONE);
            mHelper.errorLayout.setVisibility(View.VISIBLE);
            mHelper.errorMessageView.setText(mHelper.context.getResources().getString(R.string.no_network));
        } else if (MastersUtil.isMemberLoggedIn(mHelper.context)) {
            MemberDto memberDto = new MemberDao(mHelper.context).getMember();
            mHelper.jobIdListTask = WebApiService.getTorvanoJobIds(mHelper.context, memberDto.token,
                    new SimpleJobIdSpecifiedListHelper$1(mHelper, searchCondition));
        } else {
            mHelper.searchTask = WebApiService.searchJobs(mHelper.context, searchCondition,
                    new SimpleJobIdSpecifiedListHelper$2(mHelper));
        }
    }

    /**
     * 求人カセットがタップされたときに詳細画面へ遷移する。
     */
    @Override
    public void onTransitionEnd(Object cassette) {
        CommonNListJobEntry entry = (CommonNListJobEntry) cassette;

        if (mHelper == null) {
            return;
        }

        // Opens the tapped entry in DetailFragment with ap_302 as the source, the same value the
        // single-id path uses.
        Bundle bundle = DetailFragment.createArguments(entry, "ap_302", true);
        DetailFragment fragment = DetailFragment.newInstance(bundle);
        getBaseActivity().showFragment(fragment, true, true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.pubmt_list_fragment, container, false);

        ListView listView = (ListView) view.findViewById(R.id.view_job_listview);
        // The invisible bottom-navigation spacer is added as a footer that cannot be selected, and
        // only when no view with that id is already under the list.
        if (listView != null && listView.findViewById(R.id.bottom_navigation_space) == null) {
            Context context = listView.getContext();
            FrameLayout footer = new FrameLayout(context);
            View.inflate(context, R.layout.include_bottom_navigation_space, footer).setVisibility(View.INVISIBLE);
            listView.addFooterView(footer, null, false);
        }
        String headerTitle = getBaseActivity().getString(R.string.header_title_examination_new);
        TextView headerText = (TextView) view.findViewById(R.id.common_header_text);
        if (headerText != null) {
            headerText.setText(headerTitle);
        }
        MastersUtil.addCommonHeaderRes(getBaseActivity(), listView, R.string.header_title_examination_new);

        // The extra is read without a null check, so the launching intent must carry it.
        ArrayList<String> pushDispatchingIdList = getBaseActivity().getIntent().getStringArrayListExtra("PUSH_DISPATCHING_ID_LIST");
        mHelper = new PubmtListHelper(view, getBaseActivity(), pushDispatchingIdList, this);
        // With exactly one id the list load is skipped and that id goes straight to
        // DetailFragment, with ap_302 as the source and navigation disabled; two or more ids load
        // the list.
        if (1 == pushDispatchingIdList.size()) {
            mPushPermissionPending = false;
            // 1件のみなら直接詳細画面を開く
            Bundle bundle = new Bundle();
            bundle.putString("JOB_ID", pushDispatchingIdList.get(0));
            bundle.putString("JOB_DETAIL_FROM", "ap_302");
            bundle.putBoolean("arguments_key_navigation_disabled", true);
            getBaseActivity().showFragment(DetailFragment.newInstance(bundle), true, true);
        } else {
            loadJobList();
        }

        // Created after the load has started; onDestroyView resets it and sets it to null.
        mAnimationHelper = new NormalNListAnimationHelper(getBaseActivity(), view, this);

        return view;
    }

    /* アニメーション関係 ここから */

    @Override
    public void onTransitionStart() {
        // 何もしない
    }

    @Override
    public void onDestroyView() {
        // Helper のリセットを含める
        if (mAnimationHelper != null) {
            // Reset and set to null before super.onDestroyView, so a recreated view builds a fresh
            // helper.
            mAnimationHelper.reset();
            mAnimationHelper = null;
        }

        super.onDestroyView();
    }

    /* アニメーション関係 ここまで */

    @Override
    public void onPause() {
        // Clearing the callback detaches this fragment from the helper until onVisibilityUpdated
        // registers it again. The search, job-id and welcome-info tasks go through cancelApiTask,
        // the delete and addition tasks through cancelWebApiTask.
        if (null != mHelper) {
            mHelper.callback = null;
            MastersUtil.cancelApiTask(mHelper.searchTask);
            MastersUtil.cancelWebApiTask(mHelper.deleteTask);
            MastersUtil.cancelWebApiTask(mHelper.additionTask);
            MastersUtil.cancelApiTask(mHelper.jobIdListTask);
            MastersUtil.cancelApiTask(mHelper.welcomeInfoTask);
        }
        super.onPause();
    }

    @Override
    public void onShown() {
        // A task counts as running while its field is non-null; only the search, job-id and
        // welcome-info tasks are checked here.
        boolean isSearchTaskActive = mHelper.searchTask != null
                || mHelper.jobIdListTask != null
                || mHelper.welcomeInfoTask != null;

        if (!isSearchTaskActive && !mHelper.loaded) {
            // 読み込み中でなく未読込なら再読み込みする
            loadJobList();
        }
    }

    @Override
    public void forceUpdateHalfLoginStatus() {
        // Sets the flag again and resets the animation before resending the visibility logs and
        // reloading, so both follow the new login state.
        mPushPermissionPending = true;
        mAnimationHelper.reset();
        onVisibilityUpdated(true);
        loadJobList();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.background_base;
    }

    @Override
    public int getEnterAnimation() {
        // Entering uses the no-animation resource; leaving uses the fade resource below.
        return R.anim.n_list_no_animation;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.n_list_fade_in;
    }

    @Override
    public boolean isReplaceableBy(BaseParentFragment newFragment) {
        // Any new fragment may replace this one.
        return true;
    }
}
