/*
 * Runs OIDCAvailabilityAppApiRequest.execute on a background thread and, back on the main thread,
 * passes its result to one of three callbacks according to its runtime type. Failure is checked
 * first, then the availability error, then success.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCAvailabilityAppApiRequestAsyncTask extends AsyncTask<Void, Void, OIDCWebApiResponse> {
    @NonNull public OIDCAvailabilityAppApiRequest request;
    @NonNull public OIDCWebApiRequest.Callbacks<OIDCAvailabilityAppApi$Response$Success, OIDCAvailabilityAppApi$Response$Error> callbacks;

    public OIDCAvailabilityAppApiRequestAsyncTask(
            @NonNull OIDCAvailabilityAppApiRequest request,
            @NonNull OIDCWebApiRequest.Callbacks<OIDCAvailabilityAppApi$Response$Success, OIDCAvailabilityAppApi$Response$Error> callbacks) {
        this.request = request;
        this.callbacks = callbacks;
    }

    @Override
    public OIDCWebApiResponse doInBackground(Void... params) {
        // All validation, networking and parsing happen in the request, so this task adds only the
        // threading.
        return request.execute();
    }

    @Override
    public void onPostExecute(final OIDCWebApiResponse response) {
        // A result matching none of the three types reaches no callback, so the caller then gets
        // no notification.
        if(response instanceof OIDCWebApiResponse.Failure) {
            callbacks.onFailure((OIDCWebApiResponse.Failure) response);
        } else if(response instanceof OIDCAvailabilityAppApi$Response$Error) {
            callbacks.onError((OIDCAvailabilityAppApi$Response$Error) response);
        } else if(response instanceof OIDCAvailabilityAppApi$Response$Success) {
            callbacks.onSuccess((OIDCAvailabilityAppApi$Response$Success) response);
        }
    }
}
