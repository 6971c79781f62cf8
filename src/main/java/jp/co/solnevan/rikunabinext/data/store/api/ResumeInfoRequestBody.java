/*
 * Builds the JSON body for a resume-info request: the access token, a page number and a fixed page
 * size of 100, with the numbers sent as strings.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import org.json.JSONException;
import org.json.JSONObject;

import param.JsonProvider;

public final class ResumeInfoRequestBody implements JsonProvider {
    public final String accessToken;
    public final int displayCount;
    public final int pageNo;

    public ResumeInfoRequestBody(String accessToken, int pageNo) {
        this.accessToken = accessToken;
        this.pageNo = pageNo;
        // The page size is fixed at 100 by the only constructor.
        this.displayCount = 100;
    }

    @Override // param.JsonProvider
    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("access_token", this.accessToken);
            // Numbers go out as JSON strings, so page 2 becomes "2", not 2.
            json.put("page_no", String.valueOf(this.pageNo));
            json.put("cnsdr_cmpny_disp_num", String.valueOf(this.displayCount));
            return json.toString();
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occured while create resume info parameters. May be bug...", e);
        }
    }
}
