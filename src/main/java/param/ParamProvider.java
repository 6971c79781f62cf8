/*
 * Contract for objects that turn themselves into a list of string key-value parameters.
 */
package param;

import java.util.List;

import calvizo.core.util.KeyValue;

public interface ParamProvider {
    List<KeyValue<String, String>> toParam();
}
