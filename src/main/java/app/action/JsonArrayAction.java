/*
 * Immutable action that wraps one JSON array of items, fixed at construction.
 */
package app.action;

import org.json.JSONArray;

public final class JsonArrayAction extends com.bumptech.glide.c_2 {
    public final JSONArray items;

    public JsonArrayAction(JSONArray items) {
        this.items = items;
    }
}
