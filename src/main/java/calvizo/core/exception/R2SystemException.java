package calvizo.core.exception;

import android.annotation.TargetApi;

/**
 * <システムエラー>
 */
@TargetApi(4)
public class R2SystemException extends Exception {
}
