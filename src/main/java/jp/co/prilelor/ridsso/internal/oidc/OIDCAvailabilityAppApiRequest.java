/*
 * Performs the availability check synchronously as an HTTP GET and maps the outcome to a response
 * object. execute checks the parameters through clear and sends them with any non-negative
 * timeouts. It then converts a transport Failure or an HTTP Error directly, or parses a non-empty
 * Success body that must hold both boolean flags. Every local problem, from bad parameters to
 * malformed JSON, is returned through toFailure rather than thrown;
 * OIDCAvailabilityAppApiRequestAsyncTask calls it from doInBackground.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.net.HttpGetRequest;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;
import jp.co.prilelor.ridsso.utils.UriUtils;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCAvailabilityAppApiRequest extends OIDCWebApiRequest<OIDCAvailabilityAppApiRequest> {
    /**
     * constructor.
     *
     * @param url this request target url.
     */
    public OIDCAvailabilityAppApiRequest(@NonNull String url) {
        super(url);
    }

    @NonNull
    public OIDCWebApiResponse execute() {
        // No network call happens when param is null or fails clear; the exception becomes the
        // Failure.
        if(param != null) {
            try {
                param.clear();
            } catch (IllegalArgumentException e) {
                return toFailure(e);
            }
        } else {
            return toFailure(new IllegalArgumentException("request parameter is null."));
        }

        HttpGetRequest client = new HttpGetRequest(url);
        if(super.header != null) {
            // headers are sent as an empty map
            client.headers = new HashMap<>();
        }
        // getParams is called here and again for the debug log, each time building a new map from
        // the same final field.
        client.params = param.getParams();
        if(super.readTimeout >= 0) {
            client.readTimeout = super.readTimeout;
        }
        if(super.connectTimeout >= 0) {
            client.connectTimeout = super.connectTimeout;
        }
        HttpResponse httpResponse;
        try {
            // The logged URL is built first, with the parameters appended, so a
            // MalformedURLException from it also returns a Failure before client.execute runs.
            Logger.debug("OIDCAvailabilityAppApiRequest", "request:" + new URL(UriUtils.buildUriWithParams(url, param.getParams()).toString()));
            httpResponse = client.execute();
        } catch (MalformedURLException e) {
            return toFailure(e);
        }
        if(httpResponse instanceof HttpResponse.Failure) {
            HttpResponse.Failure failureResponse = (HttpResponse.Failure) httpResponse;
            return new OIDCWebApiResponse.Failure(failureResponse);
        } else if(httpResponse instanceof HttpResponse.Error) {
            HttpResponse.Error errorResponse = (HttpResponse.Error) httpResponse;
            // The error body is not read; callers get only the wrapped HTTP error.
            return new OIDCAvailabilityAppApi$Response$Error(errorResponse);
        } else if(httpResponse instanceof HttpResponse.Success) {
            HttpResponse.Success httpSuccessResponse = (HttpResponse.Success) httpResponse;
            if(TextUtils.isEmpty(httpSuccessResponse.body)) {
                return toFailure(new IllegalStateException("Empty response body."));
            } else {
                Logger.debug("OIDCAvailabilityAppApiRequest", "response:" + httpSuccessResponse.body);
                JSONObject json;

                try {
                    json = new JSONObject(httpSuccessResponse.body);
                } catch (JSONException e) {
                    return toFailure(e);
                }

                List<OIDCAvailabilityAppApi$Response$Success.Key> missing = new ArrayList<>();
                for (OIDCAvailabilityAppApi$Response$Success.Key key : OIDCAvailabilityAppApi$Response$Success.Key.required) {
                    // Only presence is checked here; a present value that is not a boolean is
                    // caught by getBoolean below.
                    if(!json.has(key.name())) {
                        missing.add(key);
                    }
                }
                if(missing.size() > 0) {
                    return toFailure(new IllegalStateException("Empty require response param. " + missing));
                } else {
                    try {
                        OIDCAvailabilityAppApi$Response$Success.Builder success = new OIDCAvailabilityAppApi$Response$Success.Builder(httpSuccessResponse, null);
                        // getBoolean accepts true and false, or the strings "true" and "false" in
                        // any case; other values throw and return a Failure.
                        success.asIdp = json.getBoolean(OIDCAvailabilityAppApi$Response$Success.Key.asIdp.name());
                        success.asRp = json.getBoolean(OIDCAvailabilityAppApi$Response$Success.Key.asRp.name());
                        return new OIDCAvailabilityAppApi$Response$Success(success, null);
                    } catch (JSONException e) {
                        return toFailure(e);
                    }
                }
            }
        } else {
            // Covers a null or unrecognised HttpResponse.
            return toFailure(new IllegalStateException("unknown http response..."));
        }
    }
}
