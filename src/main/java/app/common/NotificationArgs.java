package app.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * What NotificationHelper.show hands to the image task, so that the notification can be built and
 * posted once its picture has loaded. contentTitle is the ticker, bigContentTitle the title shown.
 */
public final class NotificationArgs {
    public final int notificationId;
    public final NotificationManager notificationManager;
    public final PendingIntent contentIntent;
    public final Context context;
    public final CharSequence contentTitle;
    public final String channelId;
    public final String bigContentTitle;
    public final String text;

    public NotificationArgs(int notificationId, NotificationManager notificationManager, PendingIntent contentIntent,
            Context context, CharSequence contentTitle, String channelId, String bigContentTitle, String text) {
        this.notificationId = notificationId;
        this.notificationManager = notificationManager;
        this.contentIntent = contentIntent;
        this.context = context;
        this.contentTitle = contentTitle;
        this.channelId = channelId;
        this.bigContentTitle = bigContentTitle;
        this.text = text;
    }
}
