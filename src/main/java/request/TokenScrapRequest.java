/*
 * Serializes a token scrap request body to JSON with snake_case keys and a custom Boolean
 * serializer.
 */
package request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import jp.co.solnevan.rikunabinext.util.BooleanSerializer;

import param.JsonProvider;

public final class TokenScrapRequest implements JsonProvider {

    public String accessToken;
    public Boolean castApprGetF;
    public String scrapGetCd;

    @Override
    public String toJson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Field names become snake_case, so accessToken is written as "access_token" and
        // castApprGetF as "cast_appr_get_f". By Gson's default, fields that are null are left out.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
        return gsonBuilder.create().toJson(this);
    }
}
