/*
 * Parses the member-info JSON string into a MemberInfoResponse from its profile object, turning
 * JSON errors into RNNRuntimeException.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.text.TextUtils;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0030.MemberInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoParser implements WebApiParser<MemberInfoResponse> {

    @Override
    public MemberInfoResponse parseJson(String json) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
            // Blank or whitespace-only input becomes "{}", which then has no profile and so ends
            // in RNNRuntimeException.
            json = "{}";
        }

        try {
            JSONObject jsonObj = new JSONObject(json);

            MemberInfoResponse result = new MemberInfoResponse();

            JSONObject profile = jsonObj.getJSONObject("profile");
            if (profile != null) {
                // mbr_no, last_name, first_name, sex and age are required through getString;
                // prefectures_code is optional and null when absent.
                result.mbrNo = profile.getString("mbr_no");
                result.lastName = profile.getString("last_name");
                result.firstName = profile.getString("first_name");
                result.sex = profile.getString("sex");
                String ageString = profile.getString("age");
                if (ageString != null) {
                    // A non-numeric age throws NumberFormatException, which the JSONException
                    // catch does not cover.
                    int age = Integer.parseInt(ageString);
                    result.age = age;
                }
                result.prefecturesCode = profile.optString("prefectures_code", null);
            }
            return result;
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occured while processing member info response. ", e);
        }
    }
}
