/*
 * Exchanges token parameters for tokens with a POST in the background and reports the outcome to
 * an AuthCallback on the main thread. The request field is a template: its headers field must hold
 * a TokenParams, and its URL, settings object and timeouts are copied onto a new POST. Parameters
 * are validated before any network call; the response then becomes SuccessResult for an
 * HttpExceptionResponse, ErrorResult for an HTTP error, IdTokenResult for a complete token body,
 * or an HttpRequest.errorResult error otherwise.
 */
package app.oauth;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;
import app.http.HttpGetRequest;
import app.http.HttpPostRequest;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.HttpSuccessResponse;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAccessTokenApi$Response$Success;
import provider.NotificationSettingsView;

public final class TokenRequestTask extends  AsyncTask<Void, Void, AuthResult> {
    public HttpGetRequest request;

    public AuthCallback callback;

    @Override
    public final AuthResult doInBackground(Void[] dArr) {
        TokenParams tokenParams;
        AuthResult errorResult;
        HttpRequest request = this.request;

        // The template's headers field carries the TokenParams; a null value skips to the request
        // parameter is null error at the end.
        tokenParams = (TokenParams) request.headers;
        if (tokenParams != null) {
            try {
                // Invalid params return an error here, so no request is sent when, e.g.,
                // grant_type is wrong.
                tokenParams.validateParams();
            } catch (IllegalArgumentException e) {
                return HttpRequest.errorResult(e);
            }
            HttpPostRequest httpPostRequest = new HttpPostRequest(request.url);
            NotificationSettingsView params = (NotificationSettingsView) request.params;
            if (params != null) {
                HashMap map = new HashMap();
                // The default request header adds no entries, so the map stays empty.
                httpPostRequest.headers = map;
            }
            // The token params become the POST's form body.
            httpPostRequest.params = tokenParams.getParams();
            int readTimeout = request.readTimeout;
            // Negative timeouts are treated as unset and keep the POST's own defaults.
            if (readTimeout >= 0) {
                httpPostRequest.readTimeout = readTimeout;
            }
            int connectTimeout = request.connectTimeout;
            if (connectTimeout >= 0) {
                httpPostRequest.connectTimeout = connectTimeout;
            }
            HttpResponse executePost;
            try {
                executePost = httpPostRequest.executePost();
            } catch (MalformedURLException e) {
                return HttpRequest.errorResult(e);
            }
            // An HttpExceptionResponse is wrapped in SuccessResult, which onPostExecute routes to
            // onRedirect.
            if (executePost instanceof HttpExceptionResponse) {
                errorResult = new SuccessResult(executePost);
            } else if (executePost instanceof HttpErrorResponse) {
                try {
                    // Takes the error string from a JSON body, e.g. {"error":"invalid_grant"}
                    // gives invalid_grant; a non-JSON body or one without an error key yields an
                    // empty string instead.
                    errorResult = new ErrorResult((HttpErrorResponse) executePost, new JSONObject(((HttpErrorResponse) executePost).body).getString("error"));
                } catch (JSONException unused) {
                    errorResult = new ErrorResult((HttpErrorResponse) executePost, "");
                }
            } else if (executePost instanceof HttpSuccessResponse) {
                HttpSuccessResponse httpSuccessResponse = (HttpSuccessResponse) executePost;
                String str = httpSuccessResponse.body;
                if (TextUtils.isEmpty(str)) {
                    errorResult = HttpRequest.errorResult(new IllegalStateException("Empty response body."));
                } else {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // Gathers all required keys the body lacks so the error names every one of
                        // them.
                        List arrayList = new ArrayList();
                        for (OIDCAccessTokenApi$Response$Success.Key key : OIDCAccessTokenApi$Response$Success.Key.required) {
                            if (!jSONObject.has(key.name())) {
                                arrayList.add(key);
                            }
                        }
                        if (arrayList.size() > 0) {
                            errorResult = HttpRequest.errorResult(new IllegalStateException("Empty response require param. " + arrayList));
                        } else {
                            TokenResponse tokenResponse = new TokenResponse();
                            // The response is attached first so IdTokenResult can hand it on to
                            // ProtocolResult.
                            tokenResponse.response = httpSuccessResponse;
                            try {
                                // These reads only check that each field exists and can be read as
                                // its type; apart from id_token their values are not kept, and any
                                // failure throws JSONException into the catch below.
                                jSONObject.getString("access_token");
                                jSONObject.getString("auto_login");
                                jSONObject.getInt("expires_in");
                                // id_token and prompt are optional; without id_token the result's
                                // idToken stays null.
                                if (jSONObject.has("id_token")) {
                                    tokenResponse.idToken = jSONObject.getString("id_token");
                                }
                                jSONObject.getString("new_regist_flg");
                                if (jSONObject.has("prompt")) {
                                    jSONObject.getString("prompt");
                                }
                                jSONObject.getString("refresh_token");
                                jSONObject.getString("scope");
                                jSONObject.getString("token_type");
                                errorResult = new IdTokenResult(tokenResponse);
                            } catch (JSONException e) {
                                // A body lacking, e.g., refresh_token ends here as an error result
                                // instead of an IdTokenResult.
                                errorResult = HttpRequest.errorResult(e);
                                return errorResult;
                            }
                        }
                    } catch (JSONException e2) {
                        // Reached when the body cannot be parsed as a JSON object.
                        errorResult = HttpRequest.errorResult(e2);
                        return errorResult;
                    }
                }
            } else {
                errorResult = HttpRequest.errorResult(new IllegalStateException("unknown http response..."));
            }
        } else {
            return HttpRequest.errorResult(new IllegalArgumentException("request parameter is null."));
        }
        return errorResult;
    }

    @Override
    public final void onPostExecute(AuthResult authResult) {
        // A result of any other type, or null, reaches no callback.
        if (authResult instanceof SuccessResult) {
            this.callback.onRedirect((SuccessResult) authResult);
        } else if (authResult instanceof ErrorResult) {
            this.callback.onFailure((ErrorResult) authResult);
        } else if (authResult instanceof IdTokenResult) {
            this.callback.onTokenSuccess((IdTokenResult) authResult);
        }
    }
}
