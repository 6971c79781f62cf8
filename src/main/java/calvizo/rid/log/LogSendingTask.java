/*
 * Builds one JSON analytics log for an event and posts it to a log server on an AsyncTask
 * background thread. The constructor normalizes the rid to half-width, trimmed, lower-case form
 * and stores it with the event and location values in final fields. doInBackground then gathers
 * optional identifiers by reflection and the advertising ID, encrypts the rid with a fresh random
 * key and vector, and signs the assembled object. It merges the result with any stored pending log
 * and sends it. Reading the pending log and sending are serialized on the class lock, and the file
 * logs.dat is deleted only after a send that counts as delivered.
 */
package calvizo.rid.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.AtomicFile;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import org.json.JSONException;
import org.json.JSONObject;

import calvizo.core.security.PRNGFixes;

/**
 * Each instance carries one event; all inputs are fixed at construction, so the background work
 * reads only final fields and needs no further setup.
 */
public class LogSendingTask extends AsyncTask<Void, Void, Void> {

    public final Context mContext;
    public final String mRid;
    public final String mEventCategory;
    public final String mEventAction;
    public final String mEventLabel;
    public final String mEventValue;
    public final int mLocationPermissionStatus;
    public final Double mLat;
    public final Double mLng;

    public LogSendingTask(
        Context context, String rid,
        String category, String action, String label, String value,
        int locationPermissionStatus, Double lat, Double lng) {

        mContext = context;
        // A null or empty rid is kept exactly as given, so a null rid later skips the encrypted
        // rid, secret and vector fields entirely.
        if (TextUtils.isEmpty(rid)) {
            mRid = rid;
        } else {
            // Convert full-width spaces, digits, punctuation and letters to their half-width forms.
            String halfwidthSpace = rid.replace("\u3000", " ");

            // Each pass reads the previous pass's output and maps only characters found in the
            // matching set, so the three conversions apply in order: digits, then punctuation,
            // then letters.
            StringBuilder digitBuilder = new StringBuilder();
            for (char c : halfwidthSpace.toCharArray()) {
                if (RidLogStringUtil.JISX0208.DIGIT.contains(c)) {
                    c = RidLogStringUtil.CharacterMapping.TO_HALFWIDTH_DIGIT.map(c);
                }
                digitBuilder.append(c);
            }
            String halfwidthDigit = digitBuilder.toString();

            StringBuilder punctBuilder = new StringBuilder();
            for (char c : halfwidthDigit.toCharArray()) {
                if (RidLogStringUtil.JISX0208.PUNCT.contains(c)) {
                    c = RidLogStringUtil.CharacterMapping.TO_HALFWIDTH_PUNCT.map(c);
                }
                punctBuilder.append(c);
            }
            String halfwidthPunct = punctBuilder.toString();

            StringBuilder alphaBuilder = new StringBuilder();
            for (char c : halfwidthPunct.toCharArray()) {
                if (RidLogStringUtil.JISX0208.ALPHA_CAPITAL.contains(c)
                        || RidLogStringUtil.JISX0208.ALPHA_SMALL.contains(c)) {
                    c = RidLogStringUtil.CharacterMapping.TO_HALFWIDTH_ALPHA.map(c);
                }
                alphaBuilder.append(c);
            }
            String halfwidth = alphaBuilder.toString();

            // Drop leading and trailing spaces, keeping the ones between other characters.
            int length = halfwidth.length();
            StringBuilder trimmed = new StringBuilder(length);
            // Spaces seen after the first non-space character wait here and are written only when
            // another non-space follows, so trailing spaces never reach the result; for example, "
            // a  b " becomes "a  b", and an all-space rid becomes an empty string rather than
            // null.
            StringBuilder pendingSpaces = new StringBuilder(length);
            boolean started = false;
            for (int i = 0; i < length; i++) {
                String ch = halfwidth.substring(i, i + 1);
                boolean isSpace = "\u3000".equals(ch) || " ".equals(ch);
                if (!started) {
                    if (!isSpace) {
                        trimmed.append(ch);
                        started = true;
                    }
                } else if (!isSpace) {
                    if (pendingSpaces.length() > 0) {
                        trimmed.append(pendingSpaces);
                        pendingSpaces = new StringBuilder();
                    }
                    trimmed.append(ch);
                } else {
                    pendingSpaces.append(ch);
                }
            }
            // An empty result after trimming is still non-null, so it is encrypted and sent like
            // any other rid.
            mRid = trimmed.toString().toLowerCase();
        }

        mEventCategory = category;
        mEventAction = action;
        mEventLabel = label;
        mEventValue = value;
        mLocationPermissionStatus = locationPermissionStatus;
        mLat = lat;
        mLng = lng;
    }

    @Override
    public Void doInBackground(Void... params) {
        // The path segment log is appended to the base URI read from the metadata key
        // R2_RID_LOG_SERVER_URL.
        String url = Uri.withAppendedPath(Uri.parse(IntrinsicsKt__IntrinsicsKt.getMetaDataAsString(mContext, "R2_RID_LOG_SERVER_URL")), "log").toString();

        String adobeAnalyticsId;
        try {
            // The analytics class is looked up by name, so the task still works when that library
            // is not packaged; any lookup or invocation failure leaves the id null, and a null or
            // empty id is left out of the log.
            Class<?> adobeAnalyticsClass = Class.forName("com.adobe.mobile.Analytics");
            Method getTrackingIdentifier = adobeAnalyticsClass.getMethod("getTrackingIdentifier");
            adobeAnalyticsId = (String) getTrackingIdentifier.invoke(null);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            adobeAnalyticsId = null;
        }

        String pusnaDeviceId = null;
        if (mContext != null) {
            Object pusnaRs = null;

            try {
                // The constructor is declared and may be non-public, which is why setAccessible is
                // needed before newInstance; if any step fails, pusnaRs stays null and no device
                // id is read.
                Class<?> pusnaRsClass = Class.forName("calvizo.pusna.rs.PusnaRs");
                Constructor<?> constructor = pusnaRsClass.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);

                pusnaRs = constructor.newInstance(mContext);
            } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            }

            if (pusnaRs != null) {
                try {
                    Method getPreferences = pusnaRs.getClass().getDeclaredMethod("getPreferences", Context.class);
                    getPreferences.setAccessible(true);

                    SharedPreferences pref = (SharedPreferences) getPreferences.invoke(pusnaRs, mContext);
                    Field property_device_id = pusnaRs.getClass().getDeclaredField("PROPERTY_DEVICE_ID");
                    property_device_id.setAccessible(true);

                    // The preference key is the value of the static-looking field
                    // PROPERTY_DEVICE_ID read from the instance, and a missing entry yields null,
                    // which later keeps pusnaDeviceId out of the log.
                    pusnaDeviceId = pref.getString((String) property_device_id.get(pusnaRs), null);
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | NoSuchFieldException e) {
                }
            }
        }

        Context context = mContext;
        String rid = mRid;
        String eventCategory = mEventCategory;
        String eventAction = mEventAction;
        String eventLabel = mEventLabel;
        String eventValue = mEventValue;
        int locationPermissionStatus = mLocationPermissionStatus;
        Double locationLat = mLat;
        Double locationLng = mLng;

        JSONObject log = new JSONObject();

        // If the package lookup fails, packageInfo stays null; createDiagnostics then receives
        // null and appId is omitted.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // True only for the exact pair __system and launch; it is passed on so createDiagnostics
        // can tell an app launch from other events.
        boolean appLaunch =
            "__system".equals(eventCategory) &&
            "launch".equals(eventAction);

        try {
            log.put("diagnostics", ParamJsonBuilder.createDiagnostics(context, packageInfo, appLaunch));
        } catch (JSONException e) {
        }

        if (packageInfo != null) {
            try {
                log.put("appId", packageInfo.packageName);
            } catch (JSONException e) {
            }
        }

        try {
            log.put("os", "android");
        } catch (JSONException e) {
        }

        try {
            log.put("osVersion", Integer.toString(Build.VERSION.SDK_INT));
        } catch (JSONException e) {
        }

        JSONObject device = new JSONObject();
        try {
            // The nested tries let each of name, carrier and model be attempted even if an earlier
            // put throws.
            try {
                try {
                    device.put("name", Build.DEVICE);
                } catch (JSONException e) {
                }
                device.put("carrier", Build.BRAND);
            } catch (JSONException e) {
            }
            device.put("model", Build.MODEL);
        } catch (JSONException e) {
        }
        try {
            log.put("device", device);
        } catch (JSONException e) {
        }

        try {
            log.put("language", Locale.getDefault().toString());
        } catch (JSONException e) {
        }

        try {
            // getAdvertisingIdInfo blocks and may not run on the main thread, which is one reason
            // this work sits in doInBackground; on any listed failure logId is simply omitted.
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            log.put("logId", idInfo.getId());
        } catch (IllegalStateException | JSONException | IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | NullPointerException e) {
        }

        if (rid != null) {
            // A fresh 16-byte (128-bit) key is generated per log, so the same rid produces
            // different ciphertext each time.
            byte[] commonKey = new byte[16];
            try {
                // Touching PRNGFixes makes sure its static initialization has run.
                byte[] fingerprint = PRNGFixes.BUILD_FINGERPRINT_AND_DEVICE_SERIAL;
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextBytes(commonKey);
            } catch (SecurityException e) {
                throw e;
            }
            String vector;
            try {
                SecureRandom secureRandom = new SecureRandom();
                // The vector is 16 characters drawn from a 62-character alphabet; nextInt(62)
                // returns 0 to 61, so, for example, 10 selects a and 36 selects A.
                StringBuilder stringBuilder = new StringBuilder(16);
                String sequence = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                while (stringBuilder.length() < 16) {
                    stringBuilder.append(sequence.charAt(secureRandom.nextInt(sequence.length())));
                }
                vector = stringBuilder.toString();
            } catch (SecurityException e) {
                throw e;
            }
            try {
                // The rid is encrypted with the random key and vector, and the key itself is
                // encrypted with the public key; if any of the three puts fails, the fields
                // written before the failure stay in the log.
                log.put("rid", ParamJsonBuilder.encryptRid(commonKey, rid, vector));
                log.put("secret", ParamJsonBuilder.encryptCommonKey(ParamJsonBuilder.createPublicKey(), commonKey));
                log.put("vector", vector);
            } catch (JSONException | RuntimeException e) {
                // ParamJsonBuilder rethrows its key, cipher and encoding failures unchecked.
            }
        }

        if (!TextUtils.isEmpty(adobeAnalyticsId)) {
            try {
                log.put("adobeAnalyticsId", adobeAnalyticsId);
            } catch (JSONException e) {
            }
        }

        if (!TextUtils.isEmpty(pusnaDeviceId)) {
            try {
                log.put("pusnaDeviceId", pusnaDeviceId);
            } catch (JSONException e) {
            }
        }

        JSONObject event = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so null event
            // fields are absent rather than sent as null.
            event.put("category", eventCategory);
        } catch (JSONException e) {
        }
        try {
            event.put("action", eventAction);
        } catch (JSONException e) {
        }
        try {
            event.put("label", eventLabel);
        } catch (JSONException e) {
        }
        try {
            event.put("value", eventValue);
        } catch (JSONException e) {
        }
        try {
            // The timestamp is taken here in epoch milliseconds, at send time rather than when the
            // task was constructed.
            event.put("datetime", Calendar.getInstance().getTimeInMillis());
        } catch (JSONException e) {
        }
        try {
            log.put("event", event);
        } catch (JSONException e) {
        }

        try {
            JSONObject location = new JSONObject();

            try {
                location.put("permissionStatus", locationPermissionStatus);
            } catch (JSONException e) {
            }
            // Latitude and longitude are each added only when present; permissionStatus is always
            // attempted, so the location object is never missing for lack of coordinates.
            if (locationLat != null) {
                try {
                    location.put("latitude", ParamJsonBuilder.shortedLocation(locationLat));
                } catch (JSONException e) {
                }
            }
            if (locationLng != null) {
                try {
                    location.put("longitude", ParamJsonBuilder.shortedLocation(locationLng));
                } catch (JSONException e) {
                }
            }

            log.put("location", location);
        } catch (JSONException e) {
        }

        try {
            log.put("push", ParamJsonBuilder.createPush(context));
        } catch (JSONException e) {
        }
        try {
            // The signature is computed from the log as built so far, so it must come after every
            // other field; a field added after this line would be outside the signed content.
            log.put("hmacSignature", IntrinsicsKt__IntrinsicsKt.createSignature("YOUR_HMAC_SECRET", ParamJsonBuilder.jsonToMapForHMAC(log, null)));
        } catch (JSONException e) {
        }

        try {
            // The class-wide lock keeps concurrent tasks from reading, merging and clearing the
            // pending log at the same time, which could otherwise drop one task's entries.
            synchronized (LogSendingTask.class){
                JSONObject sendingLog;
                {
                    JSONObject logFile = null;
                    try {
                        // A missing or unreadable stored log leaves logFile null, and
                        // createAppendedLogJson then receives only the new log.
                        logFile = new JSONObject(new String(IntrinsicsKt__IntrinsicsKt.getLogFile(mContext).readFully(), "UTF-8"));
                    } catch (JSONException | IOException e) {
                    }
                    sendingLog = IntrinsicsKt__IntrinsicsKt.createAppendedLogJson(logFile, log);
                }
                {
                    boolean sendingSuccess;

                    {
                        Request request = createRequest(url, sendingLog);
                        OkHttpClient client = new OkHttpClient();
                        try {
                            Call call = client.newCall(request);
                            // Every response except 503 counts as delivered.
                            Response response = call.execute();
                            sendingSuccess = response.code() != 503;
                            try {
                                // Closing sits in its own try so a failure here cannot change the
                                // already decided sendingSuccess.
                                response.body().close();
                            } catch (Exception ignored) {
                            }
                        } catch (Exception e) {
                            sendingSuccess = false;
                        }
                    }

                    // A delivered send clears logs.dat, so the merged entries are not sent again;
                    // on failure the combined log is handed to printLog instead.
                    if (sendingSuccess) {
                        AtomicFile destination = new AtomicFile(mContext.getFileStreamPath("logs.dat"));
                        destination.delete();
                    } else {
                        IntrinsicsKt__IntrinsicsKt.printLog(mContext, sendingLog);
                    }
                }
            }
        } catch (JSONException e) {
        }

        // The task produces no result for onPostExecute; all outcomes are the network call and the
        // stored log.
        return null;
    }

    /**
     * Static and free of I/O, so it only builds the POST request; the blocking execute happens in
     * doInBackground.
     */
    public static Request createRequest(String url, JSONObject log) {
        MediaType contentType = Constants.LOG_REQUEST_ENC;
        // The body is the log's JSON text in the media type's charset (UTF-8 when it names none).
        RequestBody body = RequestBody.create(contentType, log.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .header("Content-type", "application/json")
                .build();
        return request;
    }
}
