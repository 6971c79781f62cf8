/*
 * Turns an authorization code and a redirect URI into the ordered form parameters of an
 * authorization-code token grant, adding a fixed grant_type and the client credentials.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0020;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.ApiParameterizable;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

import calvizo.core.util.KeyValue;

public class TokenRequest implements ApiParameterizable {
    public String authorizationCode;
    public String redirectUri;

    @Override
    public List<KeyValue<String, String>> toParam() {
        // A new list is made on every call, so a subclass can append entries to the returned list
        // without touching the list of any other call.
        List<KeyValue<String, String>> params = new ArrayList<>();
        params.add(new KeyValue<>("grant_type", "authorization_code"));
        ArrayList<String> values = WebApiConstants.PARAMETERS.values;
        params.add(new KeyValue<>("client_id", "YOUR_CLIENT_ID"));
        params.add(new KeyValue<>("client_secret", WebApiConstants.PARAMETERS.getClientSecret()));
        params.add(new KeyValue<>("code", authorizationCode));
        params.add(new KeyValue<>("redirect_uri", redirectUri));
        return params;
    }
}
