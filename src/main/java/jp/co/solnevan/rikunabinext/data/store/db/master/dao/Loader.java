/*
 * Declares load() for the master table DAOs, plus an unchecked LoadException that carries a
 * message and a cause.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.dao;

public interface Loader {

    void load();

    final class LoadException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        public LoadException(final String detailMessage, final Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
