/*
 * Runs an authenticated GET and turns the reply into an AuthResult. execute checks the TokenParams
 * held in headers, then copies its query parameters and this object's timeouts into a second
 * HttpGetRequest. It calls executeGet on that copy, which returns an HttpSuccessResponse,
 * HttpErrorResponse or HttpExceptionResponse, and maps each of those to a result type. A
 * successful body must be a JSON object with asIdp and asRp boolean keys, which are copied into
 * ResultFlags. Failures, including a malformed URL, come back through HttpRequest.errorResult
 * instead of being thrown.
 */
package app.http;

import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.AppLogger;
import app.oauth.AuthResult;
import app.oauth.ResponseResult;
import app.oauth.ResultFlags;
import app.oauth.SuccessResult;
import app.oauth.TokenParams;
import app.oauth.TokenValidationResult;
import jp.co.prilelor.ridsso.internal.oidc.OIDCAvailabilityAppApi$Response$Success;
import provider.NotificationSettingsView;

public final
class HttpGetRequest
        extends HttpRequest {

    public
    HttpGetRequest(String url) {
        super(url);
    }

    /**
     * On this object headers must be a TokenParams and params a NotificationSettingsView or null. Bad input
     * becomes an error result, never a thrown exception.
     */
    public
    AuthResult execute() {
        // Checked before the cast and call below, which would otherwise fail with a
        // NullPointerException instead of returning an error result.
        if (headers == null) {
            return HttpRequest.errorResult(new IllegalArgumentException("request parameter is null."));
        }
        try {
            ((TokenParams) headers).validateParams();
        } catch (IllegalArgumentException e) {
            return HttpRequest.errorResult(e);
        }

        // リクエスト生成
        HttpGetRequest request = new HttpGetRequest(url);
        NotificationSettingsView headerProvider = (NotificationSettingsView) params;
        // Only when a NotificationSettingsView is supplied does the copy get a header map;
        // otherwise its headers stay null and executeGet adds no request properties.
        if (headerProvider != null) {
            HashMap<String, String> requestHeaders = new HashMap<>();
            // The default request header adds no entries, so the map stays empty.
            request.headers = requestHeaders;
        }
        // These parameters reach the URL, since executeGet passes a non-empty params map together
        // with url through d_2.c.
        request.params = ((TokenParams) headers).getParams();

        // タイムアウトの設定
        if (connectTimeout >= 0) {
            request.connectTimeout = connectTimeout;
        }
        if (readTimeout >= 0) {
            request.readTimeout = readTimeout;
        }

        HttpResponse response;
        try {
            // The URL is built here only for the log line; a MalformedURLException from it or from
            // executeGet becomes an error result.
            AppLogger.log("a", "request:" + new URL(com.bumptech.glide.d_2.c(url, ((TokenParams) headers).getParams()).toString()));
            response = request.executeGet();
        } catch (MalformedURLException e) {
            return HttpRequest.errorResult(e);
        }
        // An exception response is wrapped in SuccessResult, the same type errorResult produces,
        // while an HTTP error status becomes a ResponseResult built from the HttpErrorResponse.
        if (response instanceof HttpExceptionResponse) {
            return new SuccessResult((HttpExceptionResponse) response);
        } else if (response instanceof HttpErrorResponse) {
            return new ResponseResult((HttpErrorResponse) response);
        } else if (response instanceof HttpSuccessResponse) {
            HttpSuccessResponse successResponse = (HttpSuccessResponse) response;
            String body = successResponse.body;
            AuthResult result;
            if (TextUtils.isEmpty(body)) {
                result = HttpRequest.errorResult(new IllegalStateException("Empty response body."));
            } else {
                AppLogger.log("a", "response:" + body);
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    return HttpRequest.errorResult(e);
                }
                // 必須項目の存在チェック
                ArrayList<OIDCAvailabilityAppApi$Response$Success.Key> missingFields = new ArrayList<>();
                OIDCAvailabilityAppApi$Response$Success.Key[] requiredFields = OIDCAvailabilityAppApi$Response$Success.Key.required;
                // Only the first two entries of Key.required (asIdp, asRp) are checked. Each must appear
                // as a JSON key under its enum name, and every missing one is listed in the
                // message.
                for (int i = 0; i < 2; i++) {
                    OIDCAvailabilityAppApi$Response$Success.Key field = requiredFields[i];
                    if (!json.has(field.name())) {
                        missingFields.add(field);
                    }
                }
                // For example, the body {"asIdp":true} leaves missingFields holding only the asRp
                // key, and the error message lists it.
                if (missingFields.size() > 0) {
                    result = HttpRequest.errorResult(new IllegalStateException("Empty require response param. " + missingFields));
                } else {
                    try {
                        ResultFlags flags = new ResultFlags();
                        flags.response = successResponse;
                        // getBoolean also accepts the strings "true" and "false" in any letter
                        // case; any other value, such as "yes" or 1, throws JSONException and
                        // becomes an error result.
                        flags.autoLogin = json.getBoolean("asIdp");
                        flags.newRegistration = json.getBoolean("asRp");
                        result = new TokenValidationResult(flags);
                    } catch (JSONException e) {
                        result = HttpRequest.errorResult(e);
                    }
                }
            }
            return result;
        }
        return HttpRequest.errorResult(new IllegalStateException("unknown http response..."));
    }

    /**
     * GETでHTTP get送信
     */
    public
    HttpResponse executeGet() throws MalformedURLException {
        // Reads headers and params as Map instances; a null or empty params map sends url
        // unchanged, otherwise url and params pass through d_2.c first.
        HttpResponse responseResult = null;
        URL requestUrl;
        if ((params == null) || (((Map) params).size() <= 0)) {
            requestUrl = new URL(url);
        } else {
            requestUrl = new URL(com.bumptech.glide.d_2.c(url, (Map) params).toString());
        }

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) requestUrl.openConnection();
            // Caching is off and redirects are not followed, so a redirect reply is returned as
            // this request's own response instead of loading its target.
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setRequestMethod("GET");
            // Entries with an empty key or value are skipped, so a map {"A": ""} adds no request
            // property.
            if ((headers != null) && (((Map) headers).size() > 0)) {
                Map<String, String> headerMap = (Map<String, String>) headers;
                for (String key : headerMap.keySet()) {
                    String value = headerMap.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        urlConnection.addRequestProperty(key, value);
                    }
                }
            }
            urlConnection.connect();
            // レスポンス取得
            String body = HttpRequest.readStream(urlConnection.getInputStream());
            urlConnection.getResponseCode();
            Map<String, List<String>> headers = urlConnection.getHeaderFields();
            responseResult = new HttpSuccessResponse(body, headers);
        } catch (FileNotFoundException e) {
            if (urlConnection == null) {
                responseResult = new HttpExceptionResponse(e);
            } else {
                // others
                try {
                    InputStream errorStream = urlConnection.getErrorStream();
                    if (errorStream != null) {
                        String body = HttpRequest.readStream(errorStream);
                        int statusCode = urlConnection.getResponseCode();
                        Map<String, List<String>> headers = urlConnection.getHeaderFields();
                        responseResult = new HttpErrorResponse(statusCode, body, headers);
                    }
                } catch (IOException ioException) {
                    responseResult = new HttpExceptionResponse(ioException);
                }
                // No error stream and no read failure: fall back to the original
                // FileNotFoundException.
                if (responseResult == null) {
                    responseResult = new HttpExceptionResponse(e);
                }
            }
        } catch (IOException e) {
            responseResult = new HttpExceptionResponse(e);
        } finally {
            // Disconnecting runs on every path, so the returned response holds only the strings
            // and header map already read.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return responseResult;
    }

}
