/*
 * Request body for updating the search-condition history: client credentials, a device key and a
 * list of HistoryConditionForAPI entries, sent as snake_case JSON by toJson.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0755;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.HistoryConditionForAPI;
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

/** [UpdateHistory] 検索条件履歴更新のリクエスト */
public class UpdateHistoryRequest implements JsonizeableParameter {

    // リクエスト項目

    /** このクライアントが一意であることを証明するためのキー */
    public String clientId;

    /** このクライアントが一意であることを証明するためのキー */
    public String clientSecret;

    /** デバイス管理用key */
    public String deviceId;

    /** 検索条件 */
    public List<HistoryConditionForAPI> searchCondition;

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        // The policy also applies to fields of the nested HistoryConditionForAPI elements, unless
        // they carry their own @SerializedName. A null searchCondition is omitted from the JSON,
        // while an empty list is sent as [].
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(this);
    }

}
