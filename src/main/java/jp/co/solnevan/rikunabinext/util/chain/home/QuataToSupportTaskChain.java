/*
 * Home-screen task that either schedules a log job or starts an EldeRaTask for a support flow.
 * attach() keeps the activity and observes the fragment lifecycle. start() completes at once in
 * these cases: there is no context; variant "A" with a logged-in user, after the log job is
 * scheduled; a stored date fewer than 56 days ago; or no login. Otherwise it runs an EldeRaTask
 * with a TaskLambda carrying the variant. prepare() cancels that task and drops the activity.
 * onPause dismisses any dialog and completes the group.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.home2.TaskLambda;
import app.eldera.QuataToSupportDialogFragment;
import app.dispatch2.DispatchLambda;
import app.fragment.MemberBaseFragment;
import kotlin.jvm.functions.Function1;
import app.home.BaseTask;
import app.home.TaskFactory;
import app.prefs.DatePreference;
import app.settings.LindaPrefs;
import app.settings.TrackingEvent;
import app.lifecycle.EldeRaTask;
import app.lifecycle.TaskBase;
import app.dynamite.LoaderUtils;

import java.util.Calendar;
import java.util.Date;

import jp.co.solnevan.rikunabinext.service.log.SendQuataToLogJobService;

public final class QuataToSupportTaskChain extends BaseTask implements TaskFactory, DefaultLifecycleObserver {

    public final Function1 onShowDialog;
    /**
     * Dismissed in onPause when set.
     */
    public QuataToSupportDialogFragment dialog;
    /**
     * Set only in the last branch of start(), so prepare() can cancel it.
     */
    public EldeRaTask subscription;
    public FragmentActivity hostActivity;

    public QuataToSupportTaskChain(Function1 onShowDialog) {
        this.onShowDialog = onShowDialog;
    }

    @Override
	public final BaseTask attach(MemberBaseFragment fragment) {
        if (fragment != null) {
            this.hostActivity = fragment.getActivity();
            fragment.getLifecycle().addObserver(this);
        }
        return this;
    }

    @Override
	public final void start() {
        Context context;
        FragmentActivity hostActivity = this.hostActivity;
        // A missing activity or application context both leave context null, and that case
        // completes right away.
        if (hostActivity == null || (context = hostActivity.getApplicationContext()) == null) {
            context = null;
        }
        if (context == null) {
            complete();
            return;
        }
        // For variant "A" with a logged-in user, only the log job is scheduled; the stored date is
        // not checked.
        if (TextUtils.equals(LoaderUtils.getQuataToVariant(context), "A") && LoaderUtils.isLoggedIn(context)) {
            SendQuataToLogJobService.jobId.schedule(context);
            complete();
            return;
        }
        DatePreference datePreference = (DatePreference) new LindaPrefs(context, 1).pref;
        // Reads the stored millisecond timestamp straight from SharedPreferences under the
        // tracking event's key, or the preference's default when none is stored.
        Date date = new Date(((SharedPreferences) datePreference.prefs).getLong(((TrackingEvent) datePreference.key).key, datePreference.defaultValue));

        Calendar todayStart = LoaderUtils.getTodayStart();
        Calendar dayStart = LoaderUtils.getDayStart(date);
        long jTimeInMillis = todayStart.getTimeInMillis() - dayStart.getTimeInMillis();
        // Both values are day starts, so the difference is in whole days. For example, a stored
        // day ten days before today gives 864,000,000 ms / 86,400,000 = 10. A stored day after
        // today gives -1, which falls outside 0 to 55, so the flow goes on.
        int i = (int) (jTimeInMillis >= 0 ? jTimeInMillis / 86400000 : -1L);
        // Skip while fewer than 56 days have passed since the stored date.
        if (0 <= i && i < 56) {
            complete();
            return;
        } else if (!LoaderUtils.isLoggedIn(context)) {
            complete();
            return;
        } else {
            String quataToVariant = LoaderUtils.getQuataToVariant(context);
            FragmentActivity hostActivity2 = this.hostActivity;
            Context applicationContext = hostActivity2 != null ? hostActivity2.getApplicationContext() : null;
            if (applicationContext == null) {
                complete();
                return;
            } else {
                // Unlike every other branch, this one returns without calling complete().
                this.subscription = new EldeRaTask(applicationContext, 1);
                TaskBase.start(this.subscription, new TaskLambda(10, this, quataToVariant), new DispatchLambda(this, 27));
                return;
            }
        }
    }

    @Override
	public final void prepare() {
        // Clearing hostActivity first means a later start() completes straight away.
        this.hostActivity = null;
        TaskBase taskBase = this.subscription;
        if (taskBase != null) {
            taskBase.cancel();
        }
        this.subscription = null;
    }

    @Override
	public final void onPause(LifecycleOwner lifecycleOwner) {
        DialogFragment dialogFragment = this.dialog;
        if (dialogFragment != null) {
            // dismissAllowingStateLoss does not throw if the fragment manager has already saved
            // its state.
            dialogFragment.dismissAllowingStateLoss();
        }
        // The group is completed whether or not a dialog was showing.
        completeGroup();
    }
}
