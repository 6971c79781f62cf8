/*
 * Reads the app_wlcm_data array of a response into ApplicationWelcomeInfoGetResponse, copying
 * eight string fields per element. It also turns an error array into an ApiTaskException.
 * parseJson always returns a result with a non-null list, which is empty when the key or the array
 * is absent.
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
 * <pre>
 * レスポンスJsonパーサ
 * </pre>
 */
public class ApplicationWelcomeInfoGetParser extends BaseAuthorizedWebApiParser<ApplicationWelcomeInfoGetResponse> {

    /**
     * コンストラクタ
     */
    public ApplicationWelcomeInfoGetParser(Context ctx) {
        super(ctx);
    }

    @Override
    public Object parseJson(JSONObject json) {
        ApplicationWelcomeInfoGetResponse result = new ApplicationWelcomeInfoGetResponse();
        result.appWlcmData = new ArrayList<>();

        // Returning early keeps appWlcmData as an empty list instead of null, so callers can
        // iterate without a check.
        if (!json.has("app_wlcm_data")) {
            return result;
        }

        JSONArray dataArray = json.optJSONArray("app_wlcm_data");

        // A key that is present but not an array makes optJSONArray return null. The null check in
        // the loop condition then ends with the same empty list.
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject data = dataArray.optJSONObject(i);
            ApplicationWelcomeInfoGetResponse.Data appWlcm = new ApplicationWelcomeInfoGetResponse.Data();

            // optString without a fallback gives an empty string for absent keys, so these fields
            // are non-null.
            appWlcm.corpCd = data.optString("corp_cd");
            appWlcm.cntctPntCd = data.optString("cntct_pnt_cd");
            appWlcm.rqmtId = data.optString("rqmt_id");
            appWlcm.appWlcmSndDt = data.optString("app_wlcm_snd_dt");
            appWlcm.scrapAddF = data.optString("scrap_add_f");
            appWlcm.appWlcmCtgryCd = data.optString("app_wlcm_ctgry_cd");
            appWlcm.shrtMsg = data.optString("shrt_msg");
            appWlcm.castApprF = data.optString("cast_appr_f");

            result.appWlcmData.add(appWlcm);
        }

        return result;
    }

    @Override
    public boolean isLenientClientError() {
        return true;
    }

    @Override
    public void handleErrorArray(JSONArray errors) {
        if (errors == null) {
            throw new RNNRuntimeException("unexpected errors passed. [errors == null]");
        }
        // -4 is the fallback code. The loop replaces it with 2557 only for the first error whose
        // error_cd is api_0555_2002. An ApiTaskException is thrown either way, so this method
        // never returns normally. Example: codes [x, api_0555_2002] give 2557; [x] or an empty
        // array give -4.
        int errorCode = -4;
        for (int i = 0, length = errors.length(); i < length; i++) {
            JSONObject error = errors.optJSONObject(i);
            String errorCodeStr = error.optString("error_cd");

            if (TextUtils.equals(errorCodeStr, "api_0555_2002")) {
                errorCode = 2557;
                break;
            }
        }
        throw new ApiTaskException(errorCode, null);
    }

}
