/*
 * Exposes a static debug-build flag through isDebug, which returns the stored sIsDebug value.
 */
package calvizo.core.util;

import android.annotation.TargetApi;

@TargetApi(4)
public abstract class ConfigUtil {
    /**
     * デバッグビルドか否か
     */
    private static boolean sIsDebug;

    /**
     * デバッグビルドか否かを返す
     * @return デバッグビルドなら true
     */
    public static boolean isDebug() {
        return sIsDebug;
    }
}
