/*
 * Builds URIs for the SSO flow. buildAuthZUri validates the required query parameters and then
 * merges all non-empty parameters into a fixed URI. The other two methods swap the path of a given
 * or globally configured base URI.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.utils.UriUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCUriFactory {

    public Uri buildAuthZUri(@NonNull Uri fixedUri, @NonNull Map<OIDCUri.AuthZResponseUri.QueryKey, String> responseParams, @NonNull OIDCUri.AuthZResponseUri.QueryKey[] requireParamKeys) {
        // A required key counts as empty when it is absent or mapped to null or "". All such keys
        // are collected, so a single IllegalArgumentException names every gap, and nothing is
        // built.
        List<OIDCUri.AuthZResponseUri.QueryKey> requiredEmptyKeys = new ArrayList<>();
        for (OIDCUri.AuthZResponseUri.QueryKey key : requireParamKeys) {
            if (!responseParams.containsKey(key) || TextUtils.isEmpty(responseParams.get(key))) {
                requiredEmptyKeys.add(key);
            }
        }
        if (requiredEmptyKeys.size() > 0) {
            String message = "Empty require param. (" + requiredEmptyKeys + ") For URI:" + fixedUri;
            Logger.debug("OIDCUriFactory", message);
            throw new IllegalArgumentException(message);
        }

        Uri.Builder builder = fixedUri.buildUpon();

        // Optional entries with empty values are skipped. The rest are written under the enum
        // constant's name through UriUtils.replaceQueryParameter.
        for (OIDCUri.AuthZResponseUri.QueryKey key : responseParams.keySet()) {
            String param = responseParams.get(key);
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            UriUtils.replaceQueryParameter(builder, key.name(), param);
        }

        return builder.build();
    }

    @NonNull
    public Uri buildRegularAppCheckUri() {
        // path() replaces the base URI's whole path. buildUpon keeps its scheme, authority and
        // query.
        return RIDSSO.getInstance().baseUri.buildUpon()
                .path("/api/gate/member/regularAppChkReq/")
                .build();
    }

    @NonNull
    public Uri buildUriWithPath(@NonNull Uri fixedUri, @Nullable OIDCBasicAuthNUser user, @Nullable String path) {
        // A null fixedUri throws despite the annotation. A non-empty path replaces the whole path,
        // and an empty or null one leaves the URI unchanged.
        if (fixedUri == null) {
            throw new RuntimeException(new IllegalArgumentException("Should set SSO Front URI."));
        }
        Uri.Builder builder = fixedUri.buildUpon();

        if (!TextUtils.isEmpty(path)) {
            builder.path(path);
        }

        return builder.build();
    }

}
