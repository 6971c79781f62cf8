/*
 * Turns the unread-count response into an OfferMessageUnreadCountResponse whose extractPtn list
 * holds one ExtractPattern per element of extract_ptn, every value kept as a string. The array and
 * all five fields of each element are required. A missing key or a non-object element raises
 * JSONException, which is reported as ApiTaskException with code -3.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferMessageUnreadCountParser extends BaseAuthorizedWebApiParser<OfferMessageUnreadCountResponse> {

    public OfferMessageUnreadCountParser(Context context) {
        super(context);
    }

    @Override
    public Object parseJson(JSONObject jsonAll) {
        OfferMessageUnreadCountResponse result = new OfferMessageUnreadCountResponse();
        try {
            JSONArray extractPtnArray = jsonAll.getJSONArray("extract_ptn");
            if (extractPtnArray != null) {
                // A present but empty array yields an empty list rather than leaving extractPtn
                // unset.
                result.extractPtn = new ArrayList<>();
                JSONObject extractPattern ;
                for (int i=0; i<extractPtnArray.length(); i++){
                    extractPattern = extractPtnArray.getJSONObject(i);
                    OfferMessageUnreadCountResponse.ExtractPattern extractPtn = new OfferMessageUnreadCountResponse.ExtractPattern();
                    extractPtn.rcvOfferKbn = extractPattern.getString("rcv_offer_kbn");
                    extractPtn.rcvAgentOfferKbn = extractPattern.getString("rcv_agent_offer_kbn");
                    extractPtn.rcvReadF = extractPattern.getString("rcv_read_f");
                    extractPtn.rcvOffrCnsdrF = extractPattern.getString("rcv_offr_cnsdr_f");
                    // count stays a string; turning it into a number is left to whoever reads the
                    // response.
                    extractPtn.count = extractPattern.getString("count");
                    result.extractPtn.add(extractPtn);
                }
            }
            return result;
        } catch (JSONException e) {
            throw new ApiTaskException(-3, e);
        }
    }

}
