/*
 * Request body holding an access token and message IDs. Gson serializes it to JSON under the keys
 * access_token and before_msg_id.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0162;

import androidx.annotation.NonNull;

import param.JsonProvider;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class LoadMessageDraftRequest implements JsonProvider {

    @SerializedName("access_token")
    @NonNull
    private String accessToken;

    /**
     * 下書きを取得したいメッセージID配列
     */
    @SerializedName("before_msg_id")
    @NonNull
    private String[] receivedMessageIds;

    /**
     * Varargs lets callers pass one or many IDs. The array is stored as given, so later changes to
     * a passed-in array show up in the JSON.
     */
    public LoadMessageDraftRequest(@NonNull String accessToken, @NonNull String... receivedMessageIds) {
        this.accessToken = accessToken;
        this.receivedMessageIds = receivedMessageIds;
    }

    private static Gson createGson() {
        return new GsonBuilder()
                .create();
    }

    @Override
    public String toJson() {
        // Builds a fresh default Gson on each call and serializes both fields by their annotated
        // keys.
        return createGson().toJson(this);
    }
}
