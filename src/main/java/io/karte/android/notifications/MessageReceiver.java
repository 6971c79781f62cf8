/*
 * Broadcast counterpart of the click handling: the same KarteMessage check sends type 2 to
 * AppUrlUtil, and otherwise routes the message and starts its intent from the receiver's context,
 * with the target component taken from the krt_component_name extra.
 */
package io.karte.android.notifications;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.RequiresApi;

import app.common.AppUrlUtil;
import kotlin.jvm.internal.Intrinsics;
import app.log.Logger;

import app.routing.NotificationRouter;

import app.message.KarteMessage;

@RequiresApi(api = 19)
public final class MessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Logger.debug("Karte.MessageReceiver", "Received notification click. Intent=" + intent);

        KarteMessage karteMessage = new KarteMessage(intent);
        if (karteMessage.type == 2) {
            AppUrlUtil.handleMessage(karteMessage);
        } else {
            NotificationRouter.route(karteMessage);
            Intent intent2 = karteMessage.intent;

            String stringExtra = intent2.getStringExtra("krt_component_name");
            // Removed before launch so the started activity does not receive this routing extra.
            intent2.removeExtra("krt_component_name");

            // A flattened name of the form package/class becomes an explicit component; otherwise
            // any component on the intent is cleared.
            if (stringExtra != null) {
                intent2.setComponent(ComponentName.unflattenFromString(stringExtra));
            } else {
                intent2.setComponent(null);
            }

            // Launching from a non-activity context requires the intent to carry
            // FLAG_ACTIVITY_NEW_TASK already, as it is not added here.
            context.startActivity(intent2);
        }
    }
}
