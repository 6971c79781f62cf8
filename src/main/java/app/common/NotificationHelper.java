/*
 * Builds and posts notifications. show turns the intent into a one-shot immutable activity
 * PendingIntent, fills an empty ticker or title from string resources, and picks the channel from
 * the spec's priority. Without an image URL it posts a big-text notification at once under the
 * spec's id; with one, it hands everything to an image task whose target posts it later.
 * buildNotification supplies the builder settings both paths share.
 */
package app.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.base.PushNotificationUtils;
import app.notify.ImageTask;
import jp.co.solnevan.rikunabinext.R;

public abstract class NotificationHelper {

    /**
     * Static synchronized, so concurrent calls run one at a time on the class lock.
     */
    public static synchronized void show(Context context, Intent intent, String str, String content, NotificationSpec spec, String title, String imgUrl) {
        // Intent matching ignores extras, so a fresh action makes each call get its own
        // PendingIntent instead of reusing an earlier one with stale extras.
        intent.setAction(String.valueOf(System.currentTimeMillis()));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a notification service nothing is posted and no error is raised.
        if (manager == null) return;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String ticker = TextUtils.isEmpty(str) ? (String) context.getText(R.string.notification_ticker_text) : str;
        String contentTitle = TextUtils.isEmpty(title) ? (String) context.getText(R.string.notification_title_text) : title;

        if (TextUtils.isEmpty(imgUrl)) {
            String channelId = PushNotificationUtils.getChannelId(spec.getPriority());
            Notification notification = buildNotification(channelId, context, pendingIntent, ticker, contentTitle, content)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .build();
            // Posting under the spec's id replaces any shown notification with the same id, e.g. a
            // second NEW_ARRIVAL replaces the first.
            manager.notify(spec.getId(), notification);
        } else {
            // Load the image first; the holder posts the notification once it is available
            ImageTask imageTask = new ImageTask(1);
            NotificationArgs holder = new NotificationArgs(spec.getId(), manager, pendingIntent, context, ticker, PushNotificationUtils.getChannelId(spec.getPriority()), contentTitle, content);
            imageTask.source = Glide.get(context).getRequestManagerRetriever().get(context);
            imageTask.target = holder;
            imageTask.execute(imgUrl);
        }
    }

    /**
     * Auto-cancel removes the notification when tapped; the shown time is when the builder was
     * made.
     */
    public static NotificationCompat.Builder buildNotification(String channelId, Context context, PendingIntent pendingIntent, CharSequence ticker, String contentTitle, String contentText) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(ticker)
                .setColor(ContextCompat.getColor(context, R.color.main))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentIntent(pendingIntent)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setAllowSystemGeneratedContextualActions(false);

        return builder;
    }

}
