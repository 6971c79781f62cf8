/*
 * Wraps one NotificationCompat.Builder, created for the given context and notification channel id,
 * as a final field.
 */
package app.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public final class NotificationBuilderHolder {

    public final NotificationCompat.Builder builder;

    public NotificationBuilderHolder(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
    }


}
