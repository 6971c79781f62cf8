package calvizo.core.exception;

import android.annotation.TargetApi;

/**
 * @see R2SystemException
 */
@Deprecated
@TargetApi(4)
public class R2HttpResponseStatusException extends R2SystemException {
}
