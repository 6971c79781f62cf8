package dispatch;

import android.os.Bundle;
import android.widget.Toast;

import app.events.EventBus;
import auth.ridsso.BaseAuthenticator;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;

/**
 * Hands an outcome on, on the thread it is posted to. Kind 7: StartupTask's cleanup loop failed, and the failure is
 * rethrown on the handler's thread. Kind 13: an ApiCall's parsed result goes to the call's callback.
 * Kind 14: the authenticator shows the user its message. Kinds 15 and 16: an SSO result Bundle (15) or the
 * Throwable that ended the flow (16) is sent to the EventBus's handler as what 1 or what 2, which serves its listeners.
 */
public final class ResponseDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ResponseDispatchTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                throw new RuntimeException((Exception) value);
            case 13:
                ((ApiCall) target).callback.onSuccess(value);
                return;
            case 14:
                Toast.makeText(((BaseAuthenticator) target).context, (CharSequence) value, Toast.LENGTH_LONG).show();
                return;
            case 15:
                EventBus bus = (EventBus) target;
                bus.handler.obtainMessage(1, (Bundle) value).sendToTarget();
                return;
            case 16:
                EventBus errorBus = (EventBus) target;
                errorBus.handler.obtainMessage(2, (Throwable) value).sendToTarget();
                return;
            default:
                return;
        }
    }
}
