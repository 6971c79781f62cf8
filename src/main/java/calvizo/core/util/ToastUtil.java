package calvizo.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages as toasts.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /**
     * Shows the string resource as a short toast.
     */
    public static void showToast(Context context, int messageId) {
        showToast(context, context.getString(messageId), null);
    }

    /**
     * Shows the message as a short toast.
     */
    public static void showToast(Context context, String message) {
        showToast(context, message, null);
    }

    /**
     * Shows the message for the given Toast duration; null means Toast.LENGTH_SHORT.
     */
    public static void showToast(Context context, String message, Integer duration) {
        Toast.makeText(context, message, duration != null ? duration : Toast.LENGTH_SHORT).show();
    }
}
