/*
 * Runs the token request off the main thread and hands the outcome to callbacks on it.
 * doInBackground first checks the parameters through clear, then posts them as form parameters
 * with any non-negative timeouts. It classifies the HTTP result: a Failure is wrapped as is, an
 * Error becomes an error response carrying the JSON error code, and a Success becomes a success
 * response only if its body is non-empty JSON containing every required key. Local problems return
 * request.toFailure instead of throwing, and onPostExecute dispatches by the result's runtime
 * type.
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
import java.util.List;

import jp.co.prilelor.ridsso.internal.net.HttpPostRequest;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCAccessTokenApiRequestAsyncTask extends AsyncTask<Void, Void, OIDCWebApiResponse> {
    @NonNull public OIDCAccessTokenApiRequest request;
    @NonNull public OIDCWebApiRequest.Callbacks<OIDCAccessTokenApi$Response$Success, OIDCAccessTokenApi$Response$Error> callbacks;

    public OIDCAccessTokenApiRequestAsyncTask(
            @NonNull OIDCAccessTokenApiRequest request,
            @NonNull OIDCWebApiRequest.Callbacks<OIDCAccessTokenApi$Response$Success, OIDCAccessTokenApi$Response$Error> callbacks) {
        this.request = request;
        this.callbacks = callbacks;
    }

    @Override
    public OIDCWebApiResponse doInBackground(Void... voids) {
        OIDCWebApiResponse response;
        // A null param, or one whose clear throws, ends the task before any network call, as a
        // Failure built from the exception.
        if(request.param != null) {
            try {
                request.param.clear();
            } catch (IllegalArgumentException e) {
                return request.toFailure(e);
            }
        } else {
            return request.toFailure(new IllegalArgumentException("request parameter is null."));
        }

        HttpPostRequest client = new HttpPostRequest(request.url);
        if(request.header != null) {
            // headers are sent as an empty map
            client.headers = new HashMap<>();
        }
        client.params = request.param.getParams();
        // A negative timeout leaves the client's timeout field untouched.
        if(request.readTimeout >= 0) {
            client.readTimeout = request.readTimeout;
        }
        if(request.connectTimeout >= 0) {
            client.connectTimeout = request.connectTimeout;
        }
        HttpResponse httpResponse;
        try {
            // Only MalformedURLException is caught here; it becomes a Failure before any response
            // is classified.
            httpResponse = client.execute();
        } catch (MalformedURLException e) {
            return request.toFailure(e);
        }
        if(httpResponse instanceof HttpResponse.Failure) {
            HttpResponse.Failure failureResponse = (HttpResponse.Failure) httpResponse;
            response = new OIDCWebApiResponse.Failure(failureResponse);
        } else if(httpResponse instanceof HttpResponse.Error) {
            HttpResponse.Error errorResponse = (HttpResponse.Error) httpResponse;
            try {
                // A body such as {"error":"invalid_grant"} yields the errorCode invalid_grant; a
                // non-JSON body, or one without an error field, falls to the catch and gets an
                // empty code.
                JSONObject errorbody = new JSONObject(errorResponse.body);
                String errorCode = errorbody.getString(OIDCAccessTokenApi$Response$Error.Key.error.name());
                response = new OIDCAccessTokenApi$Response$Error(errorResponse, errorCode);
            } catch (JSONException e) {
                response = new OIDCAccessTokenApi$Response$Error(errorResponse, "");
            }
        } else if(httpResponse instanceof HttpResponse.Success) {
            HttpResponse.Success httpSuccessResponse = (HttpResponse.Success) httpResponse;
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON
            // parser.
            if(TextUtils.isEmpty(httpSuccessResponse.body)) {
                response = request.toFailure(new IllegalStateException("Empty response body."));
            } else {
                JSONObject json;

                try {
                    json = new JSONObject(httpSuccessResponse.body);
                } catch (JSONException e) {
                    return request.toFailure(e);
                }

                // All missing keys are gathered first so the failure message lists them together,
                // e.g. [refresh_token, scope].
                List<OIDCAccessTokenApi$Response$Success.Key> missing = new ArrayList<>();
                for (OIDCAccessTokenApi$Response$Success.Key key : OIDCAccessTokenApi$Response$Success.Key.required) {
                    if(!json.has(key.name())) {
                        missing.add(key);
                    }
                }
                if(missing.size() > 0) {
                    response = request.toFailure(new IllegalStateException("Empty response require param. " + missing));
                } else {
                    // The marker argument is passed as null; the Builder constructor does not use
                    // it.
                    OIDCAccessTokenApi$Response$Success.Builder success = new OIDCAccessTokenApi$Response$Success.Builder(httpSuccessResponse, null);
                    try {
                        success.accessToken = json.getString(OIDCAccessTokenApi$Response$Success.Key.access_token.name());
                        success.autoLogin = json.getString(OIDCAccessTokenApi$Response$Success.Key.auto_login.name());
                        // getInt accepts a numeric string such as "3600" as well as a number; any
                        // other value throws and the task returns a Failure.
                        success.expiresIn = json.getInt(OIDCAccessTokenApi$Response$Success.Key.expires_in.name());
                        // id_token and prompt are not in required, so they are read only when
                        // present and otherwise stay null on the Builder.
                        if(json.has(OIDCAccessTokenApi$Response$Success.Key.id_token.name()))
                            success.idToken = json.getString(OIDCAccessTokenApi$Response$Success.Key.id_token.name());
                        success.newRegistFlg = json.getString(OIDCAccessTokenApi$Response$Success.Key.new_regist_flg.name());
                        if(json.has(OIDCAccessTokenApi$Response$Success.Key.prompt.name()))
                            success.prompt = json.getString(OIDCAccessTokenApi$Response$Success.Key.prompt.name());
                        success.refreshToken = json.getString(OIDCAccessTokenApi$Response$Success.Key.refresh_token.name());
                        success.scope = json.getString(OIDCAccessTokenApi$Response$Success.Key.scope.name());
                        success.tokenType = json.getString(OIDCAccessTokenApi$Response$Success.Key.token_type.name());
                        response = new OIDCAccessTokenApi$Response$Success(success, null);
                    } catch (JSONException e) {
                        // Returning here skips the final assignment, so the partly filled Builder
                        // is dropped.
                        return request.toFailure(e);
                    }
                }
            }
        } else {
            // Reached for an HttpResponse that is none of the three known subtypes, including
            // null, since instanceof is false for null.
            response = request.toFailure(new IllegalStateException("unknown http response..."));
        }

        return response;
    }

    @Override
    public void onPostExecute(final OIDCWebApiResponse response) {
        // Failure is tested first, then the token error, then success; a result matching none of
        // them calls no callback.
        if(response instanceof OIDCWebApiResponse.Failure) {
            callbacks.onFailure((OIDCWebApiResponse.Failure) response);
        } else if(response instanceof OIDCAccessTokenApi$Response$Error) {
            callbacks.onError((OIDCAccessTokenApi$Response$Error) response);
        } else if(response instanceof OIDCAccessTokenApi$Response$Success) {
            callbacks.onSuccess((OIDCAccessTokenApi$Response$Success) response);
        }
    }
}
