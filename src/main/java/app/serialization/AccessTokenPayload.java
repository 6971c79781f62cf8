/*
 * Serializes itself to JSON with a Gson built anew on each call, using the
 * lower-case-with-underscores naming policy, so accessToken is written as access_token. A null
 * token is left out, because Gson skips null fields by default.
 */
package app.serialization;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;
import param.JsonProvider;

public final class AccessTokenPayload implements JsonProvider {

    public String accessToken;

    @Override
    public String toJson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }
}
