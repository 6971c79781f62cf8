/*
 * Activity launched by a notification click: it wraps the intent in a KarteMessage, hands type 2
 * to AppUrlUtil, and otherwise routes the message and starts the message's own intent aimed at the
 * component stored in its extras. It finishes itself on both paths.
 */
package io.karte.android.notifications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.common.AppUrlUtil;
import kotlin.jvm.internal.Intrinsics;
import app.log.Logger;

import app.routing.NotificationRouter;

import app.message.KarteMessage;

public final class MessageReceiveActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        Logger.debug("Karte.MessageReceiveActivity", "Received notification click. Intent=" + getIntent());
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        KarteMessage karteMessage = new KarteMessage(intent);
        if (karteMessage.type == 2) {
            AppUrlUtil.handleMessage(karteMessage);
            finish();
        } else {
            NotificationRouter.route(karteMessage);
            Intent intent2 = karteMessage.intent;

            // The component travels as a flattened-name extra and is removed before launch so the
            // target never sees it; with no extra the component is cleared and Android resolves
            // the intent by its other fields.
            String stringExtra = intent2.getStringExtra("krt_component_name");
            intent2.removeExtra("krt_component_name");
            if (stringExtra != null) {
                intent2.setComponent(ComponentName.unflattenFromString(stringExtra));
            } else {
                intent2.setComponent(null);
            }
            startActivity(intent2);
            finish();

        }
    }
}
