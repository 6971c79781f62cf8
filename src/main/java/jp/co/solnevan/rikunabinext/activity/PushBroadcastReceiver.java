/*
 * Registers a receiver for the push action on the object that implements PushMessageAware, and
 * forwards matching intents to it. register casts that object to Context, so it must be a Context;
 * on API 33 and above, the receiver is registered as not exported to other apps. onReceive
 * delivers the intent when PUSH_ACTIVITY equals the aware object's exact class. It delivers again
 * when PUSH_ACCOMPANY_ACTIVITY names that class or one of its supertypes, so a single intent can
 * call onPushReceived twice.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class PushBroadcastReceiver extends BroadcastReceiver {

    public PushMessageAware<? extends Context> aware;

    public PushBroadcastReceiver(PushMessageAware<? extends Context> aware) {

        this.aware = aware;
    }

    public static PushBroadcastReceiver register(PushMessageAware<? extends Context> context) {

        PushBroadcastReceiver receiver = new PushBroadcastReceiver(context);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jp.co.solnevan.rikunabinext.activity.PushBroadcastReceiver");

        if (Build.VERSION.SDK_INT >= 33) {
            ((Context) context).registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ((Context) context).registerReceiver(receiver, intentFilter);
        }

        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (aware == null) return;

        Class klazz = aware.getClass();

        // Exact class equality: if the extra names a superclass of the aware object's class, this
        // check does not match.
        if (klazz.equals(intent.getExtras().get("PUSH_ACTIVITY"))) {
            aware.onPushReceived(intent);
        }

        Class klazz2 = (Class) intent.getExtras().get("PUSH_ACCOMPANY_ACTIVITY");
        // isInstance also accepts a superclass or interface that the aware object's class extends
        // or implements.
        if (klazz2 != null && (klazz.equals(klazz2) || klazz2.isInstance(aware))) {
            aware.onPushReceived(intent);
        }
    }
}
