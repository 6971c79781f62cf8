/*
 * Interface declaring two no-argument void methods, a and b.
 */
package io.karte.android.utilities.datastore;

public interface Transactional {
    void a();

    void b();
}
