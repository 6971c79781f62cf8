/*
 * Static helpers for screens and services, plus two abstract members for view-holder subclasses.
 * The class-loader path runs getClassLoader, then fetchClassLoader, then createLoaderThread, which
 * finds or starts a parked GmsDynamite thread whose context class loader is read and cached. All
 * three lock the LoaderUtils class and share the two volatile fields. Other helpers cancel
 * in-flight HTTP calls, count days between local midnights, hash member ids, schedule immediate
 * jobs, log deep-link events and gzip text to Base64.
 */
package app.dynamite;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.util.FromLaunchType;
import app.common.ServiceDescriptor;

import app.tracking2.AppSystemEvent;
import app.tracking2.TrackingEvents;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import jobs.JobInfoApi28;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.CallAbortTask;

import member.storage.MemberRepository;

import okhttp3.Call;

import app.base.PushNotificationUtils;

import calvizo.sds.R2AbtestHandler;


import app.eventstore.KarteUtilsKt;
import kotlin.jvm.internal.Intrinsics;


import jp.co.solnevan.rikunabinext.util.DeviceUtil;



import androidx.recyclerview.widget.RecyclerView;


public abstract class LoaderUtils {
    public static volatile ClassLoader cachedClassLoader;
    /**
     * Kept after the first lookup so later calls skip enumerating thread groups.
     */
    public static volatile Thread loaderThread;

    public abstract RecyclerView.ViewHolder createBinding(View view);

    public abstract int getLayoutId();


    public static synchronized ClassLoader fetchClassLoader() {
        ClassLoader classLoader = null;
        if (loaderThread == null) {
            loaderThread = createLoaderThread();
            if (loaderThread == null) {
                return null;
            }
        }
        // Locks the thread object itself; a parked DynamiteThread waits on that same monitor, but
        // wait releases it, so this block does not stall.
        synchronized (loaderThread) {
            try {
                classLoader = loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                // On a SecurityException null is returned, so getClassLoader tries again on its
                // next call.
                Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
            }
        }
        return classLoader;
    }

    // Reuses the "GmsDynamite" thread of the "dynamiteLoader" group, starting one if none exists
    public static synchronized Thread createLoaderThread() {
        // The dynamiteLoader group is searched for, or created, as a child of the main thread's
        // group; with no such group, null is returned and fetchClassLoader gives up.
        ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
        if (threadGroup == null) {
            return null;
        }
        Thread thread = null;
        // Void.class serves as a process-wide lock, so any code locking the same class object
        // cannot enumerate or create the group and thread at the same time.
        synchronized (Void.class) {
            try {
                int activeGroupCount = threadGroup.activeGroupCount();
                ThreadGroup[] threadGroupArr = new ThreadGroup[activeGroupCount];
                threadGroup.enumerate(threadGroupArr);
                ThreadGroup threadGroup2 = null;
                for (int i = 0; i < activeGroupCount; i++) {
                    if ("dynamiteLoader".equals(threadGroupArr[i].getName())) {
                        threadGroup2 = threadGroupArr[i];
                        break;
                    }
                }
                if (threadGroup2 == null) {
                    threadGroup2 = new ThreadGroup(threadGroup, "dynamiteLoader");
                }
                int activeCount = threadGroup2.activeCount();
                Thread[] threadArr = new Thread[activeCount];
                threadGroup2.enumerate(threadArr);
                for (int i2 = 0; i2 < activeCount; i2++) {
                    // Matched by name only, so a reused thread need not be a DynamiteThread
                    // instance.
                    if ("GmsDynamite".equals(threadArr[i2].getName())) {
                        thread = threadArr[i2];
                        break;
                    }
                }
                if (thread == null) {
                    thread = new DynamiteThread(threadGroup2);
                    // A thread created here has a null context class loader, so fetchClassLoader
                    // returns null for it until some other code sets one.
                    thread.setContextClassLoader(null);
                    thread.start();
                }
            } catch (SecurityException e) {
                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
            }
        }
        return thread;
    }

    public static void cancelApiRequest(ApiCall request) {
        // useFallback doubles as the cancelled mark, so a second call for the same request does
        // nothing; a request without a call is only marked.
        if (request != null && !request.useFallback) {
            request.useFallback = true;
            if (request.call != null) {
                // On the main looper the cancel is handed to the client's dispatcher executor as a
                // CallAbortTask; on any other thread the call is cancelled directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    request.client.dispatcher().executorService().execute(new CallAbortTask(request, 0));
                } else {
                    request.call.cancel();
                }
            }
        }
    }

    public static void cancelRequest(final AsyncApiCall asyncApiCall) {
        if (asyncApiCall != null && !asyncApiCall.canceled) {
            asyncApiCall.canceled = true;
            // The listener is dropped before the cancel, so the request no longer holds a
            // reference to it.
            asyncApiCall.listener = null;
            final Call call = asyncApiCall.call;
            if (call == null) {
                return;
            }
            // Same thread split as cancelApiRequest: on the main looper a task is queued on the
            // dispatcher executor, elsewhere the call is cancelled inline.
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                asyncApiCall.client.dispatcher().executorService().execute(new androidx.appcompat.widget.e(call, 7));
            } else {
                call.cancel();
            }
        }
    }

    public static void setStatusBarColor2(Activity activity, int i) {
        if (activity != null) {
            activity.getWindow().addFlags(Integer.MIN_VALUE);
            // i is a color resource id resolved through ContextCompat; a null activity leaves the
            // window untouched.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, i));
        }
    }

    public static String encodeNumericId(String str) {
        if (TextUtils.isEmpty(str)) {
            return "-";
        }
        // Only all-digit strings pass the pattern. For example "1" gives (1 × 13 + 3091) × 9 =
        // 27936. Digit strings beyond the long range make parseLong throw NumberFormatException,
        // and large values wrap in the multiplication.
        return !Pattern.compile("^[0-9]*$").matcher(str).find() ? "-" : String.valueOf((Long.parseLong(str) * 13 + 3091) * 9);
    }

    public static final FromLaunchType getLaunchSource(Bundle bundle) {
        if (bundle == null) {
            return FromLaunchType.UNDEFINED;
        }
        // The first true flag decides: a bundle with both this key and DEEP_LINK_LAUNCH reports
        // APP_INDEXING, and one with none of the flags reports LAUNCHER.
        Boolean bool = bundle.getBoolean(PushNotificationUtils.getLaunchSourceKey(2), false);
        if (bool.booleanValue()) {
            return FromLaunchType.APP_INDEXING;
        }
        if (bundle.getBoolean("FROM_CUSTOM_LINK", false)) {
            return FromLaunchType.REPRO_MESSAGE;
        }
        if (bundle.getBoolean("STARTED_FROM_REPRO_NOTIFICATION", false)) {
            return FromLaunchType.PUSH_REPRO;
        }
        if (bundle.getBoolean("STARTED_FROM_KARTE_NOTIFICATION", false)) {
            return FromLaunchType.PUSH_KARTE;
        }
        bool = bundle.getBoolean(PushNotificationUtils.getLaunchSourceKey(1), false);
        if (bool.booleanValue()) {
            return FromLaunchType.PUSH_PUSNA;
        }
        if (bundle.getBoolean("DEEP_LINK_LAUNCH", false)) {
            return FromLaunchType.DEEP_LINK;
        }
        return FromLaunchType.LAUNCHER;
    }

    public static Spannable fromHtml(String str) {
        // Flag 0 selects Html.FROM_HTML_MODE_LEGACY; this two-argument overload exists from API
        // level 24.
        return (Spannable) Html.fromHtml(str, 0);
    }

    public static Calendar getTodayStart() {
        Calendar instance = Calendar.getInstance();
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this yields
        // local midnight today in the default time zone.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance;
    }

    public static Calendar getDayStart(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance;
    }

    public static int dpToPx(Context context, int i) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) ((((float) i) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    public static int daysSince(Date date) {
        // Compares two local midnights, so time of day is ignored: a date yesterday at 15:00
        // counts as 1, and any date after today gives -1.
        long timeInMillis = getTodayStart().getTimeInMillis() - getDayStart(date).getTimeInMillis();
        return timeInMillis < 0 ? -1 : (int) (timeInMillis / 86400000);
    }

    public static int daysUntil(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Moves the date to its last millisecond, so a date today gives 86399999 / 86400000 = 0,
        // tomorrow gives 1, and any earlier day gives -1.
        instance.set(11, 23);
        instance.set(12, 59);
        instance.set(13, 59);
        instance.set(14, 999);
        long timeInMillis = instance.getTimeInMillis() - getTodayStart().getTimeInMillis();
        return timeInMillis < 0 ? -1 : (int) (timeInMillis / 86400000);
    }

    // SHA-256 of the salted member id as upper-case hex; falls back to the given value
    public static final String hashMemberId(String memberId, MemberDto memberDto) {
        // A null dto or empty member id returns the memberId argument unchanged; otherwise the
        // dto's id plus a fixed salt is hashed into 64 upper-case hex characters.
        if (memberDto != null && !TextUtils.isEmpty(memberDto.memberId)) {
            String m = memberDto.memberId + "MEMBER_ID_SALT_PLACEHOLDER";
            MessageDigest instance;
            try {
                instance = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                // rethrowUnchecked rethrows the NoSuchAlgorithmException unwrapped; writing throw
                // lets the method need no return after the catch.
                throw rethrowUnchecked(e);
            }
            byte[] bytes = m.getBytes(StandardCharsets.UTF_8);
            byte[] digest = instance.digest(bytes);
            StringBuilder stringBuilder = new StringBuilder();
            // Two hex digits per byte, so byte -1 is written as "ff".
            for (byte b : digest) {
                stringBuilder.append(String.format("%02x", b & 0xFF));
            }
            Locale locale = Locale.ENGLISH;
            memberId = stringBuilder.toString().toUpperCase(locale);
        }
        return memberId;
    }

    public static Date nextWeekdayDate(int i, int i2) {
        Calendar instance = Calendar.getInstance();
        int i3 = instance.get(7);
        // Field 7 is DAY_OF_WEEK (1 Sunday to 7 Saturday), i is the target day and i2 the hour. An
        // earlier target wraps a week: Wednesday (4) to Monday (2) adds 2 + 7 - 4 = 5 days. On the
        // target day, an hour at or before the current one moves to next week; on Monday at 10:30,
        // hour 11 stays today and hour 10 adds 7.
        instance.add(7, i3 <= i ? i == i3 && i2 <= instance.get(11) ? 7 : i - i3 : i + (7 - i3));
        instance.set(11, i2);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTime();
    }

    public static String getQuataToVariant(Context context) {
        String testcase = R2AbtestHandler.getTestcase(context, "TOP_LINDA");
        // A null or empty testcase, or this one literal, falls back to A before the switch, which
        // would throw NullPointerException on a null string.
        if (TextUtils.equals(testcase, "ぬるぽ") || testcase == null || TextUtils.isEmpty(testcase)) {
            return "A";
        }
        // Only B, C and D pass through; every other test case reads as A.
        switch (testcase) {
            case "B":
                return "B";
            case "C":
                return "C";
            case "D":
                return "D";
            default:
                return "A";
        }
    }

    public static boolean isLoggedIn(Context context) {
        // Builds a new MemberRepository on each call; with no stored member or an expired token
        // the user counts as logged out.
        return isSessionValid(new MemberRepository(context).getMember());
    }

    public static boolean isSessionValid(MemberDto memberDto) {
        return memberDto != null && !memberDto.isTokenExpired();
    }

    public static final void scheduleJob(Context context, ServiceDescriptor serviceDescriptor, Bundle bundle) {
        // The job id is the component's hashCode, so every call for one service uses the same id
        // and a new schedule replaces that service's pending job.
        ComponentName componentName = new ComponentName(context, serviceDescriptor.serviceClass);
        JobInfo build;
        if (Build.VERSION.SDK_INT >= 28) {
            // Override deadline 0 lets the job run at once without waiting on constraints; on API
            // 28 and up JobInfoApi28.configure adjusts the builder first.
            build = JobInfoApi28.configure(new JobInfo.Builder(componentName.hashCode(), componentName).setTransientExtras(bundle).setOverrideDeadline(0)).build();
        } else {
            build = new JobInfo.Builder(componentName.hashCode(), componentName).setTransientExtras(bundle).setOverrideDeadline(0).build();
        }
        // If the service is missing or not a JobScheduler, the job is dropped without error.
        Object systemService = context.getSystemService("jobscheduler");
        if (systemService != null) {
            JobScheduler jobScheduler = systemService instanceof JobScheduler ? (JobScheduler) systemService : null;
            if (jobScheduler != null) {
                jobScheduler.schedule(build);
            }
        }
    }

    public static void scheduleJobNow(Context context, ServiceDescriptor serviceDescriptor) {
        scheduleJob(context, serviceDescriptor,new Bundle());

    }

    public static final void handleDeepLink(Context context, Uri uri, String str) {
        // A vos query parameter overrides the passed tracking id; without one, str is used as
        // given, possibly null.
        String queryParameter = uri.getQueryParameter("vos");
        if (queryParameter != null) {
            str = queryParameter;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_deeplink", "deeplink");
        bundle.putString("tracking_id", str);
        TrackingEvents.sendEventWithBundle(context, TrackingEvents.fallbackItem, bundle);
        // The deep-link event is always logged. app_first_open is posted only when there is no
        // launch history and no previous install.
        if (!DeviceUtil.isVersionChanged(context) && !DeviceUtil.hasPreviousVersionRecord(context)) {
            KarteUtilsKt.logFirebaseEvent(context, new AppSystemEvent(str));
        }
    }

    public static void setHeaderText(View view, String str) {
        TextView textView = (TextView) view.findViewById(R.id.common_header_text);
        if (textView != null) {
            textView.setText(str);
        }
    }

    public static void setLightStatusBar(View view) {
        if (view != null) {

            // ORs the flags in, so visibility flags already set on the view are kept.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | 8448);

        }

    }

    // Gzips the UTF-8 text and returns it Base64-encoded
    public static String compressBase64(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes == null) {
            bytes = "".getBytes();
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bytes, 0, bytes.length);
            gZIPOutputStream.flush();
            // close finishes the gzip stream and writes its trailer, so it must come before
            // toByteArray or the output would be cut short; the close in finally then has no
            // effect.
            gZIPOutputStream.close();
            byteArrayOutputStream.flush();
            // DEFAULT inserts a newline after every 76 output characters and at the end.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e2) {
            throw new RNNRuntimeException("error occured while zipping text. [" + e2.getMessage() + "]", e2);
        } finally {
            try {
                if (gZIPOutputStream != null) gZIPOutputStream.close();
                if (byteArrayOutputStream != null) byteArrayOutputStream.close();
            } catch (IOException e) {
                Log.e("StringUtil", "error occured while zipping text. [" + e.getMessage() + "]", e);
            }
        }
    }

    public static synchronized ClassLoader getClassLoader(){
        // Only a non-null result is kept; a null from fetchClassLoader leaves the field empty so
        // the next call looks again.
        if (cachedClassLoader == null) {
            cachedClassLoader = fetchClassLoader();
        }
        return cachedClassLoader;
    }

    /**
     * The cast to T is unchecked, so any Throwable, checked or not, leaves as is; the declared
     * RuntimeException is never returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
