package app.tracking;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtilsKt;

/**
 * An event that track queues: its name, the values sent with it, whether it may be retried when it
 * cannot be sent, and the name of the library that sent it.
 */
public class DefaultCallbacks {
    public final EventName eventName;
    public final JSONObject values;
    public final Boolean isRetryable;
    public final String libraryName;
    /**
     * Set by events that know their own name or fields are deprecated; track logs a warning for each.
     */
    public boolean hasInvalidEventName;
    public boolean hasInvalidFieldName;
    public java.util.List reservedFieldNames = EventNameRules.RESERVED_WORDS;

    public DefaultCallbacks(EventName eventName) {
        this(eventName, (JSONObject) null, null, null);
    }

    public DefaultCallbacks(EventName eventName, JSONObject values) {
        this(eventName, values, null, null);
    }

    public DefaultCallbacks(EventName eventName, JSONObject values, Boolean isRetryable, String libraryName) {
        this.eventName = eventName;
        // Values are formatted as they are sent: Dates become seconds and null entries go.
        this.values = values == null ? new JSONObject() : (JSONObject) JsonUtilsKt.toJsonValue(values);
        this.isRetryable = isRetryable;
        this.libraryName = libraryName;
    }

    public DefaultCallbacks(EventName eventName, Map values, Boolean isRetryable, String libraryName) {
        this(eventName, values == null ? null : new JSONObject((Map) JsonUtilsKt.toJsonValue(values)), isRetryable, libraryName);
    }

    /**
     * With forSerialize, the retry flag and the library name are kept too, so that a stored event
     * can be rebuilt.
     */
    public final JSONObject toJson(boolean forSerialize) throws JSONException {
        JSONObject json = new JSONObject().put("event_name", eventName.getValue()).put("values", values);
        if (forSerialize) {
            json.put("_is_retryable", isRetryable);
            json.put("library_name", libraryName);
        }
        return json;
    }
}
