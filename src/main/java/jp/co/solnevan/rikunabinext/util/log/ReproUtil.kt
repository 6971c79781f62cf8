package jp.co.solnevan.rikunabinext.util.log

import android.accounts.AccountManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.os.Build
import android.util.Base64
import java.security.MessageDigest
import java.security.PrivateKey
import javax.crypto.Cipher

/**
 * Small helpers shared by the app and the SSO screens: collections, preferences, Base64url, the
 * signing certificate, permissions and the network state.
 */
object ReproUtil {

    /** Base64url without padding or line breaks, as JWT and JWK values are written. */
    private const val BASE64_URL = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

    @JvmStatic
    fun <T> singletonSetOf(element: T): Set<T> = setOf(element)

    @JvmStatic
    fun <T> setOf(vararg elements: T): Set<T> = elements.toSet()

    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> = listOf(element)

    /** Sorts the list in place by its natural order. */
    @JvmStatic
    fun <T : Comparable<T>> sortList(list: MutableList<T>) {
        list.sort()
    }

    /** A lazy value whose initializer runs once, under a lock. */
    @JvmStatic
    fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

    @JvmStatic
    fun <T> arrayContains(array: Array<out T>, element: T): Boolean = array.contains(element)

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }

    @JvmStatic
    fun removePreference(context: Context, preferenceName: String, key: String) {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    @JvmStatic
    fun encodeBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, BASE64_URL)

    @JvmStatic
    fun encodeToString(bytes: ByteArray): String = encodeBase64(bytes)

    @JvmStatic
    fun bytesToString(bytes: ByteArray): String = encodeBase64(bytes)

    /** The UTF-8 bytes of text in Base64url. */
    @JvmStatic
    fun encodeBase64String(text: String): String = encodeBase64(text.toByteArray(Charsets.UTF_8))

    @JvmStatic
    fun decodeBase64(bytes: ByteArray): ByteArray = Base64.decode(bytes, BASE64_URL)

    @JvmStatic
    fun decodeBase64String(text: String): ByteArray = Base64.decode(text, BASE64_URL)

    @JvmStatic
    fun decryptRsaOaep(encrypted: ByteArray, transformation: String, privateKey: PrivateKey): ByteArray {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(encrypted)
    }

    /**
     * The SHA-256 fingerprint of the package's first signing certificate, as upper-case hex pairs
     * joined by ':'; empty when the package or its certificate cannot be read.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSignatureSha256(context: Context, packageName: String?): String {
        if (packageName.isNullOrEmpty()) return ""
        return try {
            val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val signature = info.signatures?.firstOrNull() ?: return ""
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            ""
        }
    }

    /** The package of the authenticator registered for the account type, or null. */
    @JvmStatic
    fun getAccountPackageName(context: Context, accountType: String): String? =
        AccountManager.get(context).authenticatorTypes.firstOrNull { it.type == accountType }?.packageName

    @JvmStatic
    fun hasAllPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isFingerprintAvailable(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val manager = context.getSystemService(FingerprintManager::class.java) ?: return false
        return manager.isHardwareDetected && manager.hasEnrolledFingerprints()
    }

    /** The AccountManager.ERROR_CODE_ name of code, for the log. */
    @JvmStatic
    fun getAccountManagerErrorName(code: Int): String = when (code) {
        AccountManager.ERROR_CODE_REMOTE_EXCEPTION -> "ERROR_CODE_REMOTE_EXCEPTION"
        AccountManager.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
        AccountManager.ERROR_CODE_CANCELED -> "ERROR_CODE_CANCELED"
        AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION -> "ERROR_CODE_UNSUPPORTED_OPERATION"
        AccountManager.ERROR_CODE_BAD_ARGUMENTS -> "ERROR_CODE_BAD_ARGUMENTS"
        AccountManager.ERROR_CODE_BAD_REQUEST -> "ERROR_CODE_BAD_REQUEST"
        AccountManager.ERROR_CODE_BAD_AUTHENTICATION -> "ERROR_CODE_BAD_AUTHENTICATION"
        else -> code.toString()
    }

    @JvmStatic
    fun getOperationErrorName(code: Int): String = getAccountManagerErrorName(code)
}
