/*
 * Request body carrying an access token and a message id, turned into JSON through the
 * JsonizeableParameter contract.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0130;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

public class OfferMessagesDetailRequest implements JsonizeableParameter {
    public String accessToken;
    public String msgId;

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        // The naming policy turns accessToken into access_token and msgId into msg_id. Gson leaves
        // out either key when its field is null.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(this);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OfferMessagesDetailRequest{");
        sb.append("accessToken='").append(accessToken).append('\'');
        sb.append(", msgId='").append(msgId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
