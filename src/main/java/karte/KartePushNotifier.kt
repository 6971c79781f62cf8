package karte

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import app.common.NotificationHelper
import app.common.RandomIdGenerator

import io.karte.android.notifications.MessageReceiveActivity

import org.json.JSONObject

/**
 * Shows a KARTE push message. Its "krt_attributes" JSON gives the title, the body and the
 * channel ("android_channel_id", which RNNMessagingService has already resolved); a tap starts
 * the given default intent, through MessageReceiveActivity.
 */
class KartePushNotifier(val context: Context, val data: Map<String, String>) {

    companion object {
        @JvmStatic
        fun show(notifier: KartePushNotifier, defaultIntent: Intent) {
            val context = notifier.context
            val attributes = JSONObject(notifier.data["krt_attributes"] ?: return)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                ?: return
            val title = attributes.optString("title")
            val body = attributes.optString("body")
            // The whole message goes along with the tap, as the KARTE SDK hands it to the app.
            notifier.data.forEach { (key, value) -> defaultIntent.putExtra(key, value) }
            // A fresh action keeps each tap intent distinct (see NotificationHelper.show).
            defaultIntent.action = System.currentTimeMillis().toString()
            // The tap goes through MessageReceiveActivity, which tracks it and forwards the intent
            // to the component that "krt_component_name" names.
            val tapIntent = Intent(defaultIntent).setClass(context, MessageReceiveActivity::class.java)
                .putExtra("krt_component_name", defaultIntent.component?.flattenToString())
            val pendingIntent = PendingIntent.getActivity(
                context, 0, tapIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationHelper.buildNotification(
                attributes.getString("android_channel_id"), context, pendingIntent, body, title, body
            )
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .build()
            // Ids come from the same pool as the other pushes, so none replaces a fixed one.
            manager.notify(RandomIdGenerator.create(7).id, notification)
        }
    }
}
