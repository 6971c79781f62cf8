/*
 * Reroutes an explicit Intent through this receiver. redirectToService saves the original target
 * under the "component" extra and points the Intent here. onReceive reads that extra back and
 * queues the same Intent as JobIntentService work for the saved component.
 */
package jp.co.solnevan.rikunabinext.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

/**
 * Intentの宛先を本Receiverに差し替えておくことで、受信時に元の宛先コンポーネントへ
 * JobIntentServiceとして作業を投入します。
 */
public class JobIntentServiceBroadcastReceiver extends BroadcastReceiver {

    public static void redirectToService(Context context, Intent intent) {
        // A second redirect would overwrite the saved target with this receiver itself, so it is
        // refused.
        if(intent.hasExtra("component")) {
            throw new RNNRuntimeException("already exists");
        }
        intent.putExtra("component", intent.getComponent());
        intent.setComponent(new ComponentName(context, JobIntentServiceBroadcastReceiver.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName componentName = intent.getParcelableExtra("component");
        if(componentName != null) {
            // The job id is the component's hashCode, so every redirect to one service shares an
            // id. Without a saved component the broadcast is dropped.
            JobIntentService.enqueueWork(context, componentName, componentName.hashCode(), intent);
        }
    }

}
