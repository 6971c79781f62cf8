/*
 * A table entry exposing the error codes that ErrorCodeResolver matches against.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.util.Set;

public interface ErrorCodeSet {
    Set<String> getCodeSet();
}
