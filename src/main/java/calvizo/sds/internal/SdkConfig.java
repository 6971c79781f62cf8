/*
 * Collects app, device, OS, VM and endpoint information into static fields that other code reads
 * through nested holder classes. configure must run before App.getId, Device.getId or
 * Device.getRooted, which throw while their fields are unset. It fills App, Device and Env from
 * the package manager, preferences and manifest meta-data, and sets the SdkLog debug flag. A
 * static configured flag turns repeat calls into no-ops. OS, VM and the Device name, model and
 * locale need no call, because static initializers capture them when each class loads.
 */
package calvizo.sds.internal;

import static kotlin.jvm.internal.Intrinsics.areEqual;
import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;
import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;
import static kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.Locale;

import calvizo.core.internal.log.SdkLog;
import calvizo.core.internal.util.IdUtil;

import app.request.StringUtils;

public final class SdkConfig {

    private SdkConfig() {
    }

    public static final SdkConfig INSTANCE = new SdkConfig();

    /**
     * Set only as the last step of configure, so if any earlier step throws, the flag stays false
     * and the next call starts over.
     */
    private static boolean configured = false;

    /**
     * Request SDK to configure itself for [context].
     */
    public static final void configure(Context context) {
        checkNotNullParameter(context, "context");
        // Later calls return at once, so configure does not refresh values stored by the first
        // successful run.
        if (configured) return;

        SdkConfig config = SdkConfig.INSTANCE;
        SdkLog.debuggable = config.isDebuggable(context);

        App appConfig = App.INSTANCE;
        String packageName = context.getPackageName();
        checkNotNullExpressionValue(packageName, "context.packageName");
        appConfig.setId(packageName);

        App.version = config.getAppVersion(context);
        Long appVersionCode = config.getAppVersionCode(context);
        // The version code is stored as text, for example 42L becomes "42"; a failed lookup leaves
        // it null.
        App.versionCode = appVersionCode != null ? appVersionCode.toString() : null;

        Device deviceConfig = Device.INSTANCE;
        // Uses the persisted UUID from IdUtil, so the device id stays the same across launches
        // until the app preferences are cleared.
        deviceConfig.setId(IdUtil.getUuid(context));
        // Stored as the string "1" when rooted and "0" otherwise.
        deviceConfig.setRooted(config.isRooted(context) ? "1" : "0");

        Env.endpoint = config.getEndpoint(context);

        configured = true;
    }

    /**
     * Returns the manifest versionName, or null if the package lookup throws.
     */
    private String getAppVersion(Context context) {
        String versionName = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            // Do nothing
        }
        return versionName;
    }

    private Long getAppVersionCode(Context context) {
        Long versionCode = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 getLongVersionCode is used, which packs versionCodeMajor into the high
            // 32 bits; older releases widen the int versionCode.
            versionCode = Build.VERSION_CODES.P <= Build.VERSION.SDK_INT
                    ? info.getLongVersionCode()
                    : (long) info.versionCode;
        } catch (Exception e) {
            // Do nothing
        }
        return versionCode;
    }

    /**
     * Uses the R2_SDS_SERVER_URL meta-data value when it is present and non-empty. Missing
     * meta-data, an empty value or any lookup exception falls back to the built-in default.
     */
    private String getEndpoint(Context context) {
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            checkNotNullExpressionValue(applicationInfo, "context.packageManager.g\u2026ageManager.GET_META_DATA)");
            BaseBundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                String endpoint = bundle.getString("R2_SDS_SERVER_URL");
                if (endpoint != null  && endpoint.length() != 0) {
                    return endpoint;
                }
            }
        } catch (Exception e) {
            // Do Nothing
        }
        return "https://dev.sdk-server.example/sds-api/";
    }

    private boolean isDebuggable(Context context) {
        boolean debuggable;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            checkNotNullExpressionValue(applicationInfo, "context.packageManager.g\u2026o(context.packageName, 0)");
            // Tests the FLAG_DEBUGGABLE bit of the application flags; a failed lookup counts as
            // not debuggable.
            debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            debuggable = false;
        }
        return debuggable;
    }

    @SuppressLint("HardwareIds")
    private boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device is treated as an emulator when the build product is sdk or google_sdk, or
        // when no ANDROID_ID is available.
        return areEqual("sdk", Build.PRODUCT)
                || areEqual("google_sdk", Build.PRODUCT)
                || null == androidId;
    }

    private boolean isRooted(Context context) {
        boolean isEmulator = isEmulator(context);
        String buildTags = Build.TAGS;
        // Because && binds tighter than ||, three cases qualify: test-keys in the build tags on a
        // non-emulator, Superuser.apk present on any device, or /system/xbin/su on a non-emulator.
        // For example, an emulator with su but no Superuser.apk returns false.
        return (!isEmulator && null != buildTags && StringUtils.contains(buildTags, "test-keys"))
                || new File("/system/app/Superuser.apk").exists()
                || new File("/system/xbin/su").exists() && !isEmulator;
    }

    /**
     * OS関係の設定
     */
    public static final class OS {

        private OS() {
        }

        public static final OS INSTANCE = new OS();

        /**
         * Android OS version (のはず).
         */
        private static final String version = String.valueOf(Build.VERSION.SDK_INT);

        /**
         * Returns the API level as text, for example "28", fixed when the class loaded.
         */
        public final String getVersion() {
            return version;
        }

        /**
         * Android OS release  (のはず).
         */
        private static final String release;

        static {
            // Read once at class load; a null release would make class initialization fail.
            String buildRelease = Build.VERSION.RELEASE;
            checkNotNullExpressionValue(buildRelease, "RELEASE");
            release = buildRelease;
        }

        public final String getRelease() {
            return release;
        }
    }

    /**
     * [全般]VM関係の設定
     */
    public static final class VM {

        private VM() {

        }
        public static final VM INSTANCE = new VM();

        /**
         * プログラミング言語 version (のはず).
         */
        private static final String version = System.getProperty("java.vm.version");

        /**
         * Returns the java.vm.version system property, which is null if that property is not set.
         */
        public final String getVersion() {
            return version;
        }

    }

    /**
     * [全般]デバイスの設定
     */
    public static final class Device {

        private Device() {

        }
        public static final Device INSTANCE = new Device();

        private static final String name;

        public final String getName() {
            return name;
        }

        private static final String model;
        public final String getModel() {
            return model;
        }

        /**
         * 端末固有のID
         */
        public static String id;

        /**
         * Throws UninitializedPropertyAccessException until configure has stored the id through
         * setId.
         */
        public final String getId() {
            String id = Device.id;
            if (id == null) {
                throwUninitializedPropertyAccessException("id");
                throw null;
            }
            return id;
        }

        /**
         * 端末のロケール
         */
        public static Locale locale;

        /**
         * 端末がrootされているかどうか
         */
        public static String rooted;

        /**
         * 端末がrootされているかどうか
         */
        public final String getRooted() {
            // Holds "1" or "0" once configure has run; before that, reading it throws.
            String rooted = Device.rooted;
            if (rooted == null) {
                throwUninitializedPropertyAccessException("rooted");
                throw null;
            }
            return rooted;
        }

        /**
         * Rejects null, so once the id is set, this setter can replace it but cannot clear it.
         */
        public final void setId(String string) {
            checkNotNullParameter(string, "<set-?>");
            id = string;
        }

        public final void setRooted(String string) {
            checkNotNullParameter(string, "<set-?>");
            rooted = string;
        }

        static {
            // These values are captured once at class load, so a later change to the default
            // locale is not reflected in locale unless it is assigned directly.
            String device = Build.DEVICE;
            checkNotNullExpressionValue(device, "DEVICE");
            name = device;
            String buildModel = Build.MODEL;
            checkNotNullExpressionValue(buildModel, "MODEL");
            model = buildModel;
            Locale locale = Locale.getDefault();
            checkNotNullExpressionValue(locale, "getDefault()");
            Device.locale = locale;
        }
    }

    /**
     * Holds values set by configure. id is required through getId, while version and versionCode
     * stay null when the package lookup fails.
     */
    public static final class App {

        private App() {
        }

        public static final App INSTANCE = new App();

        /**
         * 各customer_app　を一意に取得できる　app id
         */
        public static String id;

        public final String getId() {
            String id = App.id;
            if (id == null) {
                throwUninitializedPropertyAccessException("id");
                throw null;
            }
            return id;
        }

        public final void setId(String string) {
            checkNotNullParameter(string, "<set-?>");
            id = string;
        }

        /**
         * customer_app の version
         */
        public static String version;

        /**
         * customer_app の version code
         */
        public static String versionCode;
    }

    /**
     * endpoint stays null until configure runs, then holds the meta-data URL or the default.
     */
    public static final class Env {

        public static final Env INSTANCE = new Env();

        private Env() {
        }

        /**
         * 通信先のエンドポイントURL
         */
        public static String endpoint;
    }

}
