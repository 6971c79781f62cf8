package app.measurement;

/**
 * A callback object of the measurement code; AccountHelper is one.
 */
public interface CallbackListener {
}
