/*
 * Answers install and upgrade questions by comparing the installed versionName with version
 * strings kept in two preference files: "sc_setting" under "version", and "device_info_prf" under
 * "app_version" and "app_version_old". A missing key reads as NOT_INSTALLED, "0", so an absent
 * record and a stored "0" look the same.
 */
package jp.co.solnevan.rikunabinext.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * デバイス情報用ユーティリティクラス
 */
public class DeviceUtil {
    private static final String DATA_STORE_NAME = "sc_setting";
    private static final String KEY_VERSION = "version";
    private static final String NOT_INSTALLED = "0";

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package manager doesn't know this package's name.
            return null;
        }
    }

    /**
     * 新規インストールか判定します
     */
    public static boolean isNewInstall(Context context) {
        SharedPreferences deviceInfoPrf = context.getSharedPreferences("device_info_prf", Context.MODE_PRIVATE);
        // True when "app_version_old" is missing or holds "0".
        return TextUtils.equals(deviceInfoPrf.getString("app_version_old", NOT_INSTALLED), NOT_INSTALLED);
    }

    /**
     * 現在のアプリバージョンが保存済みのバージョンのいずれかと一致するか判定します
     */
    public static boolean isVersionChanged(Context context) {
        SharedPreferences scSettingPrf = context.getSharedPreferences(DATA_STORE_NAME, Context.MODE_PRIVATE);
        String scSettingVersion = scSettingPrf.getString(KEY_VERSION, NOT_INSTALLED);
        SharedPreferences deviceInfoPrf = context.getSharedPreferences("device_info_prf", Context.MODE_PRIVATE);
        String firebaseDeviceInfoVersion = deviceInfoPrf.getString("app_version", NOT_INSTALLED);
        String appVersion = DeviceUtil.getAppVersion(context);
        // True if either stored version matches. Example: installed "5.2", app_version "5.1" and
        // version "5.2" give true. A null installed version matches neither default.
        return TextUtils.equals(appVersion, firebaseDeviceInfoVersion) || TextUtils.equals(appVersion, scSettingVersion);
    }

    /**
     * 保存済みのバージョンが現在のものと一致せず、以前のバージョンの記録が存在するか判定します
     */
    public static boolean hasPreviousVersionRecord(Context context) {
        SharedPreferences scSettingPrf = context.getSharedPreferences(DATA_STORE_NAME, Context.MODE_PRIVATE);
        String scSettingVersion = scSettingPrf.getString(KEY_VERSION, NOT_INSTALLED);
        SharedPreferences deviceInfoPrf = context.getSharedPreferences("device_info_prf", Context.MODE_PRIVATE);
        String firebaseDeviceInfoVersion = deviceInfoPrf.getString("app_version", NOT_INSTALLED);
        // True only when neither stored version equals the installed one and at least one is not
        // "0". Example: installed "5.2", app_version "5.1" and version "0" give true; if both were
        // "0" the result is false.
        return !DeviceUtil.isVersionChanged(context) && (!TextUtils.equals(NOT_INSTALLED, firebaseDeviceInfoVersion) || !TextUtils.equals(NOT_INSTALLED,scSettingVersion));
    }

    /**
     * Whether the device can show the manual (coach-mark) promotions. Nothing in the tree names
     * the rule; the plainest reading is taken: a device on Android 6.0 (Marshmallow) or later, the
     * version gate that MastersUtil.isMarshmallowOrLater already draws.
     */
    public static boolean isSupportedDevice(Context context) {
        // The context is not read; the result depends only on the running API level being 23 or
        // higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
