package app.sso.login;

import kotlin.jvm.functions.Function0;

import app.sso2.SsoLoginStep;

/**
 * 2 つのコールバックを束ねるクラスです。SsoLoginActivity runs onGranted when every requested
 * permission was granted, else onDenied.
 */
public final class CallbackPair {
    public final Function0 onGranted;
    public final Function0 onDenied;

    /**
     * Stores both steps as given, without null checks.
     */
    public CallbackPair(SsoLoginStep onGranted, SsoLoginStep onDenied) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }
}
