package app.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.base.PushMessageEvent;
import app.module.FeatureModule;
import app.tracking.EventTracker;

/**
 * Tells the tracker the device's push token and whether notifications are on; a token already sent
 * with the same setting is not sent again.
 */
public final class KarteRegistrar implements FeatureModule {
    public final Context context;
    public String token;
    public Boolean subscribe;

    public KarteRegistrar(Context context) {
        this.context = context;
    }

    public static String buildMessage(String api, String what, String detail) {
        return what + " by " + api + ": " + detail;
    }

    public void register(String token) {
        if (token == null) {
            return;
        }
        boolean subscribe = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (token.equals(this.token) && Boolean.valueOf(subscribe).equals(this.subscribe)) {
            return;
        }
        EventTracker.dispatchStatic(new PushMessageEvent(subscribe, token), null);
        this.token = token;
        this.subscribe = subscribe;
    }

    @Override
    public String getName() {
        return "TokenRegistrar";
    }
}
