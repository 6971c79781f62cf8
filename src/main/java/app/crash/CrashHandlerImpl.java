package app.crash;

import app.coroutine.LinkSpan;

/**
 * The one LinkSpan service that PushNotificationUtils.loadExtraServices lists.
 */
public final class CrashHandlerImpl implements LinkSpan {
}
