/*
 * Immutable action that carries a call name and its JSON arguments, both fixed at construction.
 */
package app.action;

import org.json.JSONObject;

public final class JsCall extends com.bumptech.glide.c_2 {
    public final String name;
    public final JSONObject args;

    public JsCall(String name, JSONObject args) {
        this.name = name;
        this.args = args;
    }
}
