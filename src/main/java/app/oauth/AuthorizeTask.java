/*
 * Carries a prepared GET request through an AsyncTask and hands its result to an AuthCallback.
 * Both public fields must be set before execute, since the background step and the main-thread
 * step dereference them without checks.
 */
package app.oauth;

import android.os.AsyncTask;

import app.http.HttpGetRequest;

/**
 * Runs request.execute off the main thread, then dispatches the result by type on the main
 * thread.
 */
public final class AuthorizeTask extends AsyncTask<Void, Void, AuthResult> {
    public HttpGetRequest request;

    public AuthCallback callback;

    @Override
    public final AuthResult doInBackground(Void[] dArr) {
        return request.execute();
    }

    @Override
    public final void onPostExecute(AuthResult result) {
        // Checked in order; a null result or any other AuthResult type, such as ErrorResult,
        // matches no branch and reaches no callback.
        if (result instanceof SuccessResult) {
            this.callback.onRedirect((SuccessResult) result);
        } else if (result instanceof ResponseResult) {
            this.callback.onFailure((ResponseResult) result);
        } else if (result instanceof TokenValidationResult) {
            this.callback.onTokenSuccess((TokenValidationResult) result);
        }
    }
}
