package app.routing;

import android.content.Intent;

import java.util.Collections;
import java.util.Map;

import app.analytics3.AppLogger;
import app.message.KarteMessage;
import app.notification.PushEventType;
import app.tracking.MessageEvent;
import app.tracking.VisitorIdTrackingFunction;
import io.karte.android.KarteApp;
import io.karte.android.tracking.Event;
import io.karte.android.tracking.TrackingService;

/**
 * Tracks the tap on a KARTE push notification before MessageReceiveActivity/MessageReceiver
 * forward it.
 */
public final class NotificationRouter {

    private NotificationRouter() {
    }

    /**
     * A mass push tracks "mass_push_click"; any other push "message_click" with the message's
     * campaign and shorten ids.
     */
    public static void route(KarteMessage message) {
        Intent intent = message.intent;
        if ("true".equals(intent.getStringExtra("krt_mass_push_notification"))) {
            track(PushEventType.MassPushClick.getValue(), Collections.emptyMap());
        } else {
            track(MessageEvent.MessageClick.getValue(), AppLogger.withParams(null, new VisitorIdTrackingFunction(0,
                    intent.getStringExtra("krt_campaign_id"), intent.getStringExtra("krt_shorten_id"))));
        }
    }

    /**
     * Hands the event to the KARTE tracking service, when there is one.
     */
    public static void track(String eventName, Map<String, ?> values) {
        TrackingService service = KarteApp.o.e;
        if (service != null) {
            service.b(new Event(eventName, values) {
            }, null, null);
        }
    }
}
