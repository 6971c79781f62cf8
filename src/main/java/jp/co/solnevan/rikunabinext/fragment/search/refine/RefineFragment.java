/*
 * Manages a stack of refine-condition child fragments for the search top screen and drives its
 * job-count display. fragmentStack mirrors the child back stack, and its last entry is the visible
 * refine page. Children report edits through onSearchConditionChanged, which consolidates and
 * validates the condition. It then either shows a tab error or starts a count fetch through
 * JobCountTextPresenter, and hands the condition to the search top through refineListener. A back
 * press goes first to the top child and then pops the child back stack, and onBackStackChanged
 * trims fragmentStack to match. The complete button applies a consolidated copy and opens the
 * result list; the host activity's listener registry, joined in onViewCreated and left in
 * onDestroyView, feeds in counts from elsewhere.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;
import jp.co.solnevan.rikunabinext.activity.search.OnSearchCountHostInterface;
import jp.co.solnevan.rikunabinext.activity.search.OnSearchCountListener;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.parser.SearchedJobListParser;
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment;
import jp.co.solnevan.rikunabinext.fragment.search.OfferSearchTopFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.KeyboardOpenCheckHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobCountTextPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobSearchTextEventDelegate;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.OfferSearchTopEventCallback;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

/**
 * 各種絞込みフラグメントの管理を行う
 */
//検索トップ画面の絞込みを作成するFragment
public class RefineFragment extends BaseChildFragment implements View.OnClickListener,
FragmentManager.OnBackStackChangedListener, CommonRefineListener,
OfferSearchTopActivity.OnSearchBackPressedListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 完了ボタンテキストを切り替える
     *
     * @param fragment キーワード入力系ならキーワード用テキスト、それ以外なら選択用テキストに切り替える
     */
    public final void updateButtonText(@NonNull CommonRefineFragment fragment) {
        //キーワードの場合
        if (fragment instanceof RefineKeywordFragment || fragment instanceof RefineExcludeKeywordFragment)
        {
            //キーワード用完了ボタンを設置
            completeButton.setText(R.string.search_refine_input_complete_button);
        }
        else
        {
            //リスト選択用完了ボタンを設置
            completeButton.setText(R.string.search_refine_select_complete_button);
        }
    }

    /**
     * The top refine fragment gets the first chance to consume the press. LinkedList.getLast
     * throws when fragmentStack is empty, so at least one fragment must have been added. When the
     * child does not consume it, the press is returned as unconsumed and the activity handles it.
     */
    @Override
    public boolean onSearchBackPressed() {
        boolean consumed = false;

        CommonRefineFragment refineFragment = fragmentStack.getLast();
        if (refineFragment instanceof OfferSearchTopActivity.OnSearchBackPressedListener) {
            consumed = ((OfferSearchTopActivity.OnSearchBackPressedListener) refineFragment).onSearchBackPressed();
        }

        if (!consumed) {
            FragmentManager fm = getChildFragmentManager();
            //Fragmentが1つしかない場合は、なにもしない
            if (fm.getBackStackEntryCount() > 1) {
                // popBackStack runs asynchronously, and the local list is trimmed later in
                // onBackStackChanged.
                fm.popBackStack();
                consumed = true;
            }
        }
        return consumed;
    }

    public interface RefineListener {
    }

    /**
     * Keeps the same order as the child back stack. Entries are added in attachFragment and
     * onCreateView and removed only in onBackStackChanged.
     */
    public LinkedList<CommonRefineFragment> fragmentStack = new LinkedList<>();
    public SearchCondition searchCondition;
    public OfferSearchTopEventCallback eventCallback;
    @Nullable
    public KeyboardOpenCheckHelper keyboardHelper;
    /**
     * The activity is cast without a check, so this throws ClassCastException when the activity
     * does not implement OnSearchCountHostInterface; onViewCreated and onDestroyView check with
     * instanceof first.
     */
    public final OnSearchCountHostInterface getSearchCountHost() {
        return (OnSearchCountHostInterface) getBaseActivity();
    }

    /**
     * Like eventCallback, this is cast to OfferSearchTopFragment at every use, and null skips the
     * apply.
     */
    public RefineListener refineListener;
    public Button completeButton;
    /**
     * Created in onViewCreated; every method that touches it expects the view to exist.
     */
    public JobCountTextPresenter jobCountPresenter;

    @Override
    public SearchCondition getSearchCondition() {
        return searchCondition;
    }

    /**
     * 絞込みFragmentをスタックに追加して表示する
     */
    @Override
    public void attachFragment(CommonRefineFragment fragment) {
        // Lets the new child report condition changes and back presses to this fragment.
        fragment.listener = this;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Only the enter and pop-exit animations are set, so the page slides in when added and
        // slides out when popped.
        fragmentTransaction.setCustomAnimations(R.anim.open_enter_anim_slide, 0, 0, R.anim.close_exit_anim_slide);
        fragmentTransaction.add(R.id.refine_condition_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // The local list grows at once while commit runs later. When the transaction executes,
        // onBackStackChanged sees equal sizes and returns without trimming.
        fragmentStack.addLast(fragment);
        updateButtonText(fragment);
    }

    /**
     * Receives the results of the count fetch started with update(); the presenter is built with
     * an instance of this class.
     */
    public class JobSearchTextEvents implements JobSearchTextEventDelegate {

        @Override
        public void onApiError(@NonNull WebApiTask.ErrorCode errorCode, @Nullable jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
            final Activity activity = RefineFragment.this.getBaseActivity();
            if (activity == null) {
                return;
            }
            // Uses the message held by the parser's shared ErrorMessageHolder if there is one,
            // otherwise api_error2. The message goes on tab 0.
            final SearchedJobListParser.ErrorMessageHolder holder = SearchedJobListParser.ErrorMessageHolder.INSTANCE;
            if (RefineFragment.this.eventCallback != null) {
                if (!TextUtils.isEmpty(holder.getMessage())) {
                    ((OfferSearchTopFragment) eventCallback).setTabError(0, holder.getMessage());
                } else {
                    String message = activity.getString(R.string.api_error2);
                    ((OfferSearchTopFragment) eventCallback).setTabError(0, message);
                }
            }
            // The host count is reset on every error, whether or not a tab error could be shown.
            getSearchCountHost().reset();
        }

        @Override
        public void onJobCountUpdated(int count) {
            // Clears any tab error left by a failed fetch or a failed validation before storing
            // the new count on the host.
            if (RefineFragment.this.eventCallback != null) {
                ((OfferSearchTopFragment) RefineFragment.this.eventCallback).clearTabError(0);
            }
            getSearchCountHost().setCount(count);
        }

    }

    @Override
    public void onSearchConditionChanged(SearchCondition condition) {
        // consolidateConditions changes the passed object in place before it becomes the stored
        // condition.
        SearchConditionHelper.consolidateConditions(getBaseActivity(), condition);
        // Keeps the object the child passed rather than a copy.
        this.searchCondition = condition;

        // バリデーション問題なければ、件数を取得する
        SearchConditionHelper.KeywordValidationStatus keywordStatus = SearchConditionHelper.validateKeyword(searchCondition.keyword);

        // The checks run in order: keyword, excluded keyword, then network. The first that fails
        // sets the tab error, resets the host count and shows -1, and later checks are skipped.
        if (keywordStatus != SearchConditionHelper.KeywordValidationStatus.NONE) {
            ((OfferSearchTopFragment) eventCallback).setTabError(0, getResources().getString(keywordStatus.keywordErrorRes));
            getSearchCountHost().reset();
            // -1 is the "no count" value, as in onViewCreated and onCountCleared.
            jobCountPresenter.showCount(-1);
        } else {
            SearchConditionHelper.KeywordValidationStatus excludeKeywordStatus
                    = SearchConditionHelper.validateKeyword(searchCondition.excludeKeyword);
            if (excludeKeywordStatus != SearchConditionHelper.KeywordValidationStatus.NONE) {
                ((OfferSearchTopFragment) eventCallback).setTabError(0, getResources().getString(excludeKeywordStatus.excludeKeywordErrorRes));
                getSearchCountHost().reset();
                jobCountPresenter.showCount(-1);
            } else {
                // ネットワークないなら付与する
                if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(getBaseActivity())) {
                    ((OfferSearchTopFragment) eventCallback).setTabError(0, getBaseActivity().getResources().getString(R.string.no_network));
                    getSearchCountHost().reset();
                    jobCountPresenter.showCount(-1);
                    //何もせず終了
                } else {
                    // The animation runs while the count is fetched, and the result arrives in
                    // JobSearchTextEvents.
                    jobCountPresenter.getAnimationPresenter().start();
                    jobCountPresenter.update();
                }
            }
        }

        // Runs after every branch, so the search top receives the condition even when validation
        // failed.
        if (refineListener != null) {
            ((OfferSearchTopFragment) refineListener).applySearchCondition(searchCondition);
        }
    }

    /**
     * バックスタックが変化したら呼ばれる
     * 戻る操作で外れた絞込みFragmentをローカルリストから取り除く
     */
    @Override
    public void onBackStackChanged() {
        if (fragmentStack == null) {
            fragmentStack = new LinkedList<>();
            return;
        }

        //スタックに登録されたFragmentの数を取得
        int stackCount = getChildFragmentManager().getBackStackEntryCount();

        //スタックの数より前面に登録されているFragmentが多ければ戻るボタンを押されたと判断
        if (fragmentStack.size() <= stackCount) {
            // Adds land here, because fragmentStack was already grown in attachFragment, so only
            // pops go on.
            return;
        }

        // Consolidates a copy so the stored searchCondition keeps its unconsolidated form, unlike
        // onSearchConditionChanged, which consolidates in place.
        SearchCondition condition = searchCondition.copyMyself();
        SearchConditionHelper.consolidateConditions(getBaseActivity(), condition);

        if (refineListener != null) {
            ((OfferSearchTopFragment) refineListener).applySearchCondition(condition);
        }

        // No trimming happens when the back stack is empty or only one local entry remains.
        if (stackCount == 0 || fragmentStack.size() <= 1) {
            return;
        }

        CommonRefineFragment lastAddedFragment = fragmentStack.getLast();
        // Removes entries from the end until size equals stackCount. For example, size 3 with
        // stackCount 1 removes two entries (i = 2, 1), leaving the first page as
        // lastAddedFragment.
        for (int i = fragmentStack.size() - 1; i >= stackCount; i--) {
            fragmentStack.removeLast();
            lastAddedFragment = fragmentStack.getLast();
        }

        // The page now on top is refreshed so it reflects choices made on the popped pages.
        lastAddedFragment.refresh();

        updateButtonText(lastAddedFragment);

    }

    @Override
    public void onClick(View view) {
        // Only the complete button is handled; other clicks are ignored.
        if (view.equals(completeButton)) {
            Bundle bundle = new Bundle();
            bundle.putString("action_name", "complete");
            BaseFragmentActivity activity = getBaseActivity();
            BaseEventTracker tracker = SCEvents.SEARCH_TOP.searchTopAction;
            // A tracking failure is swallowed so the search still runs.
            try {
                tracker.track(activity, bundle);
            } catch (Exception e) {
                // ログ送信の失敗は無視する
            }
            // A prepared copy is applied to the search top's current page, then the search runs.
            // Nothing is applied or searched when refineListener is null.
            SearchCondition condition = searchCondition.copyMyself();
            SearchConditionHelper.consolidateConditions(getBaseActivity(), condition);
            if (refineListener != null) {
                OfferSearchTopFragment searchTopFragment = (OfferSearchTopFragment) refineListener;
                searchTopFragment.applySearchCondition(condition);
                searchTopFragment.openSearchResultList(condition);
            }
        }
    }

    /**
     * バックスタック変化のリスナーを登録する。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the listener lives as long as the fragment
        // instance and not the view.
        FragmentManager fm = getChildFragmentManager();
        fm.addOnBackStackChangedListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The root view from onCreateView; onGlobalLayout measures it and onDestroyView detaches the
     * layout listener from it.
     */
    public View rootView3;

    /**
     * ViewControllerの作成
     * 空のViewをレイアウトファイルから作成してFragmentManagerにFragmentを設置する
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.search_refine_fragment, container, false);
        rootView3.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // A new helper for each view means the keyboard-closed baseline height is measured again.
        keyboardHelper = new KeyboardOpenCheckHelper();

        completeButton = (Button)rootView3.findViewById(R.id.refine_select_complete_button);
        completeButton.setOnClickListener(this);

        Bundle arguments = getArguments();
        // Without arguments or a first_refine type, no child is added and searchCondition keeps
        // its previous value.
        if (arguments == null) {
            return rootView3;
        }

        //最初に表示する絞込み種別を受け取る
        RefineType refineType = (RefineType)arguments.getSerializable("first_refine");
        if (refineType == null) {
            return rootView3;
        }

        searchCondition = (SearchCondition) arguments.getParcelable("search_condition");
        if (searchCondition == null) {
            // A missing condition in the arguments becomes an empty SearchCondition.
            searchCondition = new SearchCondition();
        }

        CommonRefineFragment refineFragment = refineType.createFragment();
        Bundle bundle = new Bundle();
        refineFragment.listener = this;

        //show_noexpの指定を新規Fragmentに引き継ぐ
        Boolean showNoExp = (Boolean) arguments.getSerializable("show_noexp");
        if (showNoExp != null) {
            bundle.putBoolean("show_noexp", showNoExp);
        }

        refineFragment.setArguments(bundle);

        //絞込み用フラグメントを"refine_condition_container"に追加する
        FragmentManager fragmentManager = getChildFragmentManager();
        // A non-empty fragmentStack means the first page was added during an earlier view
        // creation. The new refineFragment is not added again and is dropped.
        if (!fragmentStack.isEmpty()) {
            return rootView3;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.refine_condition_container, refineFragment);
        // Unlike attachFragment, the first page gets no animation and a named back-stack entry.
        fragmentTransaction.addToBackStack("name_stack_first");
        fragmentTransaction.commit();

        //スタックのローカルリストにフラグメントを追加する。
        fragmentStack.addLast(refineFragment);

        return rootView3;
    }

    @Override
    public void onDestroy() {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView and onViewCreated set up: the layout listener, the running
        // animation, and the count listener keyed by this class.
        rootView3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        jobCountPresenter.getAnimationPresenter().stop();
        OnSearchCountHostInterface searchCountHostInterface = null;
        if (getBaseActivity() instanceof OnSearchCountHostInterface) {
            searchCountHostInterface = (OnSearchCountHostInterface) this.getBaseActivity();
        }
        if (searchCountHostInterface != null) {
            searchCountHostInterface.unregisterListener(this.getClass());
        }
        super.onDestroyView();
    }

    /**
     * キーボード表示状態をチェックし、完了ボタンの表示・非表示操作を行う
     */
    @Override
    public void onGlobalLayout() {
        if (getBaseActivity() != null && isAdded() && keyboardHelper != null) {
            //レイアウト中のView群の高さ合計値取得
            int currentHeight = rootView3.getHeight();

            // The first measured height becomes the keyboard-closed baseline.
            if (keyboardHelper.isUninitialized()) {
                keyboardHelper.baseHeight = currentHeight; //開いてない状態の高さが設定されていない場合は設定
            }

            // The complete button is hidden while the keyboard is open and shown when it closes.
            // NOT_INITIALIZED leaves it as it is.
            switch (keyboardHelper.checkKeyboard(currentHeight)) {
                case OPEN_NOW:
                    //キーボードが開いている状態
                    completeButton.setVisibility(View.GONE);
                    break;
                case CLOSE_NOW:
                    //キーボードが閉じている状態
                    completeButton.setVisibility(View.VISIBLE);
                    break;
                case NOT_INITIALIZED:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Calls from children such as the keyword fragment have no effect here.
     */
    @Override
    public void setScrollLocked(boolean b) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built only after super.onViewCreated, with this fragment's view.
        jobCountPresenter = new JobCountTextPresenter(new JobSearchTextEvents());
        jobCountPresenter.attachFragment(this, this.getView());

        OnSearchCountHostInterface searchCountHostInterface = null;
        if (getBaseActivity() instanceof OnSearchCountHostInterface) {
            searchCountHostInterface = (OnSearchCountHostInterface) this.getBaseActivity();
        }
        if (searchCountHostInterface != null) {
            // Registers under this class as key, the same key onDestroyView unregisters.
            searchCountHostInterface.registerListener(this.getClass(), new UpdateJobCountByOthersEvents());
            // When need_start_animation is true, the loading animation starts and a count is
            // awaited. Otherwise the host's last count is shown, or -1 when it has none.
            if (FragmentUtil.getBooleanArgument(this, "need_start_animation", false)) {
                jobCountPresenter.getAnimationPresenter().start();
            } else {
                Integer countInActivity = searchCountHostInterface.getCount();
                if (countInActivity == null) {
                    jobCountPresenter.showCount(-1);
                } else {
                    jobCountPresenter.showCount(countInActivity);
                }
            }
        } else {
            // An activity that is not a count host can never supply a count, so -1 is shown.
            jobCountPresenter.showCount(-1);
        }
    }

    /**
     * Counts pushed by the host activity stop the loading animation before they are shown; a
     * cleared count shows -1.
     */
    public class UpdateJobCountByOthersEvents implements OnSearchCountListener {
        @Override
        public void onCountChanged(int jobCount) {
            jobCountPresenter.getAnimationPresenter().stop();
            jobCountPresenter.showCount(jobCount);
        }

        @Override
        public void onCountCleared() {
            jobCountPresenter.getAnimationPresenter().stop();
            jobCountPresenter.showCount(-1);
        }
    }

    @Override
    public void onTransitionEnd(boolean isEnter) {
        // Throws when detached; the static backPressGate is released either way.
        try {
            Objects.requireNonNull(getBaseActivity());
        } finally {
            BaseFragmentActivity.backPressGate.release();
        }
    }
}
