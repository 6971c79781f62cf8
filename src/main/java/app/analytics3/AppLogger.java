package app.analytics3;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import io.repro.android.Repro;
import kotlin.ResultKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

/**
 * The app's log lines, its crash-report keys and the small helpers that the compiled Kotlin code calls
 * beside them: a fragment's context, opening a URL in the browser, the failure value of a caught
 * exception, small sets and maps, and closing streams.
 */
public final class AppLogger {

    /**
     * Log lines are written only while this is true; it starts false.
     */
    public static boolean debugEnabled = false;

    private AppLogger() {
    }

    // ---- log lines

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (debugEnabled) {
            Log.w(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            Log.e(tag, message, throwable);
        }
    }

    public static void error(String tag, Throwable throwable) {
        if (debugEnabled) {
            Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logError(Throwable throwable) {
        error("AppLogger", throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    // ---- crash-report keys and events

    /**
     * Sets a custom key of the crash reports.
     */
    public static void setProperty(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value == null ? "" : value);
    }

    public static void put(String key, String value) {
        setProperty(key, value);
    }

    public static void record(String key, String value) {
        setProperty(key, value);
    }

    public static void recordPattern(String key, String value) {
        setProperty(key, value);
    }

    /**
     * Adds a "type: value" line to the log that goes with the next crash report.
     */
    public static void recordTrack(String type, String value) {
        FirebaseCrashlytics.getInstance().log(type + ": " + value);
    }

    /**
     * Reports the completed registration of a resume (the event that the other completion pages send too).
     */
    public static void recordCompletion() {
        Repro.track("POregistration");
    }

    public static void logMigrationCompleted() {
        recordCompletion();
    }

    public static void logResumeRegistered() {
        recordCompletion();
    }

    // ---- context of a fragment

    /**
     * The fragment's context, or null while it is not attached.
     */
    public static Context contextOf(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context getContextOrNull(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context getContext(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context fragmentContext(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context resolveContext(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context scopeOf(Fragment fragment) {
        return fragment.getContext();
    }

    public static Context getScope(Fragment fragment) {
        return fragment.getContext();
    }

    /**
     * The application context of the fragment's activity, or null while there is none.
     */
    public static Context getAppContext(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return activity != null ? activity.getApplicationContext() : null;
    }

    // ---- browser

    /**
     * Opens the URL outside the app. False when the fragment has no activity, the URL is empty, or no app
     * takes it.
     */
    public static boolean openBrowser(Fragment fragment, String url) {
        Activity activity = fragment.getActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openInBrowser(Fragment fragment, String url) {
        return openBrowser(fragment, url);
    }

    public static boolean startBrowser(Fragment fragment, String url) {
        return openBrowser(fragment, url);
    }

    public static boolean openWebPage(Fragment fragment, String url) {
        return openBrowser(fragment, url);
    }

    public static void openUrl(Fragment fragment, String url) {
        openBrowser(fragment, url);
    }

    public static void openScreen(Fragment fragment, String url) {
        openBrowser(fragment, url);
    }

    // ---- dialogs

    /**
     * Sizes the dialog to the display width and the display height below the status bar, on a transparent
     * background. Does nothing while the activity, dialog or its window is missing.
     */
    public static void setupDialogWindow(DialogFragment fragment, Dialog dialog) {
        Activity activity = fragment.getActivity();
        if (activity == null || dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Window parentWindow = activity.getWindow();
        if (parentWindow == null) {
            return;
        }
        Rect r = new Rect();
        parentWindow.getDecorView().getWindowVisibleDisplayFrame(r);
        parentWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels - r.top;
        window.setAttributes(lp);
    }

    public static void setUpDialog(DialogFragment fragment, Dialog dialog) {
        setupDialogWindow(fragment, dialog);
    }

    public static void logDialog(DialogFragment fragment, Dialog dialog) {
        setupDialogWindow(fragment, dialog);
    }

    public static void logDialogStart(DialogFragment fragment, Dialog dialog) {
        setupDialogWindow(fragment, dialog);
    }

    // ---- permissions and device

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the device has a fingerprint sensor and at least one enrolled finger.
     */
    @SuppressWarnings("deprecation")
    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * The device model and Android version, as "model/release".
     */
    public static String getDeviceInfo(Context context) {
        return Build.MODEL + "/" + Build.VERSION.RELEASE;
    }

    // ---- failure values (kotlin.Result)

    /**
     * The failure value that kotlin.Result holds for the exception.
     */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object wrapFailure(Throwable exception) {
        return createFailure(exception);
    }

    public static Object failure(Throwable exception) {
        return createFailure(exception);
    }

    public static Object failureOf(Throwable exception) {
        return createFailure(exception);
    }

    public static Object logFailure(Throwable exception) {
        return createFailure(exception);
    }

    // ---- collections

    public static <T> Set<T> setOf(T element) {
        return Collections.singleton(element);
    }

    public static <T> Set<T> singletonSet(T element) {
        return Collections.singleton(element);
    }

    public static <T> Set<T> of(T element) {
        return Collections.singleton(element);
    }

    public static <T> Set<T> setOfAll(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    /**
     * A map of the first entry alone.
     */
    public static <K, V> Map<K, V> toSingletonMap(Map<? extends K, ? extends V> map) {
        Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }

    /**
     * The initial capacity of a hash map that holds expectedSize entries without growing.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) ((float) expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * A new map of params (none when null) after block has filled it.
     */
    public static Map<String, Object> withParams(Map<String, ?> params, Function1 block) {
        LinkedHashMap<String, Object> map = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        block.invoke(map);
        return map;
    }

    public static Map<String, Object> applyFunction(Map<String, ?> params, Function1 block) {
        return withParams(params, block);
    }

    // ---- streams

    /**
     * Closes the closeable; an exception of the close is added to cause when there is one, else thrown.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSafely(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /**
     * Copies the rest of input to output; returns the number of bytes copied.
     */
    public static long copyStream(InputStream input, OutputStream output, int bufferSize) {
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }
}
