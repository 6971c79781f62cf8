/*
 * Request body for saving wish conditions: client credentials, a device key and a list of
 * WishConditionForAPI entries, sent as snake_case JSON by toJson.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0740;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;
import jp.co.solnevan.rikunabinext.data.entity.api.WishConditionForAPI;

/** [UpdateWishCondition] 希望条件保存のリクエスト */
public class UpdateWishConditionRequest implements JsonizeableParameter {

    // リクエスト項目

    /** このクライアントが一意であることを証明するためのキー */
    public String clientId;

    /** このクライアントが一意であることを証明するためのキー */
    public String clientSecret;

    /** デバイス管理用key */
    public String deviceId;

    /** 検索条件 */
    public List<WishConditionForAPI> searchCondition;

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        // A single Gson instance serializes the whole object tree, so the policy renames fields
        // inside the nested list elements too, unless they carry their own @SerializedName.
        // searchCondition goes out as search_condition.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(this);
    }

}
