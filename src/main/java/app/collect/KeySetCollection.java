/*
 * Collection type that can also present its contents as a Set through toSet.
 */
package app.collect;

import java.util.Collection;
import java.util.Set;

public interface KeySetCollection extends Collection {
    Set toSet();
}
