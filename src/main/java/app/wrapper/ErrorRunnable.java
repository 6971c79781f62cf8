package app.wrapper;

import app.callbacks.CallbackDispatcher;
import app.callbacks.EventHub;
import app.callbacks.HomeFragment;
import app.callbacks.TaskRunnable2;
import kotlin.jvm.functions.Function1;
import logging.Logger;

/**
 * Runnables sharing one class; kind selects which one runs. Kind 4 (the only one) finishes an
 * extension's registration on the event hub's thread: target is the registration's callback
 * dispatcher and extra the outcome. The registrant's callback, if any, learns the outcome; an
 * extension that failed to start is taken off the hub again.
 */
public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ErrorRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        TaskRunnable2 registration = (TaskRunnable2) ((CallbackDispatcher) target).target;
        HomeFragment error = (HomeFragment) extra;
        Function1 callback = (Function1) registration.owner;
        if (callback != null) {
            callback.invoke(error);
        }
        String name = ((Class) registration.extra).getName();
        if (error != HomeFragment.None) {
            ((EventHub) registration.slot).extensions.remove(name);
            Logger.warn("MobileCore", "EventHub", "Extension " + name + " failed to register: " + error);
        } else {
            Logger.info("MobileCore", "EventHub", "Extension " + name + " registered");
        }
    }
}
