package jp.co.solnevan.rikunabinext.util.log;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import com.google.gson.Gson;

import app.analytics3.AppLogger;
import app.eventstore.KarteUtilsKt;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey;
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Small helpers of the SSO library and the app: base64url, RSA decryption, the signing fingerprint and
 * permissions of a package, the AccountManager error names, network state, preferences and small
 * collections.
 */
public final class ReproUtil {

    /**
     * URL-safe base64 without padding or line breaks, as JWT and JWK parts are written.
     */
    private static final int BASE64_URL = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private ReproUtil() {
    }

    // ---- base64url

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, BASE64_URL);
    }

    public static String encodeToString(byte[] bytes) {
        return encodeBase64(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return encodeBase64(bytes);
    }

    /**
     * The base64url form of the text's UTF-8 bytes.
     */
    public static String encodeBase64String(String text) {
        return encodeBase64(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decodeBase64(byte[] encoded) {
        return Base64.decode(encoded, BASE64_URL);
    }

    public static byte[] decodeBase64String(String encoded) {
        return Base64.decode(encoded, BASE64_URL);
    }

    // ---- keys, packages and permissions

    /**
     * Decrypts with the private key in the given cipher transformation. An OAEP transformation takes the
     * parameters that the login hint is encrypted with: SHA-256 digest, MGF1 with SHA-1.
     */
    public static byte[] decryptRsaOaep(byte[] encrypted, String transformation, PrivateKey privateKey)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.contains("OAEP")) {
            cipher.init(Cipher.DECRYPT_MODE, privateKey, new OAEPParameterSpec("SHA-256", "MGF1",
                    new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
        }
        return cipher.doFinal(encrypted);
    }

    /**
     * The SHA-256 fingerprint of the package's signing certificate, or null when it cannot be read.
     */
    public static String getSignatureSha256(Context context, String packageName) {
        return KarteUtilsKt.getSignatureHash(context, packageName);
    }

    /**
     * The package of the app whose authenticator handles the account type, or null when none does.
     */
    public static String getAccountPackageName(Context context, String accountType) {
        for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
            if (accountType.equals(description.type)) {
                return description.packageName;
            }
        }
        return null;
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        return AppLogger.hasPermissions(context, permissions);
    }

    public static boolean isFingerprintAvailable(Context context) {
        return AppLogger.isFingerprintAvailable(context);
    }

    /**
     * The name of an AccountManager error code, e.g. 4 gives "ERROR_CODE_CANCELED".
     */
    public static String getAccountManagerErrorName(int code) {
        switch (code) {
            case AccountManager.ERROR_CODE_REMOTE_EXCEPTION:
                return "ERROR_CODE_REMOTE_EXCEPTION";
            case AccountManager.ERROR_CODE_NETWORK_ERROR:
                return "ERROR_CODE_NETWORK_ERROR";
            case AccountManager.ERROR_CODE_CANCELED:
                return "ERROR_CODE_CANCELED";
            case AccountManager.ERROR_CODE_INVALID_RESPONSE:
                return "ERROR_CODE_INVALID_RESPONSE";
            case AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION:
                return "ERROR_CODE_UNSUPPORTED_OPERATION";
            case AccountManager.ERROR_CODE_BAD_ARGUMENTS:
                return "ERROR_CODE_BAD_ARGUMENTS";
            case AccountManager.ERROR_CODE_BAD_REQUEST:
                return "ERROR_CODE_BAD_REQUEST";
            case AccountManager.ERROR_CODE_BAD_AUTHENTICATION:
                return "ERROR_CODE_BAD_AUTHENTICATION";
            default:
                return String.valueOf(code);
        }
    }

    public static String getOperationErrorName(int code) {
        return getAccountManagerErrorName(code);
    }

    // ---- device state and preferences

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void removePreference(Context context, String preferencesName, String key) {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    // ---- collections

    public static boolean arrayContains(Object[] array, Object element) {
        return Arrays.asList(array).contains(element);
    }

    public static <T> Lazy<T> createSynchronizedLazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Set<T> setOf(T element) {
        return Collections.singleton(element);
    }

    public static <T> Set<T> singletonSetOf(T element) {
        return Collections.singleton(element);
    }

    public static <T> List<T> singletonListOf(T element) {
        return Collections.singletonList(element);
    }

    public static <T extends Comparable<? super T>> void sortList(List<T> list) {
        Collections.sort(list);
    }

    // ---- Repro user profile

    /**
     * Marks in the Repro user profile that this user has opened the "considering" swipe selection.
     */
    public static void setTorvanoSwipeProfile(android.content.Context context) {
        io.repro.android.Repro.setIntUserProfile("TorvanoSwipe", 1);
    }

    /**
     * Puts the season of the career change the user hopes for (a yyyyMM code, "000000" when unset)
     * into the Repro user profile, as KarteUtil.identifyHopeTime sends it to KARTE.
     */
    public static void setCareerHopeTimeProfile(String changeJobSeason) {
        io.repro.android.Repro.setStringUserProfile("HopeTime", changeJobSeason);
    }

    /**
     * Puts the points the user cares most about, in the order chosen, into the Repro user profile
     * (Importance1, Importance2, ...), as set up on the setup and cassette-setting screens.
     */
    public static void setImportanceProfiles(android.content.Context context,
            List<jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues.Setup.FocusPoint> focusPoints) {
        for (int i = 0; i < focusPoints.size(); i++) {
            io.repro.android.Repro.setStringUserProfile("Importance" + (i + 1), focusPoints.get(i).getValue());
        }
    }

    /**
     * Puts value into the Repro user profile under key as a number; a value that is no number (an
     * empty setting) is put as defaultValue.
     */
    public static void setUserProfile(String key, String value, int defaultValue) {
        int number;
        try {
            number = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            number = defaultValue;
        }
        io.repro.android.Repro.setIntUserProfile(key, number);
    }

    /**
     * Puts the saved wish (hope) condition into the Repro user profile: the same codes that
     * KarteUtil.identifyHopeCondition sends to KARTE, under the matching profile keys.
     */
    public static void sendSearchConditionProfiles(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE);
        GsonPreferenceAccessor<AppWishSearchCondition> accessor = new GsonPreferenceAccessor<>(
                PreferenceKey.SearchCondition.AppWishCondition.INSTANCE, preferences,
                new AppWishSearchCondition(), new Gson());
        SearchCondition condition = new SearchCondition(accessor.getValue());

        io.repro.android.Repro.setStringUserProfile("HopeIncome", SearchConditionHelper.joinIncomeCodes(condition));
        io.repro.android.Repro.setStringUserProfile("HopeOccupation",
                SearchConditionHelper.buildJobTypeCodeString(context, condition, 0));
        io.repro.android.Repro.setStringUserProfile("HopeOccupationMiddle",
                SearchConditionHelper.buildMiddleJobCodeString(context, condition, 0));
        io.repro.android.Repro.setStringUserProfile("HopeArea",
                SearchConditionHelper.buildAreaCodeString(context, condition, 0));
        io.repro.android.Repro.setStringUserProfile("HopeAreaMiddle", SearchConditionHelper.joinMiddleAreaCodes(condition));
    }
}
