/*
 * Pairs a ResultCallback with an int mode as a ResultListener; neither value changes after
 * construction.
 */
package app.auth4;

import app.events.ResultListener;

public final class AuthListenerWrapper implements ResultListener {
    public final ResultCallback listener;
    public final int mode;

    public AuthListenerWrapper(ResultCallback listener, final int mode) {
        this.mode = mode;
        this.listener = listener;
    }
}
