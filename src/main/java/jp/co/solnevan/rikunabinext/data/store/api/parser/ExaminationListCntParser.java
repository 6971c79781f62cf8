/*
 * Reads the count field into an Integer, giving 0 when the key is absent and RNNRuntimeException
 * when it is present but not an int; it never asks for the member cache to be cleared.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationListCntParser extends BaseAuthorizedWebApiParser<Integer> {
    public ExaminationListCntParser(Context context) {
        super(context);
    }

    @Override
    public Object parseJson(JSONObject jsonAll) {
        Integer count = 0;
        if (jsonAll.has("count")) {
            try {
                count = jsonAll.getInt("count");
            } catch (JSONException e) {
                throw new RNNRuntimeException("error occured while parsing half-login status update result. " + e.getMessage(), e);
            }
        }

        return count;
    }

    @Override
    public boolean shouldClearMemberCache() {
        return false;
    }
}
