/*
 * Static helpers that build parts of a log request: a diagnostics JSON with two counters kept in
 * SharedPreferences, a push-permission status JSON, rounded coordinates and a flattened string map
 * of a JSON object. The crypto helpers form a pair: encryptRid encrypts text with an AES key under
 * CBC, and encryptCommonKey encrypts that same key with the RSA public key from createPublicKey,
 * both returning Base64 without line breaks. The class holds no fields; the only shared state is
 * the preferences file written by createDiagnostics. The crypto and map helpers pass any failure
 * on unchecked through sneakyThrow.
 */
package calvizo.rid.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamJsonBuilder {

    /**
     * A null packageInfo skips both blocks and yields an empty object; appVersion is added
     * whenever packageInfo is non-null, even when launchCount is false.
     */
    public static JSONObject createDiagnostics(
            Context context, PackageInfo packageInfo, boolean launchCount) {
        JSONObject diagnosticsJson = new JSONObject();
        // Each call with launchCount true and non-null packageInfo increments and stores both
        // counters, so calling it twice in one launch counts twice.
        if (launchCount && packageInfo != null) {
            // The per-version key ends in versionCode, so a new version code starts its count at 0
            // while the total keeps growing: stored total 7 and no key for version 12 gives total
            // 8, current 1.
            String key = "calvizo-rid-log-launch-count-current-"
                    + packageInfo.versionCode;
            SharedPreferences pref = context.getSharedPreferences(
                    "calvizo-rid-log-launch-count.xml", Context.MODE_PRIVATE);
            int total = pref.getInt("calvizo-rid-log-launch-count-total", 0) + 1;
            int current = pref.getInt(key, 0) + 1;
            // commit writes synchronously on the calling thread and its result is ignored, so the
            // incremented numbers are returned even if the write fails.
            pref.edit().putInt("calvizo-rid-log-launch-count-total", total)
                    .putInt(key, current).commit();

            try {
                diagnosticsJson.put("totalLaunchCount", total);
                diagnosticsJson.put("currentLaunchCount", current);
            } catch (JSONException ignored) {
                // does not occur
            }
        }
        if (packageInfo != null) {
            // for client diagnostics only.
            try {
                diagnosticsJson.put(
                        "appVersion", Integer.toString(packageInfo.versionCode));
            } catch (JSONException ignored) {
                // does not occur
            }
        }
        return diagnosticsJson;
    }

    public static PublicKey createPublicKey() {
        try {
            byte[] decoded = Base64.decode(
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD3ky3GhbI6qMxuGz47cZpF/NwO\n"
                            + "Gs/+XF7LFhOsmuWlhSdXN7Pjvsta7DCyrvGKWJ8hVKx+RmzG0J3zXPkCI5x5FcvT\n"
                            + "5ETr/BJd5/cuFJJxfBrcPIVbXwVYyJJLyV4T6XFn6mEiLBy6SKeIlDx5feV0P5yy\n"
                            + "DfKHkOm0EMJXnD20HQIDAQAB\n",
                    Base64.NO_WRAP);
            // The decoded bytes are read as an X.509 SubjectPublicKeyInfo for RSA; any decode or
            // key error is rethrown unchanged.
            return KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(decoded));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String encryptRid(byte[] commonKey, String rid, String iv) {
        try {
            // A null rid throws here; PKCS5 padding always adds 1 to 16 bytes, so a 10-byte rid
            // gives 16 cipher bytes and 24 Base64 characters, and a 16-byte rid gives 32.
            byte[] plain = rid.getBytes("UTF-8");
            SecretKeySpec commonKeySpec = new SecretKeySpec(commonKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // commonKey must be 16, 24 or 32 bytes and iv must encode to exactly 16 UTF-8 bytes,
            // or the key spec or init throws; the same iv is needed to decrypt.
            cipher.init(Cipher.ENCRYPT_MODE, commonKeySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String encryptCommonKey(PublicKey key, byte[] commonKey) {
        try {
            // OAEP padding is randomized, so encrypting the same commonKey twice gives different
            // Base64 strings.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(commonKey), Base64.NO_WRAP);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Creates a HashMap to append hmac values.
     */
    public static Map<String, String> jsonToMapForHMAC(JSONObject json, String prefix) {
        // Nested objects are flattened into dotted keys with every value turned into a string, for
        // example {"x":1,"d":{"y":"z"}} becomes {"x":"1","d.y":"z"}.
        try {
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = json.get(key);
                if (value instanceof JSONObject) {
                    // The recursion receives only the current key as its prefix, so
                    // {"a":{"b":{"c":1}}} yields the key "b.c", and a later duplicate flattened
                    // key overwrites an earlier one.
                    map.putAll(jsonToMapForHMAC((JSONObject) value, key));
                } else {
                    String input = prefix == null ? "" : prefix + ".";
                    input += key;
                    // Arrays stay as their JSON text and JSONObject.NULL becomes "null".
                    map.put(input, String.valueOf(value));
                }
            }
            return map;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Gets the requested permissions from AndroidManifest.xml.
     *
     * @param context {@link Context}
     * @return a list of requested permissions
     */
    public static List<String> getRequestedPermissions(Context context) {
        try {
            // GET_PERMISSIONS is required for requestedPermissions to be filled in.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                String[] permissions = packageInfo.requestedPermissions;
                if (permissions != null) {
                    // The returned list is fixed-size and backed by the package's array.
                    return Arrays.asList(permissions);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when the package is not found or lists no permissions, so callers always get a
        // non-null list.
        return Collections.emptyList();
    }

    public static JSONObject createPush(Context context) {
        JSONObject PushJson = new JSONObject();
        List<String> requestedPermissions = getRequestedPermissions(context);

        // Status -1 is returned when either push permission is not requested, the package's
        // C2D_MESSAGE permission is not defined, or it is not signature level.
        if (!requestedPermissions.contains("com.google.android.c2dm.permission.RECEIVE")) {
            // applicable in this case: 'Not register permissionStatus'
            try {
                PushJson.put("permissionStatus", -1);
            } catch (JSONException e) {
                // does not occur
            }
            return PushJson;
        } else if (!requestedPermissions.contains(context.getPackageName() + ".permission.C2D_MESSAGE")) {
            // applicable in this case: 'Not register permissionStatus'
            try {
                PushJson.put("permissionStatus", -1);
            } catch (JSONException e) {
                // does not occur
            }
            return PushJson;
        }
        try {
            // protectionLevel is compared as a whole, so a signature level carrying any extra flag
            // bits still counts as not matching and gives -1.
            PermissionInfo permInfo =
                    context.getPackageManager().getPermissionInfo(context.getPackageName() + ".permission.C2D_MESSAGE", 0);
            if (permInfo == null) {
                // applicable in this case: 'Not register permissionStatus'
                try {
                    PushJson.put("permissionStatus", -1);
                } catch (JSONException e) {
                    // does not occur
                }
                return PushJson;
            } else if (permInfo.protectionLevel != PermissionInfo.PROTECTION_SIGNATURE) {
                // applicable in this case: 'Not register permissionStatus'
                try {
                    PushJson.put("permissionStatus", -1);
                } catch (JSONException e) {
                    // does not occur
                }
                return PushJson;
            }
        } catch (PackageManager.NameNotFoundException e) {
            try {
                PushJson.put("permissionStatus", -1);
            } catch (JSONException e1) {
                // does not occur
            }
            return PushJson;
        }
        // Status 1 needs both permissions not denied; if either is denied the status is 0.
        if (context.checkCallingOrSelfPermission("com.google.android.c2dm.permission.RECEIVE")
                != PackageManager.PERMISSION_DENIED
                && context.checkCallingOrSelfPermission(context.getPackageName() + ".permission.C2D_MESSAGE")
                != PackageManager.PERMISSION_DENIED) {
            try {
                PushJson.put("permissionStatus", 1);
            } catch (JSONException e) {
                // does not occur
            }
            return PushJson;

        } else {
            try {
                PushJson.put("permissionStatus", 0);
            } catch (JSONException e) {
                // does not occur
            }
            return PushJson;

        }
    }

    /**
     * Rounds to four decimals, with halves rounded away from zero: 35.68125 becomes 35.6813 and
     * -139.76915 becomes -139.7692; a null argument throws on unboxing.
     */
    public static Double shortedLocation(@NonNull Double val) {
        return BigDecimal.valueOf(val).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so the original throwable propagates as-is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t), and no value
        // is ever returned.
        throw (T) thrown;
    }
}
