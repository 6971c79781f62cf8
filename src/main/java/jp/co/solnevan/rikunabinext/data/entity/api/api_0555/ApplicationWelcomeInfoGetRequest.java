/*
 * Holds the parameters for the received-list fetch request and turns them into JSON with Gson.
 * Field names become lower-case underscore keys, and Boolean values go through a custom
 * serializer.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0555;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;
import jp.co.solnevan.rikunabinext.util.BooleanSerializer;

/**
 * 応募歓迎情報受信一覧取得. リクエスト
 */
public class ApplicationWelcomeInfoGetRequest implements JsonizeableParameter {
  public String accessToken;
  public Boolean castApprGetF;
  public String scrapGetCd;

  /* (非 Javadoc)
   * @see jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter#toJson()
   */
  @Override
  public String toJson() {
    GsonBuilder builder = new GsonBuilder();
    // With this policy castApprGetF is sent as cast_appr_get_f and accessToken as access_token.
    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    builder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
    return builder.create().toJson(this);
  }
}
