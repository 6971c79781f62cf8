/*
 * Holds one process-wide Dispatcher built in the static initializer. Before construction, empty
 * TaskQueue and Looper slots on the builder get defaults, with the Looper falling back to the main
 * thread's.
 */
package app.dispatch;

import android.os.Looper;

import com.google.android.gms.internal.measurement.x4_2;

import app.task.TaskQueue;

public final class Dispatcher {
    public static final Dispatcher instance;
    public final TaskQueue executor;



    static {
        x4_2 builder = new x4_2(28);
        if (((TaskQueue)builder.b) == null) {
            builder.b = new com.bumptech.glide.manager.a_2(16);
        }
        if (((Looper)builder.c) == null) {
            builder.c = Looper.getMainLooper();
        }
        instance = new Dispatcher((TaskQueue)builder.b, (Looper)builder.c);
    }

    public Dispatcher(TaskQueue executor, Looper main) {
        this.executor = executor;
    }
}
