/*
 * Fetches a set of JSON web keys with a GET request in the background and reports the outcome to
 * an AuthCallback on the main thread. The request field supplies the URL, an optional settings
 * object, timeouts and the parser applied to each key, and callback receives the result, so both
 * must be set before execute. doInBackground maps each response type to an AuthResult: an
 * HttpExceptionResponse becomes SuccessResult, an HTTP error ErrorTokenResult, a usable key list
 * KeysResult, and malformed input an error from HttpRequest.errorResult.
 */
package app.oauth;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountHelper;
import app.auth.jwt.JsonWebKey;
import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;
import app.http.HttpGetRequest;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.HttpSuccessResponse;
import jp.co.prilelor.ridsso.internal.oidc.OIDCCertKeysApi$Response$Success;
import provider.NotificationSettingsView;

public final class FetchKeysTask extends AsyncTask<Void, Void, AuthResult> {
    public KeysErrorResult request;

    public AuthCallback callback;

    @Override
    public final AuthResult doInBackground(Void[] dArr) {
        AuthResult errorResult;
        KeysErrorResult keysErrorResult = request;
        HttpGetRequest httpGetRequest = new HttpGetRequest(keysErrorResult.url);
        NotificationSettingsView params = (NotificationSettingsView) keysErrorResult.params;
        // Only the presence of the settings object matters here; its contents are not read.
        if (params != null) {
            HashMap map = new HashMap();
            // The default request header adds no entries, so the map stays empty.
            httpGetRequest.params = map;
        }
        int readTimeout = keysErrorResult.readTimeout;
        // A negative timeout counts as unset and leaves the GET's own default, while 0 is copied,
        // e.g. readTimeout -1 keeps the default but 0 overrides it.
        if (readTimeout >= 0) {
            httpGetRequest.readTimeout = readTimeout;
        }
        int connectTimeout = keysErrorResult.connectTimeout;
        if (connectTimeout >= 0) {
            httpGetRequest.connectTimeout = connectTimeout;
        }
        HttpResponse execute;
        try {
            // lets the MalformedURLException below be caught
            if (false) {
                throw (MalformedURLException) null;
            }
            execute = httpGetRequest.executeGet();
        } catch (MalformedURLException e) {
            return HttpRequest.errorResult(e);
        }
        // An HttpExceptionResponse is wrapped in SuccessResult, which onPostExecute routes to
        // onRedirect.
        if (execute instanceof HttpExceptionResponse) {
            return new SuccessResult(execute);
        }
        if (execute instanceof HttpErrorResponse) {
            return new ErrorTokenResult((HttpErrorResponse) execute);
        }
        if (execute instanceof HttpSuccessResponse) {
            HttpSuccessResponse httpSuccessResponse = (HttpSuccessResponse) execute;
            String str = httpSuccessResponse.body;
            // A null or empty body is reported as an error before any JSON parsing.
            if (TextUtils.isEmpty(str)) {
                errorResult = HttpRequest.errorResult(new IllegalStateException("Empty response body."));
            } else {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    List arrayList = new ArrayList();
                    // Collects every required key absent from the body, so one error message names
                    // all of them rather than only the first.
                    for (OIDCCertKeysApi$Response$Success.Key key : OIDCCertKeysApi$Response$Success.Key.required) {
                        if (!jSONObject.has(key.name())) {
                            arrayList.add(key);
                        }
                    }
                    if (arrayList.size() > 0) {
                        errorResult = HttpRequest.errorResult(new IllegalStateException("Empty response require param. " + arrayList));
                    } else {
                        try {
                            JSONArray jSONArray = jSONObject.getJSONArray("keys");
                            // An empty keys array is a failure too; a missing or non-array keys
                            // entry throws instead and lands in the catch below.
                            if (jSONArray == null || jSONArray.length() == 0) {
                                errorResult = HttpRequest.errorResult(new IllegalStateException("Cert keys is empty."));
                            } else {
                                // The helper's holder serves as the list that collects parsed
                                // keys, which KeysResult then copies.
                                AccountHelper accountHelper = new AccountHelper(httpSuccessResponse, 0);
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JsonWebKey p = keysErrorResult.parser.parseKey(jSONArray.getJSONObject(i));
                                    // Entries the parser rejects with null are skipped, so three
                                    // entries with one rejected yield a KeysResult of two keys,
                                    // and all rejected still gives an empty but successful result.
                                    if (p != null) {
                                        ((List) accountHelper.holder).add(p);
                                    }
                                }
                                errorResult = new KeysResult(accountHelper);
                            }
                        } catch (JSONException e) {
                            errorResult = HttpRequest.errorResult(new IllegalStateException("invalid response data.", e));
                        }
                    }
                } catch (JSONException e2) {
                    // Reached only when the body itself cannot be parsed as a JSON object.
                    errorResult = HttpRequest.errorResult(new IllegalStateException("failure convert response data to json object.", e2));
                }
            }
        } else {
            errorResult = HttpRequest.errorResult(new IllegalStateException("unknown http response..."));
        }
        return errorResult;
    }

    @Override
    public final void onPostExecute(AuthResult authResult) {
        // A result of any other type, or null, reaches no callback.
        if (authResult instanceof SuccessResult) {
            this.callback.onRedirect((SuccessResult) authResult);
        } else if (authResult instanceof ErrorTokenResult) {
            this.callback.onFailure((ErrorTokenResult) authResult);
        } else if (authResult instanceof KeysResult) {
            this.callback.onTokenSuccess((KeysResult) authResult);
        }
    }
}
