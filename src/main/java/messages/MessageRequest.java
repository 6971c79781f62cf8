package messages;

import org.json.JSONObject;

/** The answer to a track request; response is its JSON body, or null. */
public final class MessageRequest {
    public final JSONObject response;

    public MessageRequest(JSONObject response) {
        this.response = response;
    }
}
