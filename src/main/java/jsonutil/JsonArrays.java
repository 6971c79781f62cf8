package jsonutil;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.jvm.functions.Function1;

/** Walks a JSONArray. */
public final class JsonArrays {
    private JsonArrays() {
    }

    /** Hands each element to action, in order. */
    public static void forEach(JSONArray array, Function1 action) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            action.invoke(array.get(i));
        }
    }
}
