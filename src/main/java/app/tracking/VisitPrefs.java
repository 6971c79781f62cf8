package app.tracking;

/**
 * The version of the authenticator that a request came with ("baseAuthenticatorVersionInt"), or
 * the one stored from the last check.
 */
public final class VisitPrefs {
    public int authenticatorVersion;
}
