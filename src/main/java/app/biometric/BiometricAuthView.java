package app.biometric;

/**
 * The screen a BiometricAuthenticator reports to; RSOBiometricAuthorizationActivity is the one
 * kind, and the authenticator casts to it.
 */
public interface BiometricAuthView {
}
