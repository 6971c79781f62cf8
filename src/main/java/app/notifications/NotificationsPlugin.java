/*
 * Notifications plugin driven by activity lifecycle callbacks. initialize must run first: it
 * records the instance, registers the plugin for lifecycle callbacks, creates the token registrar,
 * and registers the registrar, state store and event queue as modules. After that, each resumed
 * activity starts token registration on a background thread and is held through a weak reference
 * until it pauses.
 */
package app.notifications;

import android.app.Activity;

import app.base.PushNotificationUtils;
import app.dispatch2.DispatchLambda;
import app.eventqueue.EventQueue;
import app.eventstore.KarteUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.lifecycle2.ActivityTracker;
import app.log.Logger;
import app.notification.KarteRegistrar;
import app.analytics.StateStore;
import app.plugin.Plugin;
import app.util.ActivityLifecycleAdapter;

import java.lang.ref.WeakReference;

public final class NotificationsPlugin extends ActivityLifecycleAdapter implements Plugin {

    public final String pluginName = "notifications";
    public final String pluginVersion = "2.11.0";
    public final boolean enabled = true;

    public ActivityTracker app;
    public KarteRegistrar registrar;
    public final StateStore stateStore = StateStore.INSTANCE;
    public final EventQueue eventQueue = new EventQueue(2);

    public WeakReference<Activity> activityRef;

    /**
     * Holds the last plugin passed through initialize.
     */
    public static NotificationsPlugin instance;

    @Override public boolean isEnabled() { return enabled; }
    @Override public String getName() { return pluginName; }
    @Override public String getVersion() { return pluginVersion; }

    @Override
    public void initialize(ActivityTracker app) {
        Intrinsics.checkNotNullParameter(app, "app");
        instance = this;

        this.app = app;
        // Looks up the BasePlugin module and hands the lookup result to ensureNullHandler.
        PushNotificationUtils.ensureNullHandler(app.findModule(BasePlugin.class));
        app.getApplication().registerActivityLifecycleCallbacks(this);

        // Must be created in initialize, because a resume before that throws the
        // uninitialized-property exception.
        this.registrar = new KarteRegistrar(app.getApplication());
        ActivityTracker.registerModule(registrar);
        ActivityTracker.registerModule(stateStore);
        ActivityTracker.registerModule(eventQueue);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Cleared on every pause, so the reference only ever points at a resumed activity.
        activityRef = null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.verbose("Karte.Notifications", "onActivityResumed " + activity);
        KarteRegistrar r = registrar;
        if (r == null) {
            Intrinsics.throwUninitializedPropertyAccessException("registrar");
            throw null;
        }
        // Runs the token registration on a named background thread
        KarteUtilsKt.startThread("io.karte.android.notifications.TokenRegistrar", new DispatchLambda(r, 1), 23);
        // A weak reference, so the plugin does not keep a finished activity from being garbage
        // collected.
        activityRef = new WeakReference<>(activity);
    }
}
