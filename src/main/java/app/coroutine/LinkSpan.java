package app.coroutine;

/**
 * A service that PushNotificationUtils.loadExtraServices lists directly instead of looking it up.
 */
public interface LinkSpan {
}
