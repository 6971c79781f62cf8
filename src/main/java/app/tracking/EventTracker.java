/*
 * Checks, annotates and queues tracking events, using shared state held in
 * ActivityTracker.INSTANCE. track runs in a fixed order: opt-out check, then name and field
 * warnings, then hook notification and page-view id reset for "view", then building a PendingEvent
 * and pushing it to dispatcher. Warnings are only logged and never stop an event. Only opt-out or
 * oversized values drop it. Failures while building or pushing are caught and logged, never thrown
 * to the caller.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.account.ResultCallback;
import app.analytics2.EventBuffer;
import app.analytics2.PendingEvent;
import app.analytics3.AppLogger;
import app.analytics3.InAppMessagingPlugin;
import app.analytics3.OverlayTask;
import app.plugin.Hook;
import app.identity.IdProvider;
import app.lifecycle2.ActivityTracker;
import app.log.Logger;
import app.request.StringUtils;
import app.util.JsonUtilsKt;
import config.ConfigHolder;
import core.NullSafe;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.base.PushMessageEvent;
import app.wrapper.TrackingCallback;

public final class EventTracker {
    public static final ResultCallback LOGGER = new ResultCallback(0);
    /**
     * Buffer that receives every PendingEvent that passes the size check.
     */
    public final EventBuffer dispatcher = new EventBuffer();

    public static void dispatchStatic(DefaultCallbacks defaultCallbacks, String str) {
        // With no event sink registered, the event is silently dropped.
        EventTracker tracker = ActivityTracker.INSTANCE.eventSink;
        if (tracker != null) {
            tracker.track(defaultCallbacks, str);
        }
    }

    public final void track(DefaultCallbacks defaultCallbacks, String str) {
        Object result;
        ConfigHolder configHolder = ActivityTracker.INSTANCE.pendingStore;
        // Without a ConfigHolder no opt-out check happens. With one, the static temporary flag is
        // checked first, then the stored "opt_out" setting read with config.optOut passed in.
        if (configHolder != null) {
            if (ConfigHolder.temporarilyOptedOut) {
                return;
            }
            Boolean bool = configHolder.config.optOut;
            if (((Boolean) configHolder.store.getValue(bool, "opt_out")).booleanValue()) {
                return;
            }
        }
        EventName eventName = defaultCallbacks.eventName;
        String value = eventName.getValue();
        ArrayList arrayList = new ArrayList();
        Intrinsics.checkNotNullParameter(value, "$this$isAscii");
        // Because of the length check, an empty name also gets this warning.
        if (value.length() == 0 || !JsonUtilsKt.ASCII_PATTERN.matcher(value).find()) {
            arrayList.add("Multi-byte character in event name is deprecated: Event=".concat(value));
        }
        // Empty names and the three internal names "_message_ready", "_message_suppressed" and
        // "_fetch_variables" skip this rule. Otherwise the leading underscore alone would warn.
        // Example: "Page_View" warns because of the uppercase letters; "page_view" does not.
        if (value.length() != 0) {
            if (!Intrinsics.areEqual(value, MessageEvent.MessageReady.getValue()) && !Intrinsics.areEqual(value, MessageEvent.MessageSuppressed.getValue())) {
                if (!Intrinsics.areEqual(value, "_fetch_variables")) {
                    if (EventNameRules.FORBIDDEN_NAME_PATTERN.matcher(value).find() || value.startsWith("_")) {
                        arrayList.add("[^a-z0-9_] or starting with _ in event name is deprecated: Event=".concat(value));
                    }
                }
            }
        }
        JSONObject jSONObject = defaultCallbacks.values;
        if (jSONObject.length() != 0) {
            LinkedHashMap map = JsonUtilsKt.toMap(jSONObject);
            if (!map.isEmpty()) {
                // The loop stops at the first bad key, so at most one field warning is added per
                // event. The message prints the whole values JSON, not the offending key. Example:
                // keys price and $x give one warning.
                Iterator it = map.entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (StringUtils.startsWith((String) entry.getKey(), "$") || StringUtils.contains((CharSequence) entry.getKey(), ".") || EventNameRules.RESERVED_WORDS.contains(entry.getKey())) {
                            arrayList.add("Contains dots(.) or stating with $ or " + EventNameRules.RESERVED_WORDS + " in event field name is deprecated: EventName=" + value + ",FieldName=" + jSONObject);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Logger.warn("Karte.Tracker", (String) it2.next());
        }
        // These flags come precomputed on defaultCallbacks, so they can repeat warnings already
        // logged above for the same event.
        if (defaultCallbacks.hasInvalidEventName) {
            Logger.warn("Karte.Tracker", "[^a-z0-9_] or starting with _ in event name is deprecated: Event=" + eventName.getValue());
        }
        if (defaultCallbacks.hasInvalidFieldName) {
            Logger.warn("Karte.Tracker", "Contains dots(.) or stating with $ or " + defaultCallbacks.reservedFieldNames + " in event field name is deprecated: EventName=" + eventName.getValue() + ",FieldName=" + jSONObject);
        }
        Logger.debug("Karte.Tracker", "track");
        ArrayList arrayList2 = new ArrayList();
        Iterator it3 = ActivityTracker.INSTANCE.modules.iterator();
        while (it3.hasNext()) {
            Object next = it3.next();
            // Every Hook in modules must be an InAppMessagingPlugin, since the loop below casts to
            // it. Any other Hook throws ClassCastException and the event is never pushed.
            if (next != null && (next instanceof Hook)) {
                arrayList2.add(next);
            }
        }
        Iterator it4 = arrayList2.iterator();
        while (it4.hasNext()) {
            InAppMessagingPlugin inAppMessagingPlugin = (InAppMessagingPlugin) ((Hook) it4.next());
            inAppMessagingPlugin.getClass();
            if (Intrinsics.areEqual(eventName.getValue(), "view")) {
                // Posted to the plugin's handler, so the plugin sees the view event only after
                // this call returns; OverlayTask's action 1 tells the overlay page the view changed.
                inAppMessagingPlugin.mainHandler.post(new OverlayTask(inAppMessagingPlugin, 1));
            }
        }
        // The reset happens before PendingEvent is built, so the view event reads pvId after the
        // reset.
        if (Intrinsics.areEqual(eventName.getValue(), "view")) {
            ActivityTracker.INSTANCE.pvIdHolder.resetPvId();
        }
        try {
            // A null id falls back to the provider's current id, or to an empty string when no
            // provider is registered.
            if (str == null) {
                IdProvider idProvider = ActivityTracker.INSTANCE.notifier;
                if (idProvider != null) {
                    str = idProvider.currentId();
                } else {
                    str = "";
                }
            }
            ActivityTracker activityTracker = ActivityTracker.INSTANCE;
            PendingEvent pendingEvent = new PendingEvent(str, activityTracker.initialPvId, activityTracker.pvIdHolder.pvId, defaultCallbacks);
            // Events whose values exceed 1 MiB are dropped.
            if (pendingEvent.getValuesSize() > 1048576) {
                Logger.warn("Karte.Tracker", "Event values too big. " + pendingEvent.getValuesSize());
            } else {
                this.dispatcher.push(pendingEvent);
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = AppLogger.createFailure(th);
        }
        Throwable error = NullSafe.exceptionOf(result);
        if (error != null) {
            Logger.error("Karte.Tracker", "Exception occurred when push event. " + error, null);
        }
    }

    /**
     * Sends a view event: the values plus view_name, and title (the view name when title is null).
     */
    public static void view(String viewName, String title, Map values) {
        // The null id argument makes track take the id from the provider.
        dispatchStatic(new PushMessageEvent(TrackEventType.View,
                AppLogger.applyFunction(values, new TrackingCallback(viewName, title, null)), null, null), null);
    }
}
