package app.account;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.prilelor.ridsso.internal.oidc.OIDCUriFactory;
import jp.co.prilelor.ridsso.utils.UriUtils;

import app.oauth.ResponseParam;

/**
 * Builds the URIs of the SSO client flow's authorization step.
 */
public final class OAuthUtils {
    private OAuthUtils() {
    }

    /**
     * base with its path replaced by path (kept when path is empty).
     */
    public static Uri buildUri(Uri base, String path) {
        return new OIDCUriFactory().buildUriWithPath(base, null, path);
    }

    /**
     * Throws IllegalArgumentException when a required key is absent or empty, naming all of them.
     * Otherwise sets each non-empty param on uri, replacing a query value of the same name.
     */
    public static Uri appendParams(Uri uri, Map params, ResponseParam[] required) {
        List<ResponseParam> empty = new ArrayList<>();
        for (ResponseParam key : required) {
            if (TextUtils.isEmpty((String) params.get(key))) {
                empty.add(key);
            }
        }
        if (!empty.isEmpty()) {
            throw new IllegalArgumentException("Empty require param. (" + empty + ") For URI:" + uri);
        }
        Uri.Builder builder = uri.buildUpon();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                UriUtils.replaceQueryParameter(builder, ((ResponseParam) entry.getKey()).name(), value);
            }
        }
        return builder.build();
    }
}
