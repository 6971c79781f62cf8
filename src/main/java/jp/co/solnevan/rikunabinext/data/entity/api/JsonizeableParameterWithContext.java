/*
 * Like JsonizeableParameter, but toJson receives a Context to build the JSON.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

import android.content.Context;

public interface JsonizeableParameterWithContext {
    String toJson(Context context);
}
