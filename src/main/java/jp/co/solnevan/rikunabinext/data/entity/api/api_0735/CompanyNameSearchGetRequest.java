/*
 * Request body for the company-name search: seven public string fields that toJson turns into
 * JSON, with camelCase names sent in lower-case underscore form.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0735;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

/**
 * 転職サービス：会社名検索[CompanyNameSearchGet]のリクエストデータ
 */
public class CompanyNameSearchGetRequest implements JsonizeableParameter {

    public String clientId;
    public String clientSecret;
    public String accessToken;
    public String keyword;
    public String searchDiv;
    public String pageNo;
    public String dispNum;

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        // The naming policy sends clientId as client_id and dispNum as disp_num. Gson leaves out
        // fields that are null.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(this);
    }

}
