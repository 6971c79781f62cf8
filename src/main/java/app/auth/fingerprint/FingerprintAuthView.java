package app.auth.fingerprint;

/**
 * The screen a FingerprintAuthenticator reports to; RSOFingerprintActivity is the one kind, and
 * the authenticator casts to it.
 */
public interface FingerprintAuthView {
}
