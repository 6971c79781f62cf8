/*
 * Receives how an auth flow ends: an error code and message, a success with redirect URI, code,
 * verifier and state, a cancel, or a close.
 */
package app.sso.login;

import android.net.Uri;

public interface AuthResultHandler {
    void onAuthError(int errorCode, String message);

    void onAuthSuccess(Uri uri, String code, String codeVerifier, String state);

    void onCancel();

    void onClose();
}
