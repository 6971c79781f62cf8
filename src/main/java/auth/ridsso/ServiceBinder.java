/*
 * Wraps Context.bindService with explicit flags and an Executor that receives the connection
 * callbacks, returning whether binding started.
 */
package auth.ridsso;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public abstract class ServiceBinder {
    public static boolean bindServiceWithFlags(int flags, Context context, Intent service, ServiceConnection conn, Executor executor) {
        return context.bindService(service, flags, executor, conn);
    }
}
