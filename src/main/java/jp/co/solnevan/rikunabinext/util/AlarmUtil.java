/*
 * Fixed PendingIntent request codes, one per alarm kind.
 */
package jp.co.solnevan.rikunabinext.util;

import android.os.Build;

public final class AlarmUtil {
    private AlarmUtil() {
    }

    public enum PendingIntentRequestCode {
        OLD(0),
        LOCAL_PUSH_MONDAY(1),
        LOCAL_PUSH_SATURDAY(2),
        RECOMMEND_ADOPTION(3);

        public final int requestCode;

        PendingIntentRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            // Before Android 8.0 every kind returns OLD's 0, so LOCAL_PUSH_SATURDAY gives 2 on API
            // 26 and later but 0 below.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? requestCode : OLD.requestCode;
        }
    }
}
