package biometric;

import android.hardware.biometrics.BiometricPrompt;

import app.biometric.BiometricAuthenticator;

/**
 * The biometric prompt's results. Success asks for the ID token with the biometric amr; an error
 * (including a cancel) still asks for one, with no amr. Listening stops either way.
 */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricAuthenticator authenticator;

    public BiometricAuthCallback(BiometricAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        BiometricAuthenticator.stopListeningBiometric(authenticator);
        authenticator.requestAccessToken(null);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // A screen already gone takes no token.
        if (authenticator.isFinished()) {
            BiometricAuthenticator.stopListeningBiometric(authenticator);
            return;
        }
        authenticator.requestAccessToken("urn:recruit:amr:biometric");
        BiometricAuthenticator.stopListeningBiometric(authenticator);
    }
}
