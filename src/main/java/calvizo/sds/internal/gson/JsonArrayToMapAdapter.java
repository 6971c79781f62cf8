/*
 * A Gson deserializer that turns a JSON array of objects with "name" and "value" strings into a
 * map in array order. A null element yields an empty map. Any element that breaks this shape, or a
 * non-array input, makes the whole result null rather than a partial map.
 */
package calvizo.sds.internal.gson;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonArrayToMapAdapter implements JsonDeserializer {

    @Nullable
    @Override
    public Map<String, String> deserialize(
            @Nullable final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context
    ) {
        Map<String, String> map;
        try {
            map = new LinkedHashMap<>();
            if (json != null) {
                if (!(json instanceof JsonArray)) {
                    throw new IllegalStateException("Not a JSON Array: " + json);
                }
                for (JsonElement element : (JsonArray) json) {
                    String name = element.getAsJsonObject().get("name").getAsString();
                    String value = element.getAsJsonObject().get("value").getAsString();
                    // A repeated name overwrites the earlier value but keeps its first position,
                    // so [{name:a,value:1},{name:a,value:2}] gives {a=2}.
                    map.put(name, value);
                }
            }
        } catch (Exception ignored) {
            map = null;
        }
        return map;
    }

}
