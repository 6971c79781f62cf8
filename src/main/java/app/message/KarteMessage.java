package app.message;

import android.content.Intent;

import app.base.PushNotificationUtils;

/**
 * A KARTE push notification's tap (or dismissal) as MessageReceiveActivity and MessageReceiver
 * get it: the push data stand as the intent's extras (see karte.KartePushNotifier).
 */
public final class KarteMessage {
    /**
     * 1 for a tap, 2 when "krt_event_name" names the dismissal ("message_ignore"); the codes of
     * PushNotificationUtils.getMessageActionName.
     */
    public final int type;

    /**
     * A copy of the received intent, extras and all, to be forwarded to the component that
     * "krt_component_name" names.
     */
    public final Intent intent;

    public KarteMessage(Intent intent) {
        this.type = PushNotificationUtils.getMessageActionName(2).equals(intent.getStringExtra("krt_event_name")) ? 2 : 1;
        this.intent = new Intent(intent);
    }
}
