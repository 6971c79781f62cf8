/*
 * Interface with a method taking a Contract and triples that returns List<T>, and a
 * Persistable-taking method that returns int.
 */
package io.karte.android.utilities.datastore;

import java.util.List;

import kotlin.Triple;

public interface Persister {
    <T extends Persistable> List<T> n(Contract<T> contract, List<? extends Triple<String, ? extends RelationalOperator, String>> list, String str);

    int r(Persistable persistable);
}
