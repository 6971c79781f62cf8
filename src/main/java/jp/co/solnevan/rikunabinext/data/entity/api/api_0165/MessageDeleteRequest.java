/*
 * Request body for deleting messages. The constructor stores only the id list, so accessToken must
 * be assigned afterwards.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0165;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

/**
 * メッセージ削除用リクエスト
 */
public class MessageDeleteRequest implements JsonizeableParameter {
    /**
     * Explicit names give access_token and msg_id from a default Gson. That Gson writes msgId as a
     * JSON array and drops null fields.
     */
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("msg_id")
    public List<String> msgId;

    public MessageDeleteRequest(List<String> msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
