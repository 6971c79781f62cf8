/*
 * Runs app startup behind the system splash screen and decides where to go next. onCreate logs out
 * members without auto-login, clears terms cookies when the session is not valid, starts a
 * StartupTask, and puts a DelegatingProgressActions controller into a startup state: an error when
 * there is no application context, already-migrated when the stored flag is set, no-login when the
 * user is not logged in, and otherwise loading while MemberTokenViewModel fetches the member token
 * and its observer reports back. dispatchStartupState then maps the settled state to error
 * handling or to proceeding.
 */
package jp.co.solnevan.rikunabinext.activity.start;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.ViewModelProvider;

import app.settings.ReviewPrefs;

import app.common.WebUrls;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import template.ModelCache;

import app.viewmodel.MemberTokenViewModel;

import app.image.StartupTask;

import app.webview2.StartupState;
import app.webview2.DelegatingProgressActions;
import app.webview2.DispatchingObserver;

import app.dynamite.LoaderUtils;

import app.ui.backpress.LaunchNavigator;

import member.storage.MemberRepository;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;
    public LaunchNavigator navigator;
    public StartupTask startupTask;
    public DelegatingProgressActions startupController;
    /**
     * Checked first in dispatchStartupState; while it is true, calls to that method do nothing.
     */
    public final AtomicBoolean handled = new AtomicBoolean(false);

    // Acts on the settled startup state unless it was already handled or is still loading.
    public final void dispatchStartupState() {
        if (this.handled.get() || this.startupController.state == StartupState.LOADING) {
            return;
        }
        DelegatingProgressActions controller = this.startupController;
        Context applicationContext = getApplicationContext();
        // The branches test the enum's ordinal, so reordering the StartupState constants changes
        // which branch each state takes; ordinal 0 and any value above 4 take no action.
        int ordinal = controller.state.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    // Only this branch calls beforeProceed before proceed.
                    if (ordinal == 4) {
                        controller.beforeProceed();
                        controller.proceed();
                    }
                } else {
                    controller.proceed();
                }
            } else {
                // The migration flag is saved before proceeding, so the next time onCreate runs it
                // takes the already-migrated branch.
                new ReviewPrefs(applicationContext).isExistCrossResume.setValue(true);
                controller.proceed();
            }
        } else {
            // Ordinal 1 is the only branch that reports an error instead of proceeding.
            controller.handleError();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The AndroidX splash screen has to be installed before super.onCreate.
        SplashScreen splashScreenInstallSplashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // The splash stays on screen for as long as the supplied condition returns true.
        splashScreenInstallSplashScreen.setKeepOnScreenCondition(new androidx.constraintlayout.core.state.SplashKeepOnScreenCondition(28));
        MemberRepository memberRepository = new MemberRepository(getApplicationContext());
        MemberDto member = memberRepository.getMember();
        // A stored member who did not choose auto-login is logged out on every start; with no
        // stored member nothing is removed.
        if (member != null && !member.isAutoLogin) {
            memberRepository.logout();
        }
        // The check uses the member object read before any logout above, which may be null.
        if (!LoaderUtils.isSessionValid(member)) {
            WebUrls.clearTermsCookies();
        }
        new ReviewPrefs(this).clearKeys();
        Handler handler = new Handler(Looper.getMainLooper());
        StartupTask startupTask = new StartupTask(1, this, handler);
        this.startupTask = startupTask;
        DelegatingProgressActions delegatingProgressActions = new DelegatingProgressActions(new ModelCache(this));
        this.startupController = delegatingProgressActions;
        Application application = getApplication();
        // memberInfoUseCase is assigned only inside this block, and the LOADING branch below calls
        // it.
        if (application != null) {
            MemberTokenViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(application))
                    .get(MemberTokenViewModel.class);
            // Token state changes are forwarded to the controller through DispatchingObserver,
            // with this activity as the lifecycle owner.
            viewModel.tokenState.observe(this, new DispatchingObserver(delegatingProgressActions, 1));
            delegatingProgressActions.memberInfoUseCase = viewModel;
        }
        this.navigator = new LaunchNavigator(new LaunchNavigator(this));
        // The task is started before the startup state is chosen, so it runs whichever branch
        // below is taken.
        startupTask.start();
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            delegatingProgressActions.state = StartupState.ERROR_CHECK_MIGRATION;
            delegatingProgressActions.notifyStateChanged();
        } else if (new ReviewPrefs(applicationContext).isExistCrossResume.getValue()) {
            delegatingProgressActions.state = StartupState.ALREADY_MIGRATED;
            delegatingProgressActions.notifyStateChanged();
        } else if (!LoaderUtils.isLoggedIn(applicationContext)) {
            delegatingProgressActions.state = StartupState.NO_LOGIN;
            delegatingProgressActions.notifyStateChanged();
        } else {
            delegatingProgressActions.state = StartupState.LOADING;
            delegatingProgressActions.memberInfoUseCase.loadMemberToken(applicationContext);
        }
    }
}
