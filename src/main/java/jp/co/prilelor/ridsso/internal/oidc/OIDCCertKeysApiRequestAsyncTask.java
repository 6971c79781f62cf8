/*
 * Runs the JWKS (cert keys) GET request off the main thread and turns the outcome into one of
 * three response types. doInBackground builds an HttpGetRequest from the request's URL, header and
 * timeouts, executes it, and classifies the HttpResponse. A successful body must be a JSON object
 * with every required key and a non-empty keys array, whose entries the request's JWK factory
 * parses. onPostExecute then routes the result to the matching callback on the main thread. The
 * request and callbacks fields are set once by the constructor and read from both threads.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.prilelor.ridsso.internal.jwx.JWK;
import jp.co.prilelor.ridsso.internal.net.HttpGetRequest;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCCertKeysApiRequestAsyncTask extends AsyncTask<Void, Void, OIDCWebApiResponse> {

    /**
     * Supplies the URL, optional header, timeouts, the JWK factory and the toFailure wrapper used
     * for every local error.
     */
    @NonNull
    public OIDCCertKeysApiRequest request;

    /**
     * onPostExecute invokes at most one of its three methods per run, picked by the runtime type
     * of the response.
     */
    @NonNull
    public OIDCWebApiRequest.Callbacks<OIDCCertKeysApi$Response$Success, OIDCCertKeysApi$Response$Error> callbacks;

    public OIDCCertKeysApiRequestAsyncTask(@NonNull OIDCCertKeysApiRequest request, @NonNull OIDCWebApiRequest.Callbacks<OIDCCertKeysApi$Response$Success, OIDCCertKeysApi$Response$Error> callbacks) {
        this.request = request;
        this.callbacks = callbacks;
    }

    @Override
    public OIDCWebApiResponse doInBackground(Void... params) {
        HttpGetRequest httpGetRequest = new HttpGetRequest(request.url);

        // A headers map is created only when a header is set, and it stays empty. The cast below
        // throws ClassCastException for any Header other than DefaultRequestHeader.
        if (this.request.header != null) {
            // the default request header adds no entries
            OIDCWebApiRequest.DefaultRequestHeader header = (OIDCWebApiRequest.DefaultRequestHeader) this.request.header;

            httpGetRequest.headers = new HashMap<>();
        }

        // A negative timeout leaves HttpGetRequest's own value. Zero and above are copied,
        // including the 30 * 1000 default set by OIDCWebApiRequest.
        if (this.request.readTimeout >= 0) {
            httpGetRequest.readTimeout = this.request.readTimeout;
        }
        if (this.request.connectTimeout >= 0) {
            httpGetRequest.connectTimeout = this.request.connectTimeout;
        }

        HttpResponse httpResponse;
        // Only a malformed URL is caught here. Every other outcome arrives as an HttpResponse
        // subtype handled by the chain below.
        try {
            httpResponse = httpGetRequest.execute();
        } catch (MalformedURLException e) {
            return this.request.toFailure(e);
        }

        OIDCWebApiResponse response;
        // Failure and Error are wrapped without reading the body. Only Success goes on to JSON
        // checks, and any other subtype becomes a failure.
        if (httpResponse instanceof HttpResponse.Failure) {
            response = new OIDCWebApiResponse.Failure((HttpResponse.Failure) httpResponse);
        } else if (httpResponse instanceof HttpResponse.Error) {
            response = new OIDCCertKeysApi$Response$Error((HttpResponse.Error) httpResponse);
        } else if (httpResponse instanceof HttpResponse.Success) {
            HttpResponse.Success success = (HttpResponse.Success) httpResponse;
            // A null or "" body fails before JSON parsing, so JSONObject never sees it.
            if (TextUtils.isEmpty(success.body)) {
                return this.request.toFailure(new IllegalStateException("Empty response body."));
            }
            JSONObject responseData;
            try {
                responseData = new JSONObject(success.body);
            } catch (JSONException e) {
                return this.request.toFailure(new IllegalStateException("failure convert response data to json object.", e));
            }

            // Every required key absent from the top-level object is gathered first, so one
            // failure message lists them all. Two missing keys give a message ending with both
            // names.
            ArrayList<OIDCCertKeysApi$Response$Success.Key> requiredEmptyKeys = new ArrayList<>();
            for (OIDCCertKeysApi$Response$Success.Key key : OIDCCertKeysApi$Response$Success.Key.required) {
                boolean contain = responseData.has(key.name());
                if (!contain) {
                    requiredEmptyKeys.add(key);
                }
            }
            if (requiredEmptyKeys.size() > 0) {
                return this.request.toFailure(new IllegalStateException("Empty response require param. " + requiredEmptyKeys));
            }

            try {
                // getJSONArray throws JSONException when the member is not an array, which the
                // catch below turns into an invalid-data failure.
                JSONArray array = responseData.getJSONArray(OIDCCertKeysApi$Response$Success.Key.keys.name());
                if (array == null || array.length() == 0) {
                    response = this.request.toFailure(new IllegalStateException("Cert keys is empty."));
                } else {
                    OIDCCertKeysApi$Response$Success.Builder builder = new OIDCCertKeysApi$Response$Success.Builder(success, null);
                    // Entries the factory parses to null are dropped without error, so a success
                    // can hold fewer keys than the array, even none.
                    for (int i = 0; i < array.length(); i++) {
                        JWK jwk = this.request.jwkFactory.parse(array.getJSONObject(i));
                        if (jwk != null) {
                            builder.keys.add(jwk);
                        }
                    }
                    response = new OIDCCertKeysApi$Response$Success(builder, null);
                }
            } catch (JSONException e) {
                response = this.request.toFailure(new IllegalStateException("invalid response data.", e));
            }
        } else {
            response = this.request.toFailure(new IllegalStateException("unknown http response..."));
        }

        return response;
    }

    /**
     * Runs on the main thread after doInBackground. A response matching none of the three types
     * triggers no callback.
     */
    @Override
    public void onPostExecute(OIDCWebApiResponse response) {
        if (response instanceof OIDCWebApiResponse.Failure) {
            this.callbacks.onFailure((OIDCWebApiResponse.Failure) response);
        } else if (response instanceof OIDCCertKeysApi$Response$Error) {
            this.callbacks.onError((OIDCCertKeysApi$Response$Error) response);
        } else if (response instanceof OIDCCertKeysApi$Response$Success) {
            this.callbacks.onSuccess((OIDCCertKeysApi$Response$Success) response);
        }
    }
}
