/*
 * Builds push and tracking events by choosing an event name and a parameter map in each
 * constructor and handing both to DefaultCallbacks. Integer codes choose between PushEventType,
 * NativeAppEvent and PushEventName names.
 */
package app.base;

import app.analytics3.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.tuple.MessageCountFetcher;
import app.notification.PushEventType;
import app.state.SharedStateSnapshot;
import app.tracking.DefaultCallbacks;
import app.tracking.EventName;
import app.tracking.NativeAppEvent;
import app.tracking.VisitorIdTrackingFunction;

import java.util.Map;

public final class PushMessageEvent extends DefaultCallbacks {
    public PushMessageEvent(String key, String value, Map params, int type) {
        // Code 5 gives MessageReached and every other code gives MessageIgnored. The params go to
        // AppLogger.withParams with a VisitorIdTrackingFunction of kind 0 that holds key and
        // value.
        super(type != 5 ? PushEventType.MessageIgnored : PushEventType.MessageReached, AppLogger.withParams(params, new VisitorIdTrackingFunction(0, key, value)), null, null);
    }

    public PushMessageEvent(boolean subscribe, String token) {
        super(PushEventType.PluginNativeAppIdentify, createIdentifyParams(subscribe, token), null, null);
    }

    public PushMessageEvent(Map params, int type) {
        // Code 2 gives PushEventName(1), which is "native_find_myself". Code 3 gives
        // MassPushClick, and any other code gives PushEventName(0), which is "native_app_crashed".
        super(type == 2 ? new PushEventName(1) : type == 3 ? PushEventType.MassPushClick : new PushEventName(0), params, null, null);
    }

    public PushMessageEvent(String oldId, String newId, int flags) {
        // Flag bit 1 drops oldId and bit 2 drops newId. So flags 3 passes null for both ids, and
        // flags 0 passes both.
        super(NativeAppEvent.NativeAppRenewVisitorId, AppLogger.withParams(null, new VisitorIdTrackingFunction(1, (flags & 1) != 0 ? null : oldId, (flags & 2) != 0 ? null : newId)), null, null);
    }

    public PushMessageEvent(int type, String campaignId, String shortenId, Map params) {
        // checkArguments runs inside the name lookup, so a type of 0 or a null id throws before
        // getMessageEventName runs. For example, type 3 yields "message_close".
        super(new PushEventName(PushNotificationUtils.getMessageEventName(checkArguments(type, campaignId, shortenId)), 2), AppLogger.withParams(params, new VisitorIdTrackingFunction(0, campaignId, shortenId)), null, null);
    }

    public PushMessageEvent(EventName eventName, Map params, Boolean flag, String token) {
        super(eventName, params, flag, token);
    }

    private static Map createIdentifyParams(boolean subscribe, String token) {
        // "subscribe" is always present, while "fcm_token" is added only when the token is not
        // null.
        Map map = SharedStateSnapshot.mapOf(new MessageCountFetcher[]{new MessageCountFetcher("subscribe", Boolean.valueOf(subscribe))});
        if (token != null) {
            map.put("fcm_token", token);
        }
        return map;
    }

    // Validates all arguments before the event name is resolved from the type.
    private static int checkArguments(int type, String campaignId, String shortenId) {
        PushNotificationUtils.requireNonNullWithMessage(type, "type");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(shortenId, "shortenId");
        return type;
    }
}
