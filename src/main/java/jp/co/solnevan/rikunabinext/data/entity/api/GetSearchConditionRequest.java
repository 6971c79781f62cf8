/*
 * Request body for fetching search conditions, turned into JSON by toJson.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 検索条件を取得するAPIのリクエストパラメータ
 */
public class GetSearchConditionRequest implements JsonizeableParameter {

    /** クライアントID */
    public String clientId;

    /** クライアントシークレット */
    public String clientSecret;

    /** デバイスID */
    public String deviceId;

    /** 検索条件ID */
    public List<String> conditionId;

    /** 取得件数 */
    public String getCount;

    @Override
    public String toJson() {
        // LOWER_CASE_WITH_UNDERSCORES renames the fields, so clientId goes out as client_id and
        // conditionId as condition_id. Gson's default leaves null fields out.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        return gson.toJson(this);
    }
}
