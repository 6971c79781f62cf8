/*
 * Sets ZERO to 0 and runs a static initializer once, when the class is first initialized. The
 * initializer builds a marker stack frame and resolves two class names into local variables.
 */
package app.coroutine;

import app.analytics3.AppLogger;
import app.coroutines.ContinuationFrame;
import core.NullSafe;

public abstract class CoroutineTraceInfo {
    public static final int ZERO;

    // Looks up the class names used for stack trace recovery, falling back to fixed names when the lookup fails.
    static {
        Object baseName;
        Object recoveryName;
        ZERO = 0;
        String name = com.bumptech.glide.c_2.class.getSimpleName();
        Throwable e = new Exception();
        // The top frame of a freshly created Exception is this initializer, so the marker frame
        // takes its file name and line number from here.
        StackTraceElement stackTraceElement = e.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(name), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        try {
            baseName = ContinuationFrame.class.getCanonicalName();
        } catch (Throwable th) {
            baseName = AppLogger.wrapFailure(th);
        }
        // A non-null result from exceptionOf replaces the failed lookup with the fixed name, which
        // must happen before the cast to String.
        if (NullSafe.exceptionOf(baseName) != null) {
            baseName = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        String baseClassName = (String) baseName;
        try {
            recoveryName = CoroutineTraceInfo.class.getCanonicalName();
        } catch (Throwable th2) {
            recoveryName = AppLogger.wrapFailure(th2);
        }
        // The same fallback is applied to the second lookup, with its own fixed name.
        if (NullSafe.exceptionOf(recoveryName) != null) {
            recoveryName = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
        String recoveryClassName = (String) recoveryName;
    }
}
