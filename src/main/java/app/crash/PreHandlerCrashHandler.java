/*
 * Coroutine exception handler that, below Android API 28, forwards the throwable to the platform's
 * uncaught-exception pre-handler on the current thread. Thread.getUncaughtExceptionPreHandler is
 * looked up by reflection and the result, possibly null, is cached in _preHandler. From API 28 on,
 * the method does nothing.
 */
package app.crash;

import app.coroutine2.ContextElement;
import app.coroutine2.CoroutineContext;
import app.jobs.CoreService;
import jobs.ExceptionHandlerKey;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerCrashHandler extends ContextElement implements CoreService {
    // Holds "this" until the reflective lookup has run, then the cached method (or null).
    private volatile Object _preHandler = this;

    public PreHandlerCrashHandler() {
        super(ExceptionHandlerKey.INSTANCE);
    }

    public void handleException(CoroutineContext executionContext, Throwable th) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 28) {
            Object cached = this._preHandler;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            Method method;
            // Any value other than this means the lookup has already run, and that includes a
            // cached null.
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is invoked below without a target, so it is kept only if it is
                    // public and static.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable unused) {
                    method = null;
                }
                // A failed lookup is also cached, as null, so later calls skip the reflective
                // lookup.
                this._preHandler = method;
            }
            Object preHandler;
            if (method != null) {
                preHandler = method.invoke(null);
            } else {
                preHandler = null;
            }
            // Anything that is not an UncaughtExceptionHandler, including null, is skipped
            // silently.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
