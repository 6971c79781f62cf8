/*
 * Base checked exception for system errors, with constructors taking nothing, a message plus
 * cause, or a cause alone.
 */
package calvizo.core.exception;

import android.annotation.TargetApi;

/**
 * <システムエラー>
 */
@TargetApi(4)
public class R2SystemException extends Exception {

    public R2SystemException() {
        super();
    }

    public R2SystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public R2SystemException(Throwable cause) {
        super(cause);
    }
}
