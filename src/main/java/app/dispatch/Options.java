package app.dispatch;

/**
 * Dispatch options; NullOptions is the stateless one.
 */
public interface Options {
}
