/*
 * Holds the form parameters of the access token request, copied once from a mutable Builder into
 * final fields, and turns them into a name-to-value map keyed by the Key enum names. getParams
 * drops any null or empty value, so clear, which re-reads that map, treats an absent key and an
 * empty value alike. clear throws IllegalArgumentException listing every required name that is
 * missing or, for grant_type, not equal to authorization_code. OIDCAccessTokenApiRequestAsyncTask
 * calls clear before getParams.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class OIDCAccessTokenApi$Request$Param implements OIDCWebApiRequest.Param {
    public enum Key {
        client_id,
        client_secret,
        code,
        code_verifier,
        grant_type,
        redirect_uri;

        /**
         * client_secret is the only key left out of this list, so its absence never fails clear.
         */
        public static final Key[] required = new Key[]{
                client_id,
                code,
                code_verifier,
                grant_type,
                redirect_uri
        };
    }

    public final String clientId;

    public final String code;

    public final String codeVerifier;

    public final String grantType;

    public final String redirectUri;

    public OIDCAccessTokenApi$Request$Param(Builder builder, OIDCAccessTokenApiMarker marker) {
        clientId = builder.clientId;
        code = builder.code;
        codeVerifier = builder.codeVerifier;
        grantType = builder.grantType;
        redirectUri = builder.redirectUri;
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        // A fresh map is built on each call; with every field empty it comes back empty rather
        // than null.
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(clientId)) {
            params.put(Key.client_id.name(), clientId);
        }
        // client_secret is never set
        if(!TextUtils.isEmpty(null)) {
            params.put(Key.client_secret.name(), null);
        }
        if(!TextUtils.isEmpty(code)) {
            params.put(Key.code.name(), code);
        }
        if(!TextUtils.isEmpty(codeVerifier)) {
            params.put(Key.code_verifier.name(), codeVerifier);
        }
        if(!TextUtils.isEmpty(grantType)) {
            params.put(Key.grant_type.name(), grantType);
        }
        if(!TextUtils.isEmpty(redirectUri)) {
            params.put(Key.redirect_uri.name(), redirectUri);
        }

        return params;
    }

    @Override
    public void clear() {
        Map<String, String> missing = new HashMap<>();
        Map<String, String> params = getParams();
        for (Key key : Key.required) {
            String name = key.name();
            String param = params.get(name);
            // containsKey is false whenever getParams skipped an empty value, so the recorded
            // value is then null, e.g. {code=null}.
            if(!params.containsKey(name) || TextUtils.isEmpty(param)) {
                missing.put(name, param);
            }
            // A grant_type of refresh_token, or a missing one, lands here too; put overwrites the
            // same key, so the name appears once in the message.
            if(key.equals(Key.grant_type) && !"authorization_code".equals(param)) {
                // only the authorization_code grant is accepted
                missing.put(name, param);
            }
        }

        if(missing.size() > 0) {
            throw new IllegalArgumentException("Illegal param " + missing);
        }
    }

    public static class Builder {
        public String clientId;
        public String code;
        public String codeVerifier;
        public String grantType;
        public String redirectUri;

        public Builder(OIDCAccessTokenApiMarker marker) {
        }
    }
}
