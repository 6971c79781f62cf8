/*
 * Builds the member menu screen and refreshes it each time it becomes visible. onViewCreated
 * creates the login, career-support banner, resume task card and resume-update dialog presenters
 * and the help links, and binds each to its views and view models. The private getters throw until
 * that has run. onVisibilityChanged may show the resume dialog, then either finishes the host
 * activity or calls refreshMenuState. For a logged-in user, refreshMenuState starts at most one
 * member-token load, one resume-info request and one banner request, each guarded by a presenter
 * flag. trackMenuView sends the menu view events and resets pendingLogAction. isShowResumeDialog
 * survives recreation through the saved state, and isResumeUpdatePending is cleared by
 * onViewCreated and onResult.
 */
package app.menu3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.activity.result.ActivityNavigator;
import app.activity.result.IntentResultListener;
import app.activity.result.ResultFlagSetter;
import app.activity.result.ResumeMyPageNavigator;
import app.analytics3.AppLogger;
import app.dallavio.ResumeUpdateDialogFragment;
import app.callbacks.CallbackDispatcher;
import app.common.AppUrlUtil;
import app.eventstore.KarteUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.dynamite.LoaderUtils;
import app.eldera.ClickDispatcher;
import app.fragment.MemberBaseFragment;
import app.lifecycle.ResumeInfoGetTask;
import app.lifecycle.EldeRaTask;
import app.lifecycle.TaskBase;
import app.login.LoginViewHolder;
import app.menu.MenuClickListener;
import app.menu.MenuPresenter;
import app.menu.MenuStateObserver;
import app.menu.resume.CloseCallbackPresenter;
import app.menu.resume.LiveDataObserver;
import app.menu.resume.MenuItemType;
import app.menu.resume.MenuResumeInfoViewHolder;
import app.menu.resume.MenuTaskClickListener;
import app.menu.resume.ResumeTaskCard;
import onboarding.OnBoardingQuery;
import app.session.AboutAppButtons;
import toggle.ToggleController;
import app.tracking2.AppSystemEvent;
import app.tracking2.KarteUtil;
import app.tracking2.MenuEvents;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import app.ui.banner.BannerClickListener;
import app.ui.banner.BannerPresenter;
import app.viewmodel.ApiRequestViewModel;
import app.viewmodel.EldeRaSupportCallback;
import app.viewmodel.ContinuousRequestViewModel;
import app.viewmodel.FragmentViewModels;
import app.viewmodel.MemberTokenViewModel;
import app.viewmodel.PendingRequestViewModel;
import app.viewmodel.ResumeInfoCallback;
import app.webview2.DispatchingObserver;
import home.notification.ObserverWrapper;
import home.notification.ResultCallbackWrapper;
import menu.MenuItemClickListener;
import menu.MenuItemViews;
import provider.NotificationSettingsView;

import io.repro.android.Repro;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextApplication;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.OnBoardingWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeUpdateDialogPresenter;
import jp.co.solnevan.rikunabinext.service.log.SendQuataToLogJobService;

import calvizo.core.util.ApplicationUtil;

/**
 * The IntentResultListener role is served by onResult, which clears isResumeUpdatePending so the
 * next refreshMenuState loads data again instead of waiting.
 */
public final class FlatMenuFragment extends MemberBaseFragment implements IntentResultListener {
    public ResumeUpdateDialogPresenter resumeUpdateDialogPresenter;
    public MenuPresenter menuLoginPresenter;
    public BannerPresenter menuCareerSupportPresenter;
    public ResumeTaskCard menuResumePresenter;
    public View progressView;
    public View progressBackgroundView;
    public Handler handler;
    /**
     * Created in onCreateView with this fragment, posted with a 300 ms delay by postHideProgress,
     * and removed from the handler in onDestroyView.
     */
    public androidx.appcompat.widget.e hideProgressRunnable;
    /**
     * Set when the resume page or onboarding is launched, and consumed by the next
     * onVisibilityChanged, which shows the resume-update dialog once. Saved and restored through
     * the instance-state bundle.
     */
    public boolean isShowResumeDialog;
    /**
     * While true, refreshMenuState starts no loading at all. It is set together with
     * isShowResumeDialog and cleared by onResult and onViewCreated.
     */
    public boolean isResumeUpdatePending;
    public final ActivityNavigator loginListener = new ActivityNavigator(this, 9);
    public final ResumeMyPageNavigator resumeTransitionLauncher = new ResumeMyPageNavigator(this);
    public final ActivityNavigator onBoardingLauncher = new ActivityNavigator(this, 10);
    public final ActivityNavigator pageLauncher = new ActivityNavigator(this, 19);
    /**
     * Picks the extra task event that trackMenuView sends, and is reset to NONE there so each
     * pending action is logged once.
     */
    public MenuItemType pendingLogAction = MenuItemType.NONE;
    public final ActivityNavigator refreshAction = new ActivityNavigator(this, 18);

    /**
     * Despite its name, this returns true once at least one presenter has begun its work: the
     * login load, the banner, or the resume card. The checks short-circuit, so a presenter is only
     * read if the ones before it were false. Any presenter that is read throws while still unset.
     */
    public static final boolean isAnyLoggedIn(FlatMenuFragment flatMenuFragment) {
        return flatMenuFragment.menuLoginPresenter().loading ||
                flatMenuFragment.menuCareerSupportPresenter().shown ||
                flatMenuFragment.menuResumePresenter().isLoaded;
    }

    /**
     * setFlags replaces any flags already on the intent with 131072, which is
     * Intent.FLAG_ACTIVITY_REORDER_TO_FRONT. An existing instance of the target activity is
     * therefore brought forward rather than stacked again.
     */
    public static final void startActivityFromGlonavi(
            FlatMenuFragment flatMenuFragment, Intent intent) {
        intent.putExtra("FROM_GLONAVI", true);
        intent.setFlags(131072);
        flatMenuFragment.startActivity(intent);
    }

    /**
     * Does nothing before onViewCreated has set the resume card. Without a base activity no screen
     * is launched, but the three flags are still set. The flags make the next visibility change
     * show the dialog, make refreshMenuState wait for onResult, and let trackMenuView log a
     * registration.
     */
    public static final void launchOnBoardingWebView(FlatMenuFragment flatMenuFragment) {
        if (flatMenuFragment.menuResumePresenter != null) {
            OnBoardingQuery onBoardingSource = OnBoardingQuery.MYPAGE;
            ActivityNavigator navigator = flatMenuFragment.onBoardingLauncher;
            CommonFragmentActivity activity = flatMenuFragment.getBaseActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, OnBoardingWebViewActivity.class);
                intent.putExtra("query@OnBoardingWebViewActivity", onBoardingSource);
                navigator.launchIntent(intent, new ResultFlagSetter(activity, 5));
                activity.overridePendingTransition(
                        R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
            }
            flatMenuFragment.isShowResumeDialog = true;
            flatMenuFragment.isResumeUpdatePending = true;
            flatMenuFragment.menuResumePresenter().shouldRefresh = true;
        }
    }

    /**
     * Same flag handling as launchOnBoardingWebView, but the launch goes through
     * resumeTransitionLauncher with the given source, and there is no null check on the activity.
     */
    public static final void launchResumeTransition(
            FlatMenuFragment flatMenuFragment, ResumeMyPageWebViewActivity.TransitionSource source) {
        if (flatMenuFragment.menuResumePresenter != null) {
            flatMenuFragment.resumeTransitionLauncher.openResumeMyPage(flatMenuFragment, source);
            flatMenuFragment.isShowResumeDialog = true;
            flatMenuFragment.isResumeUpdatePending = true;
            flatMenuFragment.menuResumePresenter().shouldRefresh = true;
        }
    }

    /**
     * Accessor in lateinit style: it returns the field or throws
     * UninitializedPropertyAccessException through Intrinsics. The trailing throw null is never
     * reached. The other presenter getters follow the same pattern.
     */
    private final MenuPresenter menuLoginPresenter() {
        MenuPresenter presenter = this.menuLoginPresenter;
        if (presenter != null) {
            return presenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuLoginPresenter");
        throw null;
    }

    private final BannerPresenter menuCareerSupportPresenter() {
        BannerPresenter presenter = this.menuCareerSupportPresenter;
        if (presenter != null) {
            return presenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuCareerSupportPresenter");
        throw null;
    }

    private final ResumeTaskCard menuResumePresenter() {
        ResumeTaskCard presenter = this.menuResumePresenter;
        if (presenter != null) {
            return presenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuResumePresenter");
        throw null;
    }

    /**
     * Does nothing until onCreateView has created the handler. The runnable runs on the main
     * looper after 300 ms; posting it several times queues several runs.
     */
    public final void postHideProgress() {
        Handler handler = this.handler;
        if (handler != null) {
            androidx.appcompat.widget.e task = this.hideProgressRunnable;
            if (task != null) {
                handler.postDelayed(task, 300);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("hideProgressRunnable");
                throw null;
            }
        }
    }

    public final void refreshMenuState() {
        Context applicationContext;
        Context activity = getActivity();
        if (activity == null) {
            applicationContext = null;
        } else {
            applicationContext = activity.getApplicationContext();
        }
        // A detached fragment has no activity, so the method returns silently, without showing
        // progress or tracking.
        if (applicationContext == null) {
            return;
        }
        // While a resume update is pending, only the view is tracked, and only when the dialog
        // presenter has no listener, meaning no dialog was shown through it. Nothing is loaded.
        if (this.isResumeUpdatePending) {
            ResumeUpdateDialogPresenter presenter = this.resumeUpdateDialogPresenter;
            if (presenter != null) {
                if (presenter.listener == null) {
                    trackMenuView();
                    return;
                }
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("resumeUpdateDialogPresenter");
                throw null;
            }
        }
        // Both progress views are made VISIBLE (0) before any loading starts. In the logged-in
        // branch nothing here posts the hide runnable.
        View progressView = this.progressView;
        if (progressView != null) {
            progressView.setVisibility(0);
        }
        View view2 = this.progressBackgroundView;
        if (view2 != null) {
            view2.setVisibility(0);
        }
        if (LoaderUtils.isLoggedIn(applicationContext)) {
            MenuPresenter loginPresenter = this.menuLoginPresenter;
            if (loginPresenter != null) {
                // The loading flag is set before loadMemberToken, so repeated calls start the
                // token load only once per presenter. Until the token state arrives, the row is
                // bound with the login status label, an empty name and the logout label, and items
                // are enabled only when online.
                if (!loginPresenter.loading) {
                    boolean isNetworkConnected = ApplicationUtil.isNetworkConnected(applicationContext);
                    String string = applicationContext.getString(R.string.menu_user_status_login_label);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = applicationContext.getString(R.string.custom_logout_label);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    loginPresenter.bindLoginItem(string, "", isNetworkConnected, string2);
                    loginPresenter.setMenuItemsEnabled(ApplicationUtil.isNetworkConnected(applicationContext));
                    loginPresenter.loading = true;
                    MemberTokenViewModel memberInfoUseCase = loginPresenter.memberInfoUseCase;
                    if (memberInfoUseCase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("memberInfoUseCase");
                        throw null;
                    }
                    memberInfoUseCase.loadMemberToken(applicationContext);
                }
                ResumeTaskCard resumePresenter = menuResumePresenter();
                // isLoaded is set before the request starts, so later refreshes skip this block.
                // isEnabled and isVisible are cleared until the callbacks deliver data.
                if (!resumePresenter.isLoaded) {
                    resumePresenter.isLoaded = true;
                    resumePresenter.isEnabled = false;
                    resumePresenter.isVisible = false;
                    ContinuousRequestViewModel useCase = resumePresenter.useCase;
                    if (useCase != null) {
                        // A request already held by the view model is not restarted. The new task
                        // is stored before TaskBase.start. The two callbacks share the view model
                        // and task and differ only in their index, 0 or 1.
                        if (useCase.continuousRequest == null) {
                            Context applicationContext2 =
                                    ((RikunabiNextApplication) useCase.getApplication()).getApplicationContext();
                            if (applicationContext2 != null) {
                                ResumeInfoGetTask resumeInfoApiContinuousRequest =
                                        new ResumeInfoGetTask(applicationContext2);
                                useCase.continuousRequest = resumeInfoApiContinuousRequest;
                                TaskBase.start(
                                        resumeInfoApiContinuousRequest,
                                        new ResumeInfoCallback(useCase, resumeInfoApiContinuousRequest, 0),
                                        new ResumeInfoCallback(useCase, resumeInfoApiContinuousRequest, 1));
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("useCase");
                        throw null;
                    }
                }
                // Variant "A" sends the Top Linda log instead of loading the career change services
                if (TextUtils.equals(LoaderUtils.getQuataToVariant(applicationContext), "A")) {
                    SendQuataToLogJobService.jobId.schedule(applicationContext);
                    menuCareerSupportPresenter().showGalvaNixLink();
                    return;
                }
                BannerPresenter careerSupportPresenter = this.menuCareerSupportPresenter;
                if (careerSupportPresenter != null) {
                    // The shown flag keeps the banner request to one per presenter, even if the
                    // view model already holds a request and none is started.
                    if (!careerSupportPresenter.shown) {
                        careerSupportPresenter.shown = true;
                        ApiRequestViewModel apiRequestViewModel = careerSupportPresenter.viewModel;
                        if (apiRequestViewModel != null) {
                            // Only one EldeRaTask per view model. The request is stored
                            // right after it is started.
                            if (apiRequestViewModel.request == null) {
                                EldeRaTask eldeRaTask = new EldeRaTask(applicationContext, 1);
                                TaskBase.start(
                                        eldeRaTask,
                                        new EldeRaSupportCallback(apiRequestViewModel, eldeRaTask, 0),
                                        new EldeRaSupportCallback(apiRequestViewModel, eldeRaTask, 1));
                                apiRequestViewModel.request = eldeRaTask;
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("eldeRaServiceUseCase");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("menuCareerSupportPresenter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("menuLoginPresenter");
            throw null;
        }
        // Logged-out path. Only the GalvaNix banner is shown, then progress is hidden after the
        // delay and the view is tracked.
        BannerPresenter careerSupportPresenter2 = this.menuCareerSupportPresenter;
        if (careerSupportPresenter2 != null) {
            careerSupportPresenter2.showGalvaNixLink();
            postHideProgress();
            trackMenuView();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuCareerSupportPresenter");
        throw null;
    }

    public final void trackMenuView() {
        Context applicationContext;
        Context activity = getActivity();
        if (activity == null) {
            applicationContext = null;
        } else {
            applicationContext = activity.getApplicationContext();
        }
        if (applicationContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        ResumeTaskCard resumePresenter = menuResumePresenter();
        // The registration status is only added to the bundle while the resume card is enabled and
        // its status is non-null. Otherwise the event goes out with an empty bundle.
        if (resumePresenter.isEnabled) {
            String lifecycleStatus = resumePresenter.resumeStatus;
            if (lifecycleStatus != null) {
                bundle.putString("menu_po_registration_status", lifecycleStatus);
            }
        }
        TrackingEvents.sendEventWithBundle(applicationContext, MenuEvents.apMenu, bundle);
        // The choice depends on the declaration order of MenuItemType. For example, ordinal 3
        // sends apMenuTaskWorkHistory, and ordinal 0 (or any value above 6) sends no task event.
        // Reordering the enum changes which event each action logs.
        switch (this.pendingLogAction.ordinal()) {
            case 1:
                TrackingEvents.sendEvent(applicationContext, MenuEvents.apMenuTaskPoRegist);
                break;
            case 2:
            case 3:
                TrackingEvents.sendEvent(
                        applicationContext, MenuEvents.apMenuTaskWorkHistory);
                break;
            case 4:
            case 5:
                TrackingEvents.sendEvent(applicationContext, MenuEvents.apMenuTaskDesired);
                break;
            case 6:
                TrackingEvents.sendEvent(applicationContext, MenuEvents.apMenuTaskEducation);
                break;
        }
        this.pendingLogAction = MenuItemType.NONE;
        com.bumptech.glide.c_2.S(applicationContext, 19);
        Repro.track("ViewMenu");
        ResumeTaskCard resumePresenter2 = menuResumePresenter();
        // The registration events fire only when the card is enabled and both shouldRefresh and
        // isBound are set. All three flags are cleared afterwards, so one launch of the resume
        // page logs at most one registration.
        if (resumePresenter2.isEnabled) {
            resumePresenter2.isEnabled = false;
            if (resumePresenter2.shouldRefresh && resumePresenter2.isBound) {
                TrackingEvents.sendEvent(applicationContext, MenuEvents.apMenuResumeRegistered);
                AppLogger.logResumeRegistered();
                AppUrlUtil.markResumeRegistered();
                KarteUtilsKt.logFirebaseEvent(applicationContext,
                        new AppSystemEvent(1));
            }
            ResumeTaskCard resumePresenter3 = menuResumePresenter();
            resumePresenter3.shouldRefresh = false;
            resumePresenter3.isBound = false;
        }
    }

    @Override
    public final void onResult(int i, Intent intent) {
        // The request code and intent are ignored; any result simply ends the pending state.
        this.isResumeUpdatePending = false;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.background_base;
    }

    /**
     * The boolean is only passed to super; the work below runs on every call while a base activity
     * exists.
     */
    @Override
    public final void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            activity.updateErrorVisibility();
            KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
            // The flag is cleared before the checks, so the dialog is attempted once even if there
            // is no fragment manager. The null listener check prevents a second dialog while one
            // is recorded. The listener is set before show, under the tag RESUME_UPDATE_DIALOG.
            if (this.isShowResumeDialog) {
                this.isShowResumeDialog = false;
                ResumeUpdateDialogPresenter dialogPresenter = this.resumeUpdateDialogPresenter;
                if (dialogPresenter != null) {
                    FragmentManager fragmentManager = dialogPresenter.delegate.getFragmentManager();
                    if (fragmentManager != null && dialogPresenter.listener == null) {
                        ResumeUpdateDialogFragment resumeDialogFragment =
                                new ResumeUpdateDialogFragment();
                        dialogPresenter.listener = resumeDialogFragment;
                        resumeDialogFragment.show(fragmentManager, "RESUME_UPDATE_DIALOG");
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeUpdateDialogPresenter");
                    throw null;
                }
            }
            if (com.bumptech.glide.d_2.a_3 != null) {
                getBaseActivity().finish();
            } else {
                refreshMenuState();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only isShowResumeDialog is restored; isResumeUpdatePending always starts false after
        // recreation.
        if (savedInstanceState != null) {
            this.isShowResumeDialog = savedInstanceState.getBoolean(
                    "isShowResumeDialog@FlatMenuFragment", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with a null parent, so the container is ignored and the root's layout params
        // come from the fragment's host.
        View inflate = View.inflate(getContext(), R.layout.fragment_menu, null);
        this.progressView = inflate.findViewById(R.id.menu_progress);
        this.progressBackgroundView = inflate.findViewById(R.id.menu_progress_bg_view);
        // The handler and runnable live only as long as the view; onDestroyView removes the
        // pending runnable, and a new pair is made on each onCreateView.
        this.handler = new Handler(Looper.getMainLooper());
        this.hideProgressRunnable = new androidx.appcompat.widget.e(this, 10);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        Handler handler = this.handler;
        if (handler != null) {
            androidx.appcompat.widget.e task = this.hideProgressRunnable;
            if (task != null) {
                // Removing the delayed runnable keeps it from running after the view is gone.
                handler.removeCallbacks(task);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("hideProgressRunnable");
                throw null;
            }
        }
        ResumeUpdateDialogPresenter dialogPresenter = this.resumeUpdateDialogPresenter;
        Activity hostActivity = getActivity();
        // The dialog presenter observes the activity lifecycle, which outlives this view. Without
        // this removal, each recreated view would leave one more observer attached.
        if (dialogPresenter != null && hostActivity instanceof ComponentActivity) {
            ((ComponentActivity) hostActivity).getLifecycle().removeObserver(dialogPresenter);
        }
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putBoolean("isShowResumeDialog@FlatMenuFragment", this.isShowResumeDialog);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A freshly created view never starts in the pending state, even if the flag was left set
        // before.
        this.isResumeUpdatePending = false;
        Context context = getContext();
        // Returning here leaves every presenter unset, so a later refreshMenuState or
        // trackMenuView would throw from the getters.
        if (context == null) {
            return;
        }
        ToggleController toggleController = new ToggleController(new SettingsMenuHandler(this));
        NotificationSettingsView settingsView = new NotificationSettingsView(view, 1);
        ((TextView) settingsView.mView).setOnClickListener(
                new ClickDispatcher(toggleController, 10));
        BannerPresenter bannerPresenter = new BannerPresenter(new MainMenuCallback(this));
        this.menuCareerSupportPresenter = bannerPresenter;
        Activity activity = getActivity();
        Application application = activity != null ? activity.getApplication() : null;
        // Without an application the banner presenter gets no eldeRaServiceUseCase.
        if (application != null) {
            ViewModel viewModel = new ViewModelProvider(
                    this, new ViewModelProvider.AndroidViewModelFactory(application)).get(ApiRequestViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "get(...)");
            ApiRequestViewModel apiRequestViewModel = (ApiRequestViewModel) viewModel;
            // Observed with the view lifecycle owner, so the banner stops receiving request state
            // once the view is destroyed.
            apiRequestViewModel.requestState.observe(
                    getViewLifecycleOwner(), new DispatchingObserver(bannerPresenter, 2));
            bannerPresenter.viewModel = apiRequestViewModel;
        }
        BannerPresenter bannerPresenter2 = menuCareerSupportPresenter();
        AboutAppButtons aboutAppButtons = new AboutAppButtons();
        View findViewById = view.findViewById(R.id.menu_item_job_change_service);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        aboutAppButtons.jobChangeServiceItem = findViewById;
        View findViewById2 = view.findViewById(R.id.menu_item_top_linda_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        aboutAppButtons.quataToItem = findViewById2;
        View findViewById3 = view.findViewById(R.id.menu_item_job_change_service_text);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        aboutAppButtons.jobChangeServiceText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.menu_item_appropriate_job_diagnosis);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        aboutAppButtons.jobDiagnosisItem = findViewById4;
        View findViewById5 = view.findViewById(R.id.menu_item_rds_banner);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        aboutAppButtons.rdsBanner = findViewById5;
        // The holder is set before the listeners are attached, because the listeners read the
        // views back through bannerPresenter2.holder. Indices 0 to 2 pick the job-change,
        // diagnosis and banner actions.
        bannerPresenter2.holder = aboutAppButtons;
        ((View) aboutAppButtons.jobChangeServiceItem).setOnClickListener(
                new BannerClickListener(bannerPresenter2, 0));
        AboutAppButtons aboutAppButtons2 = bannerPresenter2.holder;
        if (aboutAppButtons2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        ((View) aboutAppButtons2.jobDiagnosisItem).setOnClickListener(
                new BannerClickListener(bannerPresenter2, 1));
        AboutAppButtons aboutAppButtons3 = bannerPresenter2.holder;
        if (aboutAppButtons3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        ((View) aboutAppButtons3.rdsBanner).setOnClickListener(
                new BannerClickListener(bannerPresenter2, 2));
        ResumeTaskCard resumeTaskCard = new ResumeTaskCard(new ResumeMenuActions(this));
        this.menuResumePresenter = resumeTaskCard;
        Activity activity2 = getActivity();
        Application application2 = activity2 != null ? activity2.getApplication() : null;
        // Without an application the card gets no useCase, and refreshMenuState would then throw
        // at the useCase check.
        if (application2 != null) {
            ViewModel viewModel2 = new ViewModelProvider(
                    this, new ViewModelProvider.AndroidViewModelFactory(application2)).get(ContinuousRequestViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel2, "get(...)");
            ContinuousRequestViewModel model =
                    (ContinuousRequestViewModel) viewModel2;
            resumeTaskCard.useCase = model;
            CallbackDispatcher dispatcher = new CallbackDispatcher(resumeTaskCard, 28);
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            model.continuousState.observe(viewLifecycleOwner, new ObserverWrapper(2, new ResultCallbackWrapper(2, dispatcher)));
        }
        ResumeTaskCard menuResumePresenter2 = menuResumePresenter();
        MenuResumeInfoViewHolder viewHolder = new MenuResumeInfoViewHolder(view);
        menuResumePresenter2.holder = viewHolder;
        View buttonItem = viewHolder.buttonItem;
        if (buttonItem != null) {
            buttonItem.setOnClickListener(
                    new MenuTaskClickListener(menuResumePresenter2, 7));
        }
        // Detail views stay hidden until the resume-info callbacks fill the card.
        menuResumePresenter2.hideDetailViews();
        ResumeUpdateDialogPresenter resumeUpdateDialogPresenter = new ResumeUpdateDialogPresenter(new MainMenuCallback(this));
        this.resumeUpdateDialogPresenter = resumeUpdateDialogPresenter;
        ComponentActivity componentActivity = getBaseActivity();
        Intrinsics.checkNotNullExpressionValue(componentActivity, "getMyActivity(...)");
        // Registered on the activity lifecycle, not the view's; the matching removal is in
        // onDestroyView.
        componentActivity.getLifecycle().addObserver(resumeUpdateDialogPresenter);
        // Requested from an activity-scoped provider, so every requester within the same activity
        // receives the same CloseCallbackPresenter and its closeEvent.
        ViewModel viewModel3 = new ViewModelProvider(componentActivity).get(CloseCallbackPresenter.class);
        Intrinsics.checkNotNullExpressionValue(viewModel3, "get(...)");
        CloseCallbackPresenter callbackPresenter = (CloseCallbackPresenter) viewModel3;
        resumeUpdateDialogPresenter.holder = callbackPresenter;
        LiveDataObserver observer = new LiveDataObserver(resumeUpdateDialogPresenter, 0);
        callbackPresenter.closeEvent.observe(getViewLifecycleOwner(), new ObserverWrapper(8, new ResultCallbackWrapper(7, observer)));
        menu.MenuPresenter menuLinksPresenter = new menu.MenuPresenter(new HelpMenuNavigator(this));
        MenuItemViews menuItemViews = new MenuItemViews(view, 0);
        menuLinksPresenter.menuViews = menuItemViews;
        // The three help links share one presenter; indices 0, 1 and 2 tell the listener which
        // link was tapped.
        View.OnClickListener firstItemListener = new MenuItemClickListener(menuLinksPresenter, 0);
        menuItemViews.item1.setOnClickListener(firstItemListener);
        MenuItemViews menuItemViews2 = menuLinksPresenter.menuViews;
        if (menuItemViews2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View.OnClickListener secondItemListener = new MenuItemClickListener(menuLinksPresenter, 1);
        menuItemViews2.item2.setOnClickListener(secondItemListener);
        MenuItemViews menuItemViews3 = menuLinksPresenter.menuViews;
        if (menuItemViews3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View.OnClickListener thirdItemListener = new MenuItemClickListener(menuLinksPresenter, 2);
        menuItemViews3.item3.setOnClickListener(thirdItemListener);
        MenuPresenter menuPresenter2 = new MenuPresenter(new AccountMenuCallback(this));
        this.menuLoginPresenter = menuPresenter2;
        Activity activity3 = getActivity();
        Application application3 = activity3 != null ? activity3.getApplication() : null;
        if (application3 != null) {
            Context context2 = getContext();
            if (context2 != null) {
                MemberTokenViewModel tokenViewModel = FragmentViewModels.obtainMemberTokenViewModel(application3, this);
                // Both login-state observers use the fragment as lifecycle owner rather than the
                // view lifecycle owner. Without an application or context, memberInfoUseCase stays
                // unset and the logged-in refresh would throw.
                tokenViewModel.tokenState.observe(this, new MenuStateObserver(menuPresenter2, context2, 0));
                menuPresenter2.memberInfoUseCase = tokenViewModel;
                ViewModel viewModel4 = new ViewModelProvider(
                        this,
                        new ViewModelProvider.AndroidViewModelFactory(application3)).get(PendingRequestViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel4, "get(...)");
                PendingRequestViewModel viewModel5 =
                        (PendingRequestViewModel) viewModel4;
                viewModel5.pendingState.observe(
                        this, new MenuStateObserver(menuPresenter2, context2, 1));
                menuPresenter2.loginItem = viewModel5;
            }
        }
        MenuPresenter menuPresenter3 = menuLoginPresenter();
        LoginViewHolder holder = new LoginViewHolder();
        View findViewById6 = view.findViewById(R.id.menu_item_login_status_text);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        holder.statusText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.menu_item_login_separator);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        holder.separator = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.menu_item_login_user_name_text);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        holder.userNameText = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.menu_item_login_logout_button);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        holder.logoutButton = (TextView) findViewById9;
        View findViewById10 = view.findViewById(R.id.menu_item_withdrawal_text);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        holder.withdrawalText = (TextView) findViewById10;
        View findViewById11 = view.findViewById(R.id.menu_item_withdrawal_button);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        holder.withdrawalButton = (TextView) findViewById11;
        View findViewById12 = view.findViewById(R.id.menu_login_offline_error_mask);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        holder.offlineErrorMask = (TextView) findViewById12;
        menuPresenter3.holder = holder;
        // Only the logged-out row is bound here, with the logout status label and the login button
        // text. The logged-in row is bound in refreshMenuState.
        if (!LoaderUtils.isLoggedIn(context)) {
            boolean isNetworkConnected = ApplicationUtil.isNetworkConnected(context);
            String string = context.getString(R.string.menu_user_status_logout_label);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String string2 = context.getString(R.string.custom_login_label);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            menuPresenter3.bindLoginItem(string, "", isNetworkConnected, string2);
        }
        LoginViewHolder loginViewHolder = menuPresenter3.holder;
        if (loginViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        loginViewHolder.logoutButton.setOnClickListener(
                new MenuClickListener(menuPresenter3, context, 0));
        LoginViewHolder loginViewHolder2 = menuPresenter3.holder;
        if (loginViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        loginViewHolder2.withdrawalButton.setOnClickListener(
                new MenuClickListener(menuPresenter3, context, 1));
        // Menu items are enabled only when the device is online and a member is logged in; either
        // condition false disables them.
        menuPresenter3.setMenuItemsEnabled(ApplicationUtil.isNetworkConnected(context) && LoaderUtils.isLoggedIn(context));
    }
}
