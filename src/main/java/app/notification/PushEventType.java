/*
 * Lists push notification events, each with a fixed string that getValue returns through the
 * EventName interface.
 */
package app.notification;

import app.tracking.EventName;

public enum PushEventType implements EventName {
    MessageReached("_message_reached"),
    MessageIgnored("_message_ignored"),
    MassPushClick("mass_push_click"),
    PluginNativeAppIdentify("plugin_native_app_identify");


    public final String value;

    PushEventType(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return value;
    }
}
