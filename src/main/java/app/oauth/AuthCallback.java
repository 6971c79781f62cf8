/*
 * Receives each finished task result on the main thread, split into failure, redirect and
 * token-success paths.
 */
package app.oauth;

public interface AuthCallback {
    void onFailure(AuthResult authResult);

    void onRedirect(SuccessResult successResult);

    void onTokenSuccess(AuthResult authResult);
}
