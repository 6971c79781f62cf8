/*
 * Home-screen task that, for a logged-in user, sends a GET to the CAREER_CHANGE_SUPPORT endpoint
 * and hands the response to a SwitchingApiCallback bound to this task. attach() keeps the host
 * activity, registers for the fragment lifecycle and subscribes a DispatchingObserver to the
 * member token view model's tokenState. start() completes at once when there is no activity or no
 * login. Otherwise the call is kept in pendingRequest until prepare() cancels it along with any
 * dialog task and drops the activity. A pause of the fragment ends the whole group.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.fragment.MemberBaseFragment;
import app.fragment.SwitchingApiCallback;
import app.home.BaseTask;
import app.home.TaskFactory;
import parser.ResponseParser;
import app.lifecycle.EldeRaTask;
import app.lifecycle.TaskBase;
import app.webview2.DispatchingObserver;
import app.dynamite.LoaderUtils;
import app.viewmodel.FragmentViewModels;
import app.viewmodel.MemberTokenViewModel;

import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EldeRaSupportServiceTaskChain extends BaseTask implements TaskFactory, DefaultLifecycleObserver {

    public final Function0<Unit> fallbackTaskSource;
    public FragmentActivity hostActivity;
    /**
     * Cancelled and cleared by prepare().
     */
    public EldeRaTask dialogTask;
    /**
     * Set by start() so prepare() can cancel a request that has not answered yet.
     */
    public ApiCall pendingRequest;
    public MemberTokenViewModel permissionViewModel;
    public Integer pendingValue;

    public final Function0<Unit> primaryTaskSource;

    public EldeRaSupportServiceTaskChain(Function0<Unit> action, Function0<Unit> action2) {
        this.primaryTaskSource = action;
        this.fallbackTaskSource = action2;
    }

    @Override
    public final BaseTask attach(MemberBaseFragment fragment) {
        // With a null fragment no field is set, so start() later completes immediately.
        if (fragment != null) {
            this.hostActivity = fragment.getActivity();
            fragment.getLifecycle().addObserver(this);
            Activity activity = fragment.getActivity();
            Application application;
            if (activity != null) {
                application = activity.getApplication();
            } else {
                application = null;
            }
            // The view model factory needs the Application, so the token observer is added only
            // when the fragment has an activity.
            if (application != null) {
                MemberTokenViewModel memberTokenViewModel = this.permissionViewModel = FragmentViewModels.obtainMemberTokenViewModel(application, fragment);
                DispatchingObserver dispatchingObserver = new DispatchingObserver(this, 3);
                // The fragment is the owner, so LiveData stops delivering once the fragment's
                // lifecycle is destroyed.
                memberTokenViewModel.tokenState.observe(fragment, dispatchingObserver);
            }
        }
        return this;
    }

    @Override
    public final void start() {
        FragmentActivity fragmentActivity = this.hostActivity;
        // hostActivity is null when attach() got no fragment or activity, or after prepare() has
        // run.
        if (fragmentActivity == null) {
            complete();
        } else if (!LoaderUtils.isLoggedIn(fragmentActivity)) {
            complete();
        } else {
            SwitchingApiCallback switchingApiCallback = new SwitchingApiCallback(this, 1);
            ThreadLocal threadLocal = ApiRequests.requestName;
            ApiCall apiCallBuildGetRequest = ApiRequests.buildGetRequest(ApiConstants.CAREER_CHANGE_SUPPORT, new ResponseParser(0));
            apiCallBuildGetRequest.execute(switchingApiCallback);
            this.pendingRequest = apiCallBuildGetRequest;
        }
    }

    @Override
	public final void prepare() {
        this.hostActivity = null;
        // Clearing the activity first makes any later start() complete without sending a request.
        LoaderUtils.cancelApiRequest(this.pendingRequest);
        this.pendingRequest = null;
        TaskBase taskBase = this.dialogTask;
        if (taskBase != null) {
            taskBase.cancel();
        }
        this.dialogTask = null;
    }

    @Override
	public final void onPause(LifecycleOwner lifecycleOwner) {
        // Calls completeGroup() rather than complete(), ending the group this task belongs to, not
        // just this task.
        completeGroup();
    }
}
