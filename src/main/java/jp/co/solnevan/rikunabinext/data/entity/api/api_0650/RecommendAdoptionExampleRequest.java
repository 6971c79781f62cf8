/*
 * Request that carries only the access token. toJson sends it under the key access_token through a
 * plain Gson with the underscore naming policy and no custom Boolean serializer.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0650;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

/**
 * 採用成功例レコメンド取得APIで使用
 */
public class RecommendAdoptionExampleRequest implements JsonizeableParameter {

    public String accessToken;

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(this);
    }
}
