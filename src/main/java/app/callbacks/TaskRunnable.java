/*
 * Runs one of many unrelated deferred actions, chosen by kind, and casts payload to the type that
 * case expects. A payload of the wrong type fails with ClassCastException. The cases cover
 * extension unregistration, reference-queue draining, RPC timeouts, app backgrounding in a session
 * tracker, trigger registration, forced wake-lock release, completion callbacks, view attachment,
 * overlay display and auth-result dispatch. Kind 9 has no case, so it reaches the default branch
 * along with every other unlisted value.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.adobe.marketing.mobile.Extension;
import com.google.android.gms.internal.measurement.BackgroundLoggingFlagsSupplier;

import app.account.AccountHelper;
import app.measurement.AppCallbackHolder;
import app.oauth.AuthCallback;
import app.oauth.AuthResult;
import app.oauth.RedirectResult;
import app.oauth.StateResult;
import app.oauth.SuccessResult;
import app.overlay.AnimationEndListener;
import app.overlay.MessageOverlayView;
import app.overlay.MessageState;
import cache.ReferenceCleaner;
import cache.TrackedReference;
import kotlin.jvm.functions.Function1;
import app.measurement.MeasurementService;
import logging.Logger;
import measurement.BackgroundTimer;
import measurement.DelayedCallbackTask;
import measurement.MeasurementTask;
import measurement.MeasurementUtils;
import measurement.SessionTracker;
import rpc.CompletionListener;
import rpc.ListenerHolder;
import rpc.PendingCall;
import wakelock.TimedWakeLock;
import widgets.Indicator;

import java.io.IOException;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable(Object runnable, int i) {
        this.kind = i;
        this.payload = runnable;
    }

    @Override
    public final void run() {
        Object obj = this.payload;
        switch (this.kind) {
            case 0:
                ((Function1) obj).invoke(HomeFragment.DuplicateExtensionName);
                return;
            case 1:
                // Any Exception from the extension's f() is swallowed, so the "Extension
                // unregistered" line is logged even when that call fails or the extension is null.
                FlagRegistry container = (FlagRegistry) obj;
                Extension extension = container.extension;
                if (extension != null) {
                    try {
                        extension.f();
                    } catch (Exception unused) {
                    }
                }
                Logger.info("MobileCore", container.logTag(), "Extension unregistered");
                return;
            case 2:
                com.bumptech.glide.m_2 manager = (com.bumptech.glide.m_2) obj;
                manager.c.e(manager);
                return;
            case 3:
                ReferenceCleaner cleaner = (ReferenceCleaner) obj;
                // Drains the reference queue for the lifetime of the thread.
                while (true) {
                    try {
                        while (true) {
                            // queue.remove() blocks until a reference is enqueued, so this loop
                            // only ends on interruption. The interrupt flag is then restored so
                            // the thread's owner can still observe it.
                            cleaner.cleanup((TrackedReference) cleaner.queue.remove());
                        }
                    } catch (InterruptedException unused2) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 4:
                IOException iOException = new IOException("TIMEOUT");
                // The "No response" warning is logged only when trySetError returns true.
                // Otherwise the timeout has no visible effect.
                if (((PendingCall) obj).trySetError(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 5:
                DelayedCallbackTask delayedCallbackTask = (DelayedCallbackTask) obj;
                AccountHelper accountHelper = delayedCallbackTask.owner;
                // startTime is the timestamp attached to the background log entry or event below.
                long j = delayedCallbackTask.startTime;
                ((SessionTracker) accountHelper.delegate).checkThread();
                ((SessionTracker) accountHelper.delegate).logger().verbose.log("Application going to the background");
                ((SessionTracker) accountHelper.delegate).settings().backgroundFlag.set(true);
                // The tracker is marked as in the background after the settings flag has been set,
                // and both steps run after the thread check.
                SessionTracker tracker = (SessionTracker) accountHelper.delegate;
                tracker.checkThread();
                tracker.inBackground = true;
                // When the config is not active, the timer's pending task is cancelled and the
                // timer is updated with delayMillis.
                if (!((SessionTracker) accountHelper.delegate).config().isActive()) {
                    BackgroundTimer timer = ((SessionTracker) accountHelper.delegate).timer;
                    long j2 = delayedCallbackTask.delayMillis;
                    timer.pendingTask.cancel();
                    ((SessionTracker) accountHelper.delegate).timer.update(j2, false, false);
                }
                BackgroundLoggingFlagsSupplier.INSTANCE.get().getClass();
                // With LOG_BACKGROUND_TIMESTAMP enabled, only a debug line with the timestamp is
                // written. Otherwise an "_ab" event with origin "auto" and an empty bundle is
                // logged at startTime.
                if (((SessionTracker) accountHelper.delegate).config().isEnabled(null, measurement.Flags.LOG_BACKGROUND_TIMESTAMP)) {
                    ((SessionTracker) accountHelper.delegate).logger().debug.logValue(Long.valueOf(j), "Application backgrounded at: timestamp_millis");
                    return;
                } else {
                    ((SessionTracker) accountHelper.delegate).eventLogger().logEvent("auto", "_ab", new Bundle(), j);
                    return;
                }
            case 6:
                MeasurementService appMeasurement = (MeasurementService) obj;
                MeasurementUtils utils = appMeasurement.utils;
                MeasurementService.checkInitialized(utils);
                utils.checkThread();
                // Only an eligibility result of 1 starts a new thread running MeasurementTask kind
                // 3 on the registrar. Any other value logs a warning and registers nothing.
                if (utils.triggerEligibility() == 1) {
                    AppCallbackHolder registrar = appMeasurement.registrar;
                    MeasurementService.checkInitialized(registrar);
                    new Thread(new MeasurementTask(registrar, 3)).start();
                    return;
                }
                MeasurementService.checkInitialized(appMeasurement.logger);
                appMeasurement.logger.warning.log("registerTrigger called but app not eligible");
                return;
            case 7:
                TimedWakeLock wakeLock = (TimedWakeLock) obj;
                synchronized (wakeLock.lock) {
                    // The whole check runs under the wake lock's own lock. If it is still held
                    // after forceRelease, count is set to 1 before release is called, whatever the
                    // count was before.
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", wakeLock.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                        wakeLock.forceRelease();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 8:
                // The listener is read and invoked while the lock is held, so onComplete runs
                // under that lock. A null listener is skipped.
                synchronized (((ListenerHolder) obj).lock) {
                    Object obj2 = ((ListenerHolder) obj).listener;
                    if (((CompletionListener) obj2) != null) {
                        ((CompletionListener) obj2).onComplete();
                    }
                }
                return;
            case 10:
                ((Indicator) obj).setActive(false);
                return;
            case 11:
                io.karte.android.inappmessaging.internal.view.WindowView messageView = (io.karte.android.inappmessaging.internal.view.WindowView) obj;
                // Does nothing when the view is already attached or isAttaching is already set.
                if (messageView.isAttachedToWindow() || messageView.isAttaching) {
                    return;
                }
                // isAttaching is set before attach, so a second run during attachment returns
                // early. If attach throws, the flag is cleared and the view is removed from the
                // window manager before the exception is rethrown.
                try {
                    ((io.karte.android.inappmessaging.internal.view.WindowView) obj).isAttaching = true;
                    io.karte.android.inappmessaging.internal.view.WindowView.attach((io.karte.android.inappmessaging.internal.view.WindowView) obj);
                    return;
                } catch (Exception e) {
                    messageView.isAttaching = false;
                    messageView.windowManager.removeView(messageView);
                    throw e;
                }
            case 12:
                AnimationEndListener animationEndListener = (AnimationEndListener) obj;
                // The owner's children are shown before its status becomes NOWSHOW.
                MessageOverlayView.showChildren(animationEndListener.owner);
                animationEndListener.owner.status = MessageState.NOWSHOW;
                return;
            default:
                // The payload's owner delegate receives the result according to its type:
                // SuccessResult goes to onRedirect, RedirectResult to onFailure, and StateResult
                // to onTokenSuccess. Any other result, including null, is ignored.
                TaskRunnable2 task = (TaskRunnable2) obj;
                AccountHelper owner = ((AccountHelper) task.owner);
                AuthResult result = ((AuthResult) task.slot);
                if (result instanceof SuccessResult) {
                    ((AuthCallback) owner.delegate).onRedirect((SuccessResult) result);
                    return;
                } else if (result instanceof RedirectResult) {
                    ((AuthCallback) owner.delegate).onFailure((RedirectResult) result);
                    return;
                } else if (result instanceof StateResult) {
                    ((AuthCallback) owner.delegate).onTokenSuccess((StateResult) result);
                    return;
                } else {
                    return;
                }
        }
    }
}
