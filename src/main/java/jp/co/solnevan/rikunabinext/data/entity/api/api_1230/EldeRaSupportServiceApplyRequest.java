package jp.co.solnevan.rikunabinext.data.entity.api.api_1230;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

/**
 * 転職サポートサービス申し込みのリクエストデータ
 */
public class EldeRaSupportServiceApplyRequest implements JsonizeableParameter {

    /**
     * アクセストークン
     */
    public String accessToken;

    /**
     * メディア区分コード
     */
    public String rcgnzMediaCd;

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Sends access_token and rcgnz_media_cd in snake case.
        return builder.create().toJson(this);
    }

}
