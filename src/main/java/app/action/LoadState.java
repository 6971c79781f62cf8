/*
 * Three lifecycle states, declared in order: loading, ready and destroyed.
 */
package app.action;

public enum LoadState {
    LOADING,
    READY,
    DESTROYED;
}
