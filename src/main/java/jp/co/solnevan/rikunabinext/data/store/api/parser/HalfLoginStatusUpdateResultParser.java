/*
 * Reads the result field as an Integer, returning null when the key is absent so a missing result
 * stays distinct from 0, and wrapping a non-integer value in RNNRuntimeException.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import org.json.JSONException;
import org.json.JSONObject;

public class HalfLoginStatusUpdateResultParser extends BaseAuthorizedWebApiParser<Integer> {
    public HalfLoginStatusUpdateResultParser(Context context) {
        super(context);
    }

    @Override
    public Object parseJson(JSONObject jsonAll) {
        Integer result = null;
        if (jsonAll.has("result")) {
            try {
                result = jsonAll.getInt("result");
            } catch (JSONException e) {
                throw new RNNRuntimeException("error occured while parsing half-login status update result. " + e.getMessage(), e);
            }
        }

        return result;
    }
}
