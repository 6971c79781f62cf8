package calvizo.core.exception;

import android.annotation.TargetApi;

/**
 * <タイムアウトが発生した場合>
 * @see R2SystemException
 */
@TargetApi(4)
public class R2TimeoutException extends R2SystemException {
}
