/*
 * Passes each new Firebase Cloud Messaging token from onNewToken to the registrar held by the
 * static NotificationsPlugin instance, after the superclass handling. While that instance is still
 * null, the token is not registered.
 */
package jp.co.solnevan.rikunabinext.service.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.notifications.NotificationsPlugin;
import app.notification.KarteRegistrar;
import app.lifecycle2.ActivityTracker;

public final class KarteInstanceIdService extends FirebaseMessagingService {
    @Override
    public final void onNewToken(String str) {
        KarteRegistrar karteRegistrar;
        super.onNewToken(str);
        ActivityTracker activityTracker = ActivityTracker.INSTANCE;
        NotificationsPlugin notificationsPlugin = NotificationsPlugin.instance;
        if (notificationsPlugin != null) {
            karteRegistrar = notificationsPlugin.registrar;
            karteRegistrar.register(str);
        }
    }
}
