package app.image;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak reference to an action's target that keeps the action, so that once the target is
 * collected StartupTask's cleanup loop can hand the action on.
 */
public final class ActionReference<T> extends WeakReference<T> {
    public final Object action;

    public ActionReference(Object action, T referent, ReferenceQueue<? super T> queue) {
        super(referent, queue);
        this.action = action;
    }
}
