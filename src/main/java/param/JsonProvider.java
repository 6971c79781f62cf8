/*
 * Contract for parameters that can render themselves as a JSON string.
 */
package param;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

public interface JsonProvider extends JsonizeableParameter {
    String toJson();
}
