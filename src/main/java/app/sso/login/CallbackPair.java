package app.sso.login;

import app.functions.Action;
import app.sso2.SsoLoginStep;

/**
 * 2 つのコールバックを束ねるクラスです。
 */
public final class CallbackPair {
    public final Action successCallback;
    public final Action failureCallback;

    /**
     * Stores both steps as given, without null checks.
     */
    public CallbackPair(SsoLoginStep successCallback, SsoLoginStep failureCallback) {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }
}
