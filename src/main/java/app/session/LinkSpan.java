package app.session;

import com.adobe.marketing.mobile.AdobeCallback;

/**
 * A PAUSE held back by the lifecycle timer: once the delay is up it becomes the current state of
 * the state manager and its callback hears TRUE.
 */
public final class LinkSpan implements AdobeCallback<Boolean> {
    private final SessionHolder manager;
    private final LifecycleState state;
    private final AdobeCallback<Boolean> callback;

    public LinkSpan(SessionHolder manager, LifecycleState state, AdobeCallback callback) {
        this.manager = manager;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void call(Boolean complete) {
        if (!Boolean.TRUE.equals(complete)) {
            return;
        }
        synchronized (manager.content) {
            manager.data = state;
            ((Expression) manager.parent).cancel();
            callback.call(Boolean.TRUE);
            manager.extra = null;
        }
    }
}
