package image;

import com.google.android.gms.common.internal.Preconditions;

import android.accounts.AuthenticatorException;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.account.ClientSupervisor;
import app.account.ConnectionKey;
import app.account.ServiceConnectionRecord;

import app.auth4.AuthListenerWrapper;
import app.auth4.ResultCallback;

import app.events.EventBus;
import app.events.ResultListener;

import com.google.android.gms.cloudmessaging.zzs;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import ipc.HomeHost;
import ipc.IpcConnection;
import ipc.ResponseRequest;

/**
 * Handler callback whose target type depends on kind. 0 is an Expression, 1 an IpcConnection, 2 a
 * ClientSupervisor, and any other value an EventBus. A mismatched pair fails with
 * ClassCastException.
 */
public final class MessageHandler implements Handler.Callback {
    // Selects which kind of target the messages are handled for
    public final int kind;
    public final Object target;

    public MessageHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MessageHandler(ClientSupervisor supervisor) {
        this.kind = 2;
        this.target = supervisor;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int i = this.kind;
        Object obj = this.target;
        boolean handled = false;
        switch (i) {
            case 0:
                // Frame loader messages
                i = msg.what;
                // Any what other than 1 returns false, so Handler's own handleMessage also runs.
                if (i != 1) {
                    if (i == 2) {
                        ((Expression) obj).manager.clear((ImageTarget) msg.obj);
                    }
                    return handled;
                }
                ((Expression) obj).onFrameReady((ImageTarget) msg.obj);
                handled = true;
                return handled;
            case 1:
                // Responses to pending IPC requests
                i = msg.arg1;
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + i);
                }
                IpcConnection connection = (IpcConnection) obj;
                HomeHost homeHost;
                // Lookup and removal share the connection lock, so each id is completed at most
                // once. An unknown id is logged and consumed. stopIfIdle runs after the removal.
                synchronized (connection) {
                    homeHost = (HomeHost) connection.pendingRequests.get(i);
                    if (homeHost == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + i);
                        return true;
                    }
                    connection.pendingRequests.remove(i);
                    connection.stopIfIdle();
                }
                // The request is completed outside the lock.
                Bundle data = msg.getData();
                if (data.getBoolean("unsupported", false)) {
                    homeHost.fail(new zzs("Not supported by GmsCore", null));
                } else {
                    ResponseRequest request = (ResponseRequest) homeHost;
                    i = request.responseType;
                    // A non-zero responseType expects a data bundle, and a missing one becomes
                    // Bundle.EMPTY, never null. Zero is one-way and succeeds with null only when
                    // ack is set.
                    if (i != 0) {
                        Bundle bundle = data.getBundle("data");
                        request.succeed(bundle == null ? Bundle.EMPTY : bundle);
                    } else if (data.getBoolean("ack", false)) {
                        request.succeed(null);
                    } else {
                        request.fail(new zzs("Invalid response to one way request", null));
                    }
                }
                return true;
            case 2:
                // Service connection unbinding and timeouts
                int what = msg.what;
                // Unbind request. The record is dropped only when no clients remain. When bound,
                // the pending what 1 timeout for the same key is cancelled before unbinding.
                if (what == 0) {
                    synchronized (((ClientSupervisor) obj).connections) {
                        ConnectionKey key = (ConnectionKey) msg.obj;
                        ServiceConnectionRecord record = (ServiceConnectionRecord) ((ClientSupervisor) obj).connections.get(key);
                        if (record != null && record.clients.isEmpty()) {
                            if (record.bound) {
                                record.supervisor.handler.removeMessages(1, record.connectionKey);
                                ClientSupervisor supervisor = record.supervisor;
                                supervisor.tracker.unbind(supervisor.context, record);
                                record.bound = false;
                                record.state = 2;
                            }
                            ((ClientSupervisor) obj).connections.remove(key);
                        }
                    }
                } else if (what == 1) {
                    synchronized (((ClientSupervisor) obj).connections) {
                        ConnectionKey key = (ConnectionKey) msg.obj;
                        ServiceConnectionRecord record = (ServiceConnectionRecord) ((ClientSupervisor) obj).connections.get(key);
                        // Timeout fires only while the record is still in state 3. Without a known
                        // component, a name is built from the key's package and "unknown", and
                        // that package must not be empty.
                        if (record != null && record.state == 3) {
                            String valueOf = String.valueOf(key);
                            Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(valueOf), new Exception());
                            ComponentName componentName = record.componentName;
                            ComponentName name;
                            if (componentName == null) {
                                key.getClass();
                                name = null;
                            } else {
                                name = componentName;
                            }
                            if (name == null) {
                                String str = key.packageName;
                                Preconditions.checkNotEmpty(str);
                                name = new ComponentName(str, "unknown");
                            }
                            record.onServiceDisconnected(name);
                        }
                    }
                } else {
                    return handled;
                }
                handled = true;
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
