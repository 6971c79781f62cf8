/*
 * Hosts the search top screen: a pager with the job tab at position 0 and the company tab at 1, a
 * tab layout, a per-tab error banner, a noren bar kept only on the job tab, and a full-screen
 * refine overlay added as a child fragment. onCreateView builds the adapter, views, noren bar and
 * master-update presenter, and onDestroyView tears the noren bar and presenter down, so most other
 * methods need to run between those two. Page changes, back presses and bottom-navigation taps
 * lead into clearing the page's search state, recoloring the status bar and
 * applyPendingMasterUpdate, which handles a status held by the presenter only while the job tab is
 * current. onPageReady and onHidden collapse and restore the tab layout with a height animation,
 * with tabLayoutHidden recording which state was last requested.
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import io.repro.android.Repro;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineType;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.search.OfferSearchMasterUpdateRedrawPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.OfferSearchTopEventCallback;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.OfferSearchTopPagerAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.animation.HeightAnimation;
import jp.co.solnevan.rikunabinext.presentation.view.noren.CustomNorenBar;
import jp.co.solnevan.rikunabinext.presentation.view.noren.WishToSearchNorenBar;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.HoldableTabLayout;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.HoldableViewPager;
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver;
import jp.co.solnevan.rikunabinext.service.SendConditionPlaceholderLogIntentService;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.InterestedJobList;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.FromLaunchType;
import jp.co.solnevan.rikunabinext.util.JobComponent;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;
import jp.co.solnevan.rikunabinext.util.extension.FragmentExtKt;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

public class OfferSearchTopFragment extends CommonFragment implements ViewPager.OnPageChangeListener, OfferSearchTopEventCallback,
        OfferSearchTopActivity.OnSearchBackPressedListener, WishToSearchNorenBar.Callback, RefineFragment.RefineListener {

    // constant values
    public static final String DO_NOT_SAVE_TO_HISTORY = "DO_NOT_SAVE_TO_HISTORY";
    /**
     * Intent extra read in onCreateView to pick the starting tab; when it is absent, tab 0 is
     * used.
     */
    private static final String INIT_SELECT_PAGE = "init_select_page";
    private static final int TAB_JOB_POS = 0;
    private static final int TAB_COMPANY_POS = 1;

    // view
    public LinearLayout mainContainer;
    public HoldableViewPager viewPager;
    public HoldableTabLayout tabLayout;
    public View tabLayoutShadow;
    public ViewGroup refineContainer;
    public RelativeLayout bottomNavigationParent;
    @NonNull
    public String[] keywords = new String[2];
    public LinearLayout errorLayout;
    public TextView errorMessageView;
    public View progressView;

    // instance variable
    public boolean tabLayoutHidden;
    /**
     * Cached pixel height of the tab layout; 0 means it has not been read yet (see
     * getTabLayoutHeight).
     */
    public int tabLayoutHeight;
    /**
     * Tab to show on first display, later the last selected tab; set in onCreateView and
     * onPageSelected. trackAndSelectPage unboxes it, so it must be non-null by then.
     */
    public Integer selectedPage;
    public OfferSearchMasterUpdateRedrawPresenter masterUpdatePresenter;
    public WishToSearchNorenBar norenBar;
    /**
     * Launch origin, restored from saved state in onCreate and reset to UNDEFINED after the first
     * visibility update that sees intent extras, so the launch-specific branch there runs once.
     */
    public FromLaunchType launchType;
    public OfferSearchTopPagerAdapter pagerAdapter;

    @Override
    public boolean onSearchBackPressed() {
        // Back is handled in three steps: first any active search state on the current page is
        // cleared, then the refine overlay is given the press, and false is returned only when
        // neither applies, leaving the activity to act.
        if (pagerAdapter != null && pagerAdapter.hasSearchHistory(viewPager)) {
            pagerAdapter.clearSearchState(viewPager);
            return true;
        }

        final FragmentManager fragmentManager = getChildFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentByTag("refine_fragment");
        if (fragment instanceof OfferSearchTopActivity.OnSearchBackPressedListener) {
            // When the refine fragment does not consume back itself, the child back stack is
            // popped down to and including its first entry, closing the overlay; afterwards the
            // status bar is recolored and any deferred master update is applied.
            if (!((OfferSearchTopActivity.OnSearchBackPressedListener) fragment).onSearchBackPressed()) {
                if (0 < fragmentManager.getBackStackEntryCount()) {
                    fragmentManager.popBackStack(
                            getChildFragmentManager().getBackStackEntryAt(0).getId(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                applyStatusBar();
                applyPendingMasterUpdate();
            }
            // True is returned even when the overlay handled back internally, so the activity does
            // not also act on the same press.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRefresh3() {
        // Both fields are null-checked, so this does nothing for parts that have not been created.
        if (norenBar != null) {
            norenBar.dismiss(false);
        }
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.clearSearchState(viewPager);
        }
    }

    @Override
    public BottomNavigationFragment.Item getInitialNavigationItem() {
        return BottomNavigationFragment.Item.SEARCH;
    }

    @Override
    public boolean onSameBottomNavigationClick() {
        // Closes the refine overlay first, then forwards the repeated tap to the page at the
        // current position, obtained through instantiateItem; the cast means every page must be a
        // CommonTopSearchFragment or this throws.
        popChildBackStack();
        return ((CommonTopSearchFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem()))
                .onSameBottomNavigationClick();
    }

    public final void updateErrorMessage(int position) {
        // Called on page switch and after the tab layout is restored, so the banner always
        // reflects the tab that is now current.
        if (!TextUtils.isEmpty(keywords[position])) {
            errorMessageView.setText(keywords[position]);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public final void setStatusBarColor(int color) {
        MastersUtil.setStatusBarColor2(getBaseActivity(), color);
    }

    /**
     * With the refine overlay open, the status bar matches the overlay background; otherwise it
     * is white.
     */
    public final void applyStatusBar() {
        // onVisibilityUpdated and the onHidden animation repeat this same child-count check
        // inline.
        if (0 < refineContainer.getChildCount()) {
            setStatusBarColor(R.color.background_base);
        } else {
            setStatusBarColor(R.color.status_bar_background_white);
        }
    }

    public final void popChildBackStack() {
        // Pops every child back-stack entry, the first one included, which removes the overlay
        // added by showRefineFragment. The status bar is recolored only when something was popped,
        // but the pending master update is applied either way.
        final FragmentManager fragmentManager = getChildFragmentManager();
        if (0 < fragmentManager.getBackStackEntryCount()) {
            fragmentManager.popBackStack(
                    getChildFragmentManager().getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            applyStatusBar();
        }
        applyPendingMasterUpdate();
    }

    public final int getTabLayoutHeight() {
        // The dimension resource is read on first use and cached; a stored 0 is treated as not yet
        // read.
        if (tabLayoutHeight == 0) {
            tabLayoutHeight = getBaseActivity().getResources().getDimensionPixelSize(R.dimen.height_tab_layout);
        }
        return tabLayoutHeight;
    }

    @Override
    public int getStatusBarColor() {
        // Color reported to the base class; the live color is switched between two app colors by
        // applyStatusBar and the animations.
        return android.R.color.white;
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Each refine overlay is wired to this fragment as it attaches, which also covers overlays
        // the fragment manager restores itself, so the listener and event callback do not go
        // through the arguments bundle.
        if (childFragment instanceof RefineFragment) {
            RefineFragment refineFragment = (RefineFragment) childFragment;
            refineFragment.refineListener = this;
            refineFragment.eventCallback = this;
        }
    }

    public final void applyPendingMasterUpdate() {
        // A master-update status left in the presenter is handled only while the job tab is
        // current, then cleared so the same status is not handled twice. It dereferences viewPager
        // and the presenter, so it must not run after onDestroyView.
        if (viewPager.getCurrentItem() == TAB_JOB_POS) {
            // apply master update if exist
            final OfferSearchMasterUpdateRedrawPresenter presenter = masterUpdatePresenter;
            final MasterUpdateStatusReceiver.Status status = presenter.masterUpdateStatus;
            if (status != null) {
                presenter.handleStatus(status);
                presenter.masterUpdateStatus = null;
            }
        }
    }

    public void openCompanyResultList(String keyword) {
        // Opens the company result list for the keyword as a new screen through the base activity,
        // with DO_NOT_SAVE_TO_HISTORY explicitly false.
        final Bundle args = new Bundle();
        args.putString("key_search_keyword", keyword);
        args.putBoolean(DO_NOT_SAVE_TO_HISTORY, false);
        final SearchCompanyResultListFragment fragment = new SearchCompanyResultListFragment();
        fragment.setArguments(args);
        getBaseActivity().showFragment(fragment, true, true);
    }

    public void openSearchResultList(SearchCondition condition) {
        // Opens the job result list for the condition, marked as coming from the search top and
        // with both hope-register flags set true.
        final Bundle args = new Bundle();
        args.putParcelable("searchCondition", condition);
        args.putString("SEARCH_FROM", SearchResultListHelper.From.SEARCH_TOP.name());
        args.putBoolean("hope_setting_header", true);
        args.putBoolean("isEnableHopeRegisterAb@SearchResultListFragment", true);
        final SearchResultListFragment fragment = new SearchResultListFragment();
        fragment.setArguments(args);
        getBaseActivity().showFragment(fragment, true, true);
    }

    public void showRefineFragment(RefineType refineType, SearchCondition searchCondition, boolean needStartAnimation) {
        // Dismisses the noren bar, then adds a RefineFragment in the full-screen container under
        // the tag onSearchBackPressed looks up. Adding it to the back stack is what lets
        // popChildBackStack and back presses remove it; the slide animations are set only for
        // entering and for pop-exit.
        norenBar.dismiss(true);

        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.open_enter_anim_slide, 0, 0, R.anim.close_exit_anim_slide);
        final RefineFragment fragment = new RefineFragment();
        Bundle args = new Bundle();
        args.putSerializable("first_refine", refineType);
        args.putParcelable("search_condition", searchCondition);
        args.putBoolean("need_start_animation", needStartAnimation);
        fragment.setArguments(args);
        transaction.add(R.id.refine_condition_full_screen_container, fragment, "refine_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void clearTabError(int position) {
        // The stored message is cleared even when the tab is off screen, so updateErrorMessage
        // will not show it later; the banner and the job tab's search button are touched only when
        // that tab is current.
        keywords[position] = null;
        if (viewPager.getCurrentItem() == position) {
            errorLayout.setVisibility(View.GONE);

            if (position == TAB_JOB_POS) {
                pagerAdapter.setSearchButtonEnabled(viewPager, true);
            }
        }
    }

    public void setTabError(int position, String errorMessage) {
        // Mirror of clearTabError: the message is stored for later display, and when the tab is
        // current the banner shows it and, on the job tab, the search button is disabled.
        keywords[position] = errorMessage;
        if (viewPager.getCurrentItem() == position) {
            errorMessageView.setText(errorMessage);
            errorLayout.setVisibility(View.VISIBLE);
            if (position == TAB_JOB_POS) {
                pagerAdapter.setSearchButtonEnabled(viewPager, false);
            }
        }
    }

    public final void trackAndSelectPage() {
        // Page-view events are sent only when an application context exists. Then selectedPage is
        // made current: if it already is, the tab view is tracked here; otherwise setCurrentItem
        // fires onPageSelected, which does that tracking, so each path tracks the tab once.
        final Context context = FragmentExtKt.getApplicationContext(this);
        if (context != null) {
            SCLog.i(context, SCEvents.SEARCH_TOP.searchTopPage);
            SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.SEARCH_TOP);
            Repro.track("ViewSearchTop");
            KarteUtil.trackView(KarteConstants.Event.View.SEARCH_TOP);
            // ここでプレースホルダーにログを送信する
            SendConditionPlaceholderLogIntentService.enqueue(context);
        }

        if (selectedPage == viewPager.getCurrentItem()) {
            trackTabView(viewPager.getCurrentItem());
        } else {
            viewPager.setCurrentItem(selectedPage);
        }
    }

    public final void trackTabView(int position) {
        final Bundle extras = new Bundle();
        // Any position other than 0 is reported as the company tab.
        extras.putString("tab_name", position == TAB_JOB_POS ? "jobsearch" : "comsearch");
        final CommonFragmentActivity activity = getBaseActivity();
        final BaseEventTracker tracker = SCEvents.SEARCH_TOP.searchTabSwitch;
        try {
            tracker.track(activity, extras);
        } catch (Exception e) {
            // tracking failures are ignored
        }
    }

    public void applySearchCondition(SearchCondition condition) {
        // Uses pagerAdapter and viewPager, so it is only usable between onCreateView and
        // onDestroyView.
        pagerAdapter.applySearchCondition(viewPager, condition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppCompatActivity activity = getBaseActivity();
        // Keeps the soft keyboard hidden when this screen's window gets focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        launchType = FragmentExtKt.findFromLaunchType(this);
        // A saved launch type takes precedence over the one found from the fragment, so a value
        // already reset to UNDEFINED in onVisibilityUpdated stays reset after recreation.
        if (savedInstanceState != null) {
            launchType = (FromLaunchType) savedInstanceState.get(FromLaunchType.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.offer_search_top, container, false);

        mainContainer = v.findViewById(R.id.offer_search_top_main_container);

        viewPager = v.findViewById(R.id.offer_search_top_pager);
        // This fragment is the pager's page listener and the adapter's event callback; pager and
        // tabs share the base activity's tap guard.
        viewPager.addOnPageChangeListener(this);

        pagerAdapter = new OfferSearchTopPagerAdapter(
                getChildFragmentManager(), getBaseActivity(), this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setMultipleTapGuard(getBaseActivity().tapGuard);
        tabLayout = v.findViewById(R.id.offer_search_top_tablayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setMultipleTapGuard(getBaseActivity().tapGuard);

        tabLayoutShadow = v.findViewById(R.id.offer_search_top_tablayout_shadow);
        refineContainer = v.findViewById(R.id.refine_condition_full_screen_container);
        bottomNavigationParent = v.findViewById(R.id.parent_bottom_navigation);
        errorLayout = v.findViewById(R.id.common_error_linearlayout);
        errorMessageView = v.findViewById(R.id.common_error_message_textview);

        progressView = v.findViewById(R.id.offer_search_top_progress);
        progressView.setVisibility(View.GONE);

        // Starts on the job tab unless the activity intent carries INIT_SELECT_PAGE; the noren bar
        // is shown at creation only when starting on the job tab.
        selectedPage = 0;
        final Bundle bundle = getBaseActivity().getIntent().getExtras();
        if (bundle != null) {
            selectedPage = bundle.getInt(INIT_SELECT_PAGE, 0);
        }

        final AppCompatActivity activity = getBaseActivity();
        // The noren bar is placed in a container from the activity's layout, not this fragment's
        // view, which is why onDestroyView removes its layout from that parent explicitly.
        norenBar = new WishToSearchNorenBar(activity,
                (ViewGroup) activity.findViewById(R.id.noren_container),
                this);
        if (selectedPage == 0) {
            norenBar.showIfNeeded(true);
        }
        masterUpdatePresenter = new OfferSearchMasterUpdateRedrawPresenter(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        // release the noren bar and its layout, animations and pending callbacks
        final WishToSearchNorenBar bar = norenBar;
        bar.release();
        bar.parent.removeView(bar.barLayout);
        bar.parent = null;
        bar.barLayout.setOnCompleteListener(null);
        final CustomNorenBar.NorenBarLayout layout = bar.barLayout;
        layout.isLocked = true;
        final Runnable layoutRunnable = layout.pendingAction;
        if (layoutRunnable != null) {
            layout.removeCallbacks(layoutRunnable);
            layout.pendingAction = null;
        }
        layout.clearAnimation();
        layout.showAnimation.setAnimationListener(null);
        layout.showAnimation = null;
        layout.hideAnimation.setAnimationListener(null);
        layout.hideAnimation = null;
        bar.barLayout = null;

        // applyPendingMasterUpdate dereferences this presenter, so it must not be called once this
        // is null.
        masterUpdatePresenter = null;
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Order matters: the tab is tracked, selectedPage and the banner follow the new tab, the
        // previous search state is cleared, the noren bar is shown on the job tab or dismissed on
        // the company tab, and last any deferred master update is applied for the new position.
        trackTabView(position);
        selectedPage = position;
        updateErrorMessage(position);

        pagerAdapter.clearSearchState(viewPager);

        if (position == TAB_JOB_POS) {
            norenBar.showIfNeeded(true);
        } else if (position == TAB_COMPANY_POS) {
            norenBar.dismiss(true);
        }

        applyPendingMasterUpdate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        // The noren bar is dismissed before the base class pauses.
        norenBar.dismiss(false);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Persists launchType, including UNDEFINED once onVisibilityUpdated has reset it, for
        // onCreate to restore.
        outState.putSerializable(FromLaunchType.class.getSimpleName(), launchType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Any in-progress search state on the current page is reset whenever the screen stops.
        pagerAdapter.clearSearchState(viewPager);
        super.onStop();
    }

    @Override
    public void onVisibilityUpdated(boolean isVisibleToUser) {
        // isVisibleToUser goes only to the base class; the rest runs for either value and also
        // when forceUpdateHalfLoginStatus calls this. Without an application context nothing else
        // happens.
        super.onVisibilityUpdated(isVisibleToUser);
        final Context context = FragmentExtKt.getApplicationContext(this);
        if (context == null) {
            return;
        }

        final AppCompatActivity activity = getBaseActivity();

        if (0 < refineContainer.getChildCount()) {
            setStatusBarColor(R.color.background_base);
        } else {
            setStatusBarColor(R.color.status_bar_background_white);
        }

        final Bundle extras = activity.getIntent().getExtras();
        // SearchTopActivityに遷移する際に値は設定されているときと、設定されていないときがあるので場合分けが必要
        if (extras == null) {
            trackAndSelectPage();
        } else {
            boolean ab;
            // branches on the FromLaunchType ordinal
            switch (launchType.ordinal()) {
                case 2: // フォールスルー
                case 3: {
                    ab = extras.getBoolean("RP_SHOW_N_LIST_KEY", false);
                    break;
                }
                case 5: // フォールスルー
                case 7: {
                    ab = false;
                    break;
                }
                default: {
                    final boolean listPreset = AbTestUtil.InterestedJobList.isListPreset(context);
                    ab = extras.getBoolean("isNListFirst@OfferSearchTopActivity", false) || listPreset;
                    break;
                }
            }

            // Nリストを経由してきた場合以外は解析用のログを送信する
            if (!ab) {
                trackAndSelectPage();
            }

            // Reset so later visibility updates, which still see the same intent extras, take the
            // default branch instead of repeating the launch-specific one.
            launchType = FromLaunchType.UNDEFINED;
        }

        // Enqueued on every visibility update that has a context, whether or not intent extras
        // exist.
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, JobComponent.ExaminationListAnalyser.INSTANCE);
    }

    @Override
    public void onHidden() {
        // Reverses onPageReady: the height animates from 0 to the cached height; when it ends, tab
        // and swipe holds are released, the current tab's banner and the bottom navigation return,
        // and the final height goes into the layout params so it stays after the animation.
        if (!tabLayoutHidden) {
            return;
        }
        Animation animation = new HeightAnimation(tabLayout, 0, getTabLayoutHeight());
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (0 < refineContainer.getChildCount()) {
                    setStatusBarColor(R.color.background_base);
                } else {
                    setStatusBarColor(R.color.status_bar_background_white);
                }

                tabLayoutShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tabLayout.setHold(false);
                viewPager.setSwipeHold(false);

                updateErrorMessage(viewPager.getCurrentItem());
                bottomNavigationParent.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                params.height = getTabLayoutHeight();
                tabLayout.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });
        mainContainer.startAnimation(animation);
        // The flag flips when the animation starts rather than when it ends, so an onPageReady
        // call during the animation is not ignored.
        tabLayoutHidden = false;
    }

    @Override
    public void onPageReady() {
        // Dismisses the noren bar and animates the tab layout from its cached height to 0. At the
        // start, tabs and swipes are held, the banner, bottom navigation and shadow are hidden and
        // the status bar takes the overlay color; at the end the height param is set to 0 so the
        // layout stays collapsed.
        if (tabLayoutHidden) {
            return;
        }
        norenBar.dismiss(true);

        Animation animation = new HeightAnimation(tabLayout, getTabLayoutHeight(), 0);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tabLayout.setHold(true);
                viewPager.setSwipeHold(true);

                errorLayout.setVisibility(View.GONE);
                bottomNavigationParent.setVisibility(View.GONE);
                tabLayoutShadow.setVisibility(View.GONE);

                setStatusBarColor(R.color.background_base);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                params.height = 0;
                tabLayout.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });
        mainContainer.startAnimation(animation);
        tabLayoutHidden = true;
    }

    @Override
    public void forceUpdateHalfLoginStatus() {
        // Re-runs the visibility logic as if shown, tracking included, then hides the progress
        // view and has the adapter reload the search history of the current page.
        onVisibilityUpdated(true);
        hideProgress();
        pagerAdapter.refreshSearchHistory(viewPager);
    }

}
