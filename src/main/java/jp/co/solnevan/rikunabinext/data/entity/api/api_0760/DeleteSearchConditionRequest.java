/*
 * Request body for deleting saved search conditions by ID, with client credentials and a device
 * key, serialized to snake_case JSON by toJson.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0760;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

/** [DeleteSearchCondition] 検索条件履歴削除のリクエスト */
public class DeleteSearchConditionRequest implements JsonizeableParameter {

    // リクエスト項目

    /** このクライアントが一意であることを証明するためのキー */
    public String clientId;

    /** このクライアントが一意であることを証明するためのキー */
    public String clientSecret;

    /** デバイス管理用key */
    public String deviceId;

    /** 検索条件ID */
    public List<String> conditionId;

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        // conditionId goes out as condition_id, a JSON array of strings. The request can name
        // several conditions at once.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(this);
    }

}
