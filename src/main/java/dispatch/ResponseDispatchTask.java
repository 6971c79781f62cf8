package dispatch;

import android.widget.Toast;

import android.os.Handler;

import app.events.EventBus;
import auth.ridsso.BaseAuthenticator;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;

/**
 * Hands an outcome on, on the thread it is posted to. Kind 7: StartupTask's cleanup loop failed, and the failure is
 * rethrown on the handler's thread. Kind 13: an ApiCall's parsed result goes to the call's callback.
 * Kind 14: the authenticator shows the user its message. Kinds 15 and 16: the SSO result (a Bundle) or failure (a
 * Throwable) goes to the EventBus's listeners, as message 1 or 2 on its handler.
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
            case 16:
                Handler handler = ((EventBus) target).handler;
                handler.sendMessage(handler.obtainMessage(kind == 15 ? 1 : 2, value));
                return;
            default:
                return;
        }
    }
}
