/*
 * Implemented by components that should receive push intents forwarded by PushBroadcastReceiver.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.content.Intent;

public interface PushMessageAware<T> {

    void onPushReceived(Intent intent);
}
