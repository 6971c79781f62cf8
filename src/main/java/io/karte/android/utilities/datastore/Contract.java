/*
 * Generic interface over a Persistable type T; its one map-taking method returns T.
 */
package io.karte.android.utilities.datastore;

import java.util.Map;

public interface Contract<T extends Persistable> {
    Map<String, Integer> d();

    String b();

    int a();

    T c(Map<String, ? extends Object> map);
}
