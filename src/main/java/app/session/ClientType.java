/*
 * Single-constant enum whose toString always yields the fixed word application.
 */
package app.session;

public enum ClientType {
    APPLICATION;

    @Override
    public final String toString() {
        return "application";
    }
}
