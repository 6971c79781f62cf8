package app.jobs;

/**
 * A coroutine exception handler service, listed by PushNotificationUtils.loadCoreServices.
 */
public interface CoreService {
}
