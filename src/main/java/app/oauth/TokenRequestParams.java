/*
 * Holds the fields of an authorization-code token request and turns them into a form map keyed by
 * ParamNames token names. validateParams rebuilds that map and gathers every problem before
 * throwing once, so a caller sees all bad fields in one message.
 */
package app.oauth;

import android.text.TextUtils;

import java.util.HashMap;


public final class TokenRequestParams implements TokenParams {
    public String clientId;
    public String clientSecret;
    public String code;
    public String codeVerifier;
    public String redirectUri;
    public String grantType;

    @Override
    public HashMap getParams() {
        final HashMap map = new HashMap();
        final String clientId = this.clientId;
        if (!TextUtils.isEmpty(clientId)) {
            map.put(ParamNames.getTokenParamName(1), clientId);
        }
        final String clientSecret = this.clientSecret;
        if (!TextUtils.isEmpty(clientSecret)) {
            map.put(ParamNames.getTokenParamName(2), clientSecret);
        }
        final String code = this.code;
        if (!TextUtils.isEmpty(code)) {
            map.put(ParamNames.getTokenParamName(3), code);
        }
        final String codeVerifier = this.codeVerifier;
        if (!TextUtils.isEmpty(codeVerifier)) {
            map.put(ParamNames.getTokenParamName(4), codeVerifier);
        }
        final String grantType = this.grantType;
        if (!TextUtils.isEmpty(grantType)) {
            map.put(ParamNames.getTokenParamName(5), grantType);
        }
        final String redirectUri = this.redirectUri;
        if (!TextUtils.isEmpty(redirectUri)) {
            map.put(ParamNames.getTokenParamName(6), redirectUri);
        }
        return map;
    }

    @Override
    public void validateParams() {
        final HashMap map = new HashMap();
        // Checks the built map, so an empty field counts as absent exactly as it would be sent.
        final HashMap params = getParams();
        for (int i : ParamNames.TOKEN_PARAM_IDS) {
            String name = ParamNames.getTokenParamName(i);
            String value = (String) params.get(name);
            // A missing required name is recorded with a null value, e.g. no code gives
            // {code=null}.
            if (!params.containsKey(name) || TextUtils.isEmpty(value)) {
                map.put(name, value);
            }
            // grant_type has to be "authorization_code"
            if (i == 5 && !"authorization_code".equals(value)) {
                map.put(name, value);
            }
        }
        // The message lists each failing name with its value, for instance Illegal param
        // {code=null, grant_type=refresh_token}.
        if (map.size() > 0) {
            throw new IllegalArgumentException("Illegal param " + map);
        }
    }
}
