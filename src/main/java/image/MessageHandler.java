package image;

import android.accounts.AuthenticatorException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.auth4.AuthListenerWrapper;
import app.auth4.ResultCallback;

import app.events.EventBus;
import app.events.ResultListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handler callback whose target type depends on kind. Any kind other than 0, 1 and 2 takes an
 * EventBus (EventBus constructs kind 3) and delivers its authentication results; a target of another
 * type fails with ClassCastException. Kinds 0 (frame loader), 1 (IPC responses) and 2 (service
 * connection supervisor) are not handled: no caller constructs them and the classes they served
 * exist nowhere, so their messages return false and fall through to Handler's own handleMessage.
 */
public final class MessageHandler implements Handler.Callback {
    // Selects which kind of target the messages are handled for
    public final int kind;
    public final Object target;

    public MessageHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int i = this.kind;
        Object obj = this.target;
        boolean handled = false;
        switch (i) {
            case 0:
            case 1:
            case 2:
                return handled;
            default:
                // Authentication results delivered to the registered listeners
                i = msg.what;
                // The list is a CopyOnWriteArrayList, so removing while iterating is allowed. Each
                // listener is removed once served, making delivery one-shot.
                if (i == 1) {
                    Bundle bundle2 = (Bundle) msg.obj;
                    Iterator<ResultListener> it = ((CopyOnWriteArrayList<ResultListener>) ((EventBus) obj).listeners).iterator();
                    while (it.hasNext()) {
                        AuthListenerWrapper wrapper = (AuthListenerWrapper) it.next();
                        i = wrapper.mode;
                        ResultCallback resultCallback = wrapper.listener;
                        String string;
                        switch (i) {
                            // Mode 0 needs a non-empty "authtoken" string. A missing or empty
                            // value, or any exception, becomes onError.
                            case 0:
                                try {
                                    string = bundle2.getString("authtoken");
                                    if (TextUtils.isEmpty(string)) {
                                        resultCallback.onError(new AuthenticatorException("idToken is empty."));
                                    } else {
                                        resultCallback.onResult(string);
                                    }
                                } catch (Exception e) {
                                    resultCallback.onError(new AuthenticatorException("idToken is empty."));
                                }
                                EventBus.getInstance().listeners.remove(wrapper);
                                continue;
                            default:
                                resultCallback.onResult(bundle2);
                                EventBus.getInstance().listeners.remove(wrapper);
                                continue;
                        }
                    }
                    return false;
                } else if (i == 2) {
                    Throwable th = (Throwable) msg.obj;
                    Iterator<ResultListener> it2 = ((CopyOnWriteArrayList<ResultListener>) ((EventBus) obj).listeners).iterator();
                    while (it2.hasNext()) {
                        AuthListenerWrapper wrapper2 = (AuthListenerWrapper) it2.next();
                        i = wrapper2.mode;
                        switch (i) {
                            case 0:
                                wrapper2.listener.onError(th);
                                EventBus.getInstance().listeners.remove(wrapper2);
                                break;
                            default:
                                wrapper2.listener.onError(th);
                                EventBus.getInstance().listeners.remove(wrapper2);
                                break;
                        }
                    }
                }
                // The auth branches always return false, even after delivering.
                return false;
        }
    }
}
