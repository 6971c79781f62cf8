/*
 * Builds the form fields for an OAuth authorization-code token request. Callers set
 * authorizationCode and redirectUri before calling toParam, which places them after the fixed
 * grant type and client credentials.
 */
package app.auth2;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.store.api.ApiUrlWhitelist;

import param.ParamProvider;

import calvizo.core.util.KeyValue;

public class AuthorizationCodeParams implements ParamProvider {

    public String authorizationCode;
    public String redirectUri;

    @Override
    public List<KeyValue<String, String>> toParam() {
        List<KeyValue<String, String>> list = new ArrayList<>();
        list.add(new KeyValue("grant_type", "authorization_code"));
        ArrayList urls = ApiUrlWhitelist.allowedUrls;
        list.add(new KeyValue("client_id", "YOUR_CLIENT_ID"));
        // The secret is produced by ApiUrlWhitelist.decodeSecret on every call rather than kept in
        // a field.
        list.add(new KeyValue("client_secret", ApiUrlWhitelist.decodeSecret()));
        list.add(new KeyValue("code", authorizationCode));
        list.add(new KeyValue("redirect_uri", redirectUri));
        return list;
    }
}
