package app.overlay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import messages.JsonRequest;

/** The in-app messages of a track response (json, may be null) and the request it answers. */
public final class MessagePayload {
    public final JSONObject json;
    public final JsonRequest request;

    public MessagePayload(JSONObject json, JsonRequest request) {
        this.json = json;
        this.request = request;
    }

    /** The objects of json's "messages" array, as it stands now; empty without one. */
    public final List<JSONObject> messages() {
        List<JSONObject> list = new ArrayList<>();
        JSONArray messages = json != null ? json.optJSONArray("messages") : null;
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                if (message != null) {
                    list.add(message);
                }
            }
        }
        return list;
    }
}
