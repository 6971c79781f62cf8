package calvizo.core.exception;

import android.annotation.TargetApi;

/**
 * <ioのエラーが発生した場合>
 * @see R2SystemException
 */
@TargetApi(4)
public class R2IOException extends R2SystemException {
}
