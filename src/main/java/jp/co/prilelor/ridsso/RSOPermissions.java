/*
 * Chooses the account-related permission list once, by API level, when the class loads. It checks
 * those permissions through ReproUtil, either in full or reduced to the fingerprint permission on
 * API 23 and above.
 */
package jp.co.prilelor.ridsso;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOPermissions {
    public static String[] permissions;
    static {
        // From API 23 the list holds two entries, USE_FINGERPRINT and GET_ACCOUNTS. Below API 23
        // it holds the four account permissions.
        if (Build.VERSION.SDK_INT >= 23) {
            permissions = new String[] {
                    "android.permission.USE_FINGERPRINT",
                    "android.permission.GET_ACCOUNTS"};
        } else {
            permissions = new String[] {
                    "android.permission.GET_ACCOUNTS",
                    "android.permission.USE_CREDENTIALS",
                    "android.permission.MANAGE_ACCOUNTS",
                    "android.permission.AUTHENTICATE_ACCOUNTS"};
        }
    }

    /**
     * Checks every entry of the list chosen at class load, so the API 23+ result needs both
     * permissions.
     */
    public static boolean hasAllPermissions(@NonNull Context context) {
        return ReproUtil.hasAllPermissions(context, permissions);
    }

    /** API23以上では指紋認証の権限のみをチェックする。
     */
    public static boolean hasRequiredPermissions(Context context) {

        // On API 23+ GET_ACCOUNTS is not required, so a device with only USE_FINGERPRINT granted
        // passes here but fails hasAllPermissions.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 23) {
                return ReproUtil.hasAllPermissions(context, "android.permission.USE_FINGERPRINT");
            } else {
                return false;
            }
        }

        // Below API 23 this is the same check as hasAllPermissions over all four permissions.
        return ReproUtil.hasAllPermissions(context, permissions);
    }
}
