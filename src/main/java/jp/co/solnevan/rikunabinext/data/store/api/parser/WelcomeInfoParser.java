/*
 * Reads an API0555 response. parseBody copies each app_wlcm_data row into an
 * ApplicationWelcomeInfoGetResponse.Data, and handleErrors takes over the 400 case that
 * ApiResponseParser.parse hands to this parser alone.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONObjectをパースし、API0555のレスポンス用クラスに詰めて返します。
 * <br>
 */
public final class WelcomeInfoParser extends ApiResponseParser {

    public WelcomeInfoParser(Context context) {
        super(context);
    }

    @Override
    public final Object parseBody(JSONObject jsonObject) {
        ApplicationWelcomeInfoGetResponse response = new ApplicationWelcomeInfoGetResponse();
        // The list is always created, so a response without app_wlcm_data, or with a non-array
        // value there, yields an empty list rather than null.
        response.appWlcmData = new ArrayList<>();

        if (jsonObject.has("app_wlcm_data")) {
            JSONArray jsonArray = jsonObject.optJSONArray("app_wlcm_data");
            if (jsonArray != null) {
                for (int i = 0; i <jsonArray.length(); i++) {
                    JSONObject rowJson = jsonArray.optJSONObject(i);
                    ApplicationWelcomeInfoGetResponse.Data content = new ApplicationWelcomeInfoGetResponse.Data();
                    // optString turns absent keys into empty strings, so no copied field of Data
                    // is null.
                    content.corpCd = rowJson.optString("corp_cd");
                    content.cntctPntCd = rowJson.optString("cntct_pnt_cd");
                    content.rqmtId = rowJson.optString("rqmt_id");
                    content.appWlcmSndDt = rowJson.optString("app_wlcm_snd_dt");
                    content.scrapAddF = rowJson.optString("scrap_add_f");
                    content.appWlcmCtgryCd = rowJson.optString("app_wlcm_ctgry_cd");
                    content.shrtMsg = rowJson.optString("shrt_msg");
                    content.castApprF = rowJson.optString("cast_appr_f");
                    response.appWlcmData.add(content);
                }
            }
        }

        return response;
    }

    @Override
    public final void handleErrors(JSONArray jsonArray) {
        // A null array means the 400 body had no error array. The RNNRuntimeException thrown here
        // is not a JSONException, so ApiResponseParser.parse does not catch it and it propagates
        // out.
        if (jsonArray == null) {
            throw new RNNRuntimeException("unexpected errors passed. [errors == null]");
        }

        // Whatever codes the array holds, the method ends by throwing ApiTaskException, so a 400
        // response never reaches parseBody for this parser.
        for (int i = 0, j = jsonArray.length(); i < j; i++) {
            JSONObject error = jsonArray.optJSONObject(i);
            String errorCode = error.optString("error_cd");
            if (TextUtils.equals(errorCode, "api_0555_2002")) {
                break;
            }
        }

        // 当アプリ独自のエラー処理を行う例外へスロー
        throw new ApiTaskException();
    }
}
