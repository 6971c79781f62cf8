/*
 * Gathers shared helpers for a feedback and usage-log library: small runtime helpers, Android
 * queries, HMAC request signing, and file persistence. Feedback flows from
 * createFeedbackRequestDto, which validates and truncates input, through send, which stamps app
 * and device data on each DTO and resolves the server URL, to sendFirstParam, which posts the
 * first DTO through FeedbackSendingTask. printFeedback and readFeedback serialize the pending list
 * to a file, and readFeedback deletes that file after each read. The five-argument send checks
 * permissions and providers to decide whether to request a location before LocationInfoManager
 * finishes. Top-level mutable fields hold the shared client, application, location flag and cached
 * UUID, so sApplication must be set before that send runs.
 */
@file:JvmName("IntrinsicsKt__IntrinsicsKt")
// Moved out of package kotlin.coroutines.intrinsics, where this facade shadowed the Kotlin runtime's own class of that name.

package calvizo.sds.util

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Pair

import androidx.core.util.AtomicFile

import com.squareup.okhttp.OkHttpClient

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.AccessController
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PrivilegedActionException
import java.util.Timer
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.ranges.IntRange
import kotlin.reflect.KClass
import kotlin.sequences.Sequence

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.parceler.ParcelerRuntimeException

import calvizo.core.exception.R2SystemException
import calvizo.core.security.PRNGFixes
import calvizo.rid.log.LocationInfoManager
import calvizo.rid.log.ParamJsonBuilder
import calvizo.rid.log.RidLogCallback
import calvizo.rid.log.FinishTimerTask
import calvizo.sds.util.ReportUtil
import calvizo.sds.ws.callback.feedback.FeedbackCallback
import calvizo.sds.ws.callback.feedback.FeedbackParser
import calvizo.sds.ws.dto.feedback.FeedbackRequestDto
import calvizo.sds.ws.task.feedback.FeedbackSendingTask

/**
 * Connect timeout in seconds, applied once when getOkHttpClient first builds the shared client.
 */
private const val OKHTTP_TIMEOUT = 7
private const val PREF_KEY_UUID = "calvizo.core.UUID"
private const val CIPHER_NAME = "hmacSHA256"
/**
 * Upper bound on the number of extension items; createFeedbackRequestDto rejects maps with more
 * entries than this.
 */
private const val MAX_EX_ITEMS_KEY = 5
/**
 * Byte limits, measured in UTF-8, to which extension values and the opinion text are cut by
 * substringByByteSize.
 */
private const val MAX_LIMIT_EX_ITEMS_VALUE = 1000
private const val MAX_LIMIT_OPINION_INFO = 8000
/**
 * Inclusive bounds of an accepted rate; a rate outside 0..10 is sent as absent rather than
 * rejected.
 */
private const val MIN_RATE = 0
private const val MAX_RATE = 10
/**
 * Meta-data key in the manifest whose string value, when present, overrides the default server
 * base URL in send.
 */
private const val REQUEST_URL_KEY = "R2_SDS_SERVER_URL"
private const val DEFAULT_SERVER_URL = "https://dev.feedback.example/sds-api"
private const val REST_URL = "opinion/"
/**
 * Milliseconds the location request may run before FinishTimerTask is scheduled to fire.
 */
private const val LOCATION_TIMEOUT = 10000
private const val LOG_FILE_NAME = "logs.dat"
private const val LOGS_KEY = "logs"
/**
 * Cap on entries kept in the "logs" array by createAppendedLogJson; older entries are dropped
 * first.
 */
private const val MAX_LOG_ITEM_COUNT = 1000

/** OkHttpClient インスタンス */
@JvmField
var sOkHttpClient: OkHttpClient? = null
/**
 * Read with !! by the five-argument send, so it must be assigned before that call or a
 * NullPointerException follows.
 */
@JvmField
var sApplication: Application? = null
/**
 * When false, the log send finishes without requesting a location even if permission is granted.
 */
@JvmField
var sUseLocationInfo = false
/** ユーザの UUID */
@Volatile
@JvmField
var sUuid: String? = null

/**
 * Appends the element to the appendable, using the transform when given.
 */
@Throws(IOException::class)
fun <T> a(appendable: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    // The transform wins over every other branch; otherwise a null element goes through
    // append(CharSequence), which writes the text "null".
    if (transform != null) {
        appendable.append(transform(element))
    } else if (element == null || element is CharSequence) {
        appendable.append(element as CharSequence?)
    } else if (element is Char) {
        appendable.append(element)
    } else {
        appendable.append(element.toString())
    }
}

/**
 * Checks that the radix is between 2 and 36 and returns it.
 */
fun b(radix: Int): Int {
    // Both ends are inclusive, so 2 and 36 pass while 1 or 37 throw, with the range printed as
    // 2..36 in the message.
    if (2 > radix || 36 < radix) {
        throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntRange(2, 36))
    }
    return radix
}

/**
 * Closes the closeable; a failure while closing is added to the given cause.
 */
fun c(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        // Without a pending cause, a failure from close propagates to the caller; with one, it is
        // attached as suppressed so the original exception is not masked.
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

/**
 * Wraps the sequence so that it can be iterated only once.
 */
fun <T> d(sequence: Sequence<T>): Sequence<T> {
    // A second iteration of the returned sequence throws IllegalStateException instead of
    // re-reading the source.
    return sequence.constrainOnce()
}

/**
 * Copies the input to the output and returns the number of bytes copied.
 */
fun e(input: InputStream, output: OutputStream, bufferSize: Int): Long {
    var bytesCopied = 0L
    val buffer = ByteArray(bufferSize)
    var bytes = input.read(buffer)
    // read returns -1 only at end of stream; a read of 0 bytes writes nothing and loops again. The
    // count is a Long, so copies past 2 GB are reported correctly.
    while (bytes >= 0) {
        output.write(buffer, 0, bytes)
        bytesCopied += bytes.toLong()
        bytes = input.read(buffer)
    }
    return bytesCopied
}

@java.lang.Deprecated
fun equals(s: String, s1: String): Boolean {
    return s.equals(s1)
}

/**
 * Compares two characters, optionally ignoring case.
 */
fun f(c: Char, other: Char, ignoreCase: Boolean): Boolean {
    if (c == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    // Uppercase is compared first and lowercase second because some characters match only under
    // one of the two mappings.
    if (Character.toUpperCase(c) == Character.toUpperCase(other)) {
        return true
    }
    return Character.toLowerCase(c) == Character.toLowerCase(other)
}

/**
 * Reads the declared field of the target.
 */
fun g(c: Class<*>, target: Any?, fieldName: String): Any? {
    try {
        // getDeclaredField sees only fields declared on c itself, not inherited ones, so c must be
        // the declaring class. Every failure is rethrown as ParcelerRuntimeException.
        val declaredField = c.getDeclaredField(fieldName)
        declaredField.isAccessible = true
        return declaredField.get(target)
    } catch (e: NoSuchFieldException) {
        throw ParcelerRuntimeException(
                "NoSuchFieldException Exception during field injection: " + fieldName + " in " + target!!.javaClass, e)
    } catch (e: PrivilegedActionException) {
        throw ParcelerRuntimeException("PrivilegedActionException Exception during field injection", e)
    } catch (e: Exception) {
        throw ParcelerRuntimeException("Exception during field injection", e)
    }
}

/**
 * Returns the class, with primitive classes replaced by their boxed classes.
 */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> h(kc: KClass<T>): Class<T> {
    val jClass = (kc as ClassBasedDeclarationContainer).jClass
    // For example Int::class maps to the primitive int class, which is replaced by
    // java.lang.Integer; non-primitive classes are returned unchanged.
    if (!jClass.isPrimitive) {
        return jClass as Class<T>
    }
    val boxed: Class<*> = when (jClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    }
    return boxed as Class<T>
}

/**
 * Remainder that is never negative for a positive divisor.
 */
fun i(dividend: Int, divisor: Int): Int {
    // Kotlin's % keeps the sign of the dividend: for i(-7, 3) the remainder is -1, and adding 3
    // gives 2.
    val remainder = dividend % divisor
    return if (remainder < 0) remainder + divisor else remainder
}

/**
 * 文字列が空白のみかどうかを判定します。
 */
fun isBlank(sequence: CharSequence?): Boolean {
    // Null and empty input fall through to true, as does any text made only of whitespace such as
    // " \t"; the first non-whitespace character returns false.
    if (sequence != null && sequence.length != 0) {
        for (index in 0 until sequence.length) {
            if (!Character.isWhitespace(sequence[index])) {
                return false
            }
        }
    }
    return true
}

/**
 * Rounds the value; NaN is rejected.
 */
fun j(f: Float): Int {
    if (f.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round rounds halves toward positive infinity, so 2.5f gives 3 and -2.5f gives -2.
    return Math.round(f)
}

/**
 * Returns a sequence of the given elements.
 */
fun <T> k(vararg elements: T): Sequence<T> {
    // The returned sequence wraps the array's iterator afresh on each iteration, so unlike d it
    // can be traversed more than once.
    return if (elements.isEmpty()) emptySequence() else Sequence { elements.iterator() }
}

/**
 * Writes the value into the declared field of the target.
 */
fun l(c: Class<*>, target: Any?, fieldName: String, value: Any?) {
    try {
        // Same lookup rules and error wrapping as g, but assigns the value instead of reading it.
        val declaredField = c.getDeclaredField(fieldName)
        declaredField.isAccessible = true
        declaredField.set(target, value)
        return
    } catch (e: NoSuchFieldException) {
        throw ParcelerRuntimeException(
                "NoSuchFieldException Exception during field injection: " + fieldName + " in " + target!!.javaClass, e)
    } catch (e: PrivilegedActionException) {
        throw ParcelerRuntimeException("PrivilegedActionException Exception during field injection", e)
    } catch (e: Exception) {
        throw ParcelerRuntimeException("Exception during field injection", e)
    }
}

/**
 * アプリケーションメタデータ を文字列として取得します。
 *
 * @param context コンテキストオブジェクト
 * @param param パラメータ名
 * @return 取得した文字列
 */
fun getMetaDataAsString(context: Context, param: String): String? {
    val pm = context.packageManager
    val pkgName = context.packageName
    if (pm != null && pkgName != null) {
        try {
            // Returns null when the package is not found, the application has no meta-data bundle,
            // or the key is absent or not stored as a string.
            val appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            return appInfo?.metaData?.getString(param)
        } catch (e: PackageManager.NameNotFoundException) {
            // nothing to do
        }

    }
    return null
}

/**
 * ネットワークの接続状態を取得します。
 */
fun isNetworkConnected(context: Context): Boolean {

    val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
    // False both when the connectivity service is unavailable and when there is no active network.
    val activeNetwork = connectivityManager.activeNetworkInfo

    return activeNetwork != null && activeNetwork.isConnected
}

/**
 * OkHttpClient インスタンスを生成して返します。
 */
fun getOkHttpClient(): OkHttpClient {
    // Lazily creates one shared client; only the connect timeout is set, the other timeouts keep
    // the library defaults.
    if (sOkHttpClient == null) {
        sOkHttpClient = OkHttpClient()
        sOkHttpClient!!.setConnectTimeout(OKHTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)
    }
    return sOkHttpClient as OkHttpClient
}

/**
 * Converts the given byte array to a hex representation.
 *
 * @param bytes
 * `byte[]`
 * @return `String` in lower case hexadecimal format
 */
fun convertToHexString(bytes: ByteArray): String {
    val hexChars = StringBuilder()
    for (ch in bytes) {
        // Each byte yields two digits, high nibble first; masking with 0xF drops sign extension,
        // so byte -1 becomes "ff" and 0x0A becomes "0a".
        hexChars.append(Character.forDigit(ch.toInt() shr 4 and 0xF, 16))
        hexChars.append(Character.forDigit(ch.toInt() and 0xF, 16))
    }
    return hexChars.toString()
}

/**
 * Creates the signature for the given params.
 *
 * @param secret
 * secret to be used, MUST NOT NULL
 * @param params
 * key(param name), value(param value)
 * @return created signature
 */
fun createSignature(secret: String?, params: Map<String, String>): String? {
    var signature: String? = null
    // Rejecting an empty map also guarantees the joined string below ends with "&", so removing
    // the last character is always valid.
    if (TextUtils.isEmpty(secret) || params.isEmpty()) {
        throw IllegalArgumentException("secret key or parameter is null or empty.")
    }

    // sort keys
    val sortedMap = TreeMap(params)

    // URL encode and compose "&" separated string
    val sb = StringBuilder()
    // Entries come in ascending key order from the TreeMap. For example {b=2, a="x y"} becomes
    // "a=x+y&b=2", since URLEncoder turns a space into "+".
    for ((key1, value1) in sortedMap) {
        var value: String? = value1
        if (value == null) {
            value = ""
        }
        val key = key1
        var encodedKey: String? = null
        try {
            encodedKey = URLEncoder.encode(key, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // never occur
            // UTF-8 is always supported
        }

        sb.append(encodedKey)
        sb.append("=")

        var encodedValue: String? = null
        try {
            encodedValue = URLEncoder.encode(value!!, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // never occur
            // UTF-8 is always supported
        }

        sb.append(encodedValue)
        sb.append("&")
    }

    val message = sb.toString()

    // remove the last "&"
    val request = message.substring(0, message.length - 1)
    try {
        // The UTF-8 bytes of the secret are the HMAC-SHA256 key; the 32-byte digest becomes a
        // 64-character lowercase hex signature.
        val key = SecretKeySpec(secret!!.toByteArray(charset("UTF-8")), CIPHER_NAME)
        val hmac = Mac.getInstance(CIPHER_NAME)
        hmac.init(key)
        val hashedValue = hmac.doFinal(request.toByteArray(charset("UTF-8")))

        signature = convertToHexString(hashedValue)
    } catch (e: NoSuchAlgorithmException) {
        // ignore
        // NEVER OCCUR
    } catch (e: InvalidKeyException) {
        // ignore
        // NEVER OCCUR
    } catch (e: UnsupportedEncodingException) {
        // ignore
        // NEVER OCCUR
    }

    // Stays null if key setup or hashing throws one of the caught exceptions.
    return signature
}

/**
 * ランダムの UUID を生成します。
 */
fun getUUID(context: Context): String? {
    // The volatile field gives a lock-free fast path once the UUID is known; the check is repeated
    // inside the lock on the preferences object.
    if (sUuid != null) {
        return sUuid
    }
    val pref = PreferenceManager.getDefaultSharedPreferences(context)
    synchronized(pref) {
        sUuid = pref.getString(PREF_KEY_UUID, null)
        if (sUuid == null) {
            // loads PRNGFixes before the UUID is generated
            PRNGFixes.BUILD_FINGERPRINT_AND_DEVICE_SERIAL
            // A new UUID is generated only when none is stored; commit writes synchronously, so
            // later calls and restarts reuse the same value.
            sUuid = UUID.randomUUID().toString()
            // Save to SharedPreferences
            pref.edit().putString(PREF_KEY_UUID, sUuid).commit()
        }
    }
    return sUuid
}

/**
 * 文字列の無効判定を行います。
 *
 * @param str 検査対象文字列
 * @return trueの場合は空文字列
 */
@java.lang.Deprecated
fun isEmpty(str: CharSequence?): Boolean {
    return str == null || str.isEmpty()
}

/**
 * 送信データ の各項目の最大値を超える場合は切り捨てる。
 */
@Throws(UnsupportedEncodingException::class)
fun createFeedbackRequestDto(
        opinionInfo: String?,
        rate: Int?,
        exItems: Map<String, String?>?
): FeedbackRequestDto {
    var opinionInfo = opinionInfo
    var rate = rate
    var exItems = exItems

    val mHashExItems: HashMap<String, String?>?
    if (exItems != null) {
        val size = exItems.size
        // Maps with more than five entries throw; otherwise every entry is copied, each value cut
        // to 1000 UTF-8 bytes, with a null value kept as null.
        if (size > MAX_EX_ITEMS_KEY) {
            throw IllegalArgumentException("拡張項目は6以上設定できません。")
        }
        // copy to prepared hashmap
        mHashExItems = HashMap(MAX_EX_ITEMS_KEY)
        val entrySet = exItems.entries
        for ((key, value1) in entrySet) {
            var valueLimited = value1
            // 最大値を超える場合は切り捨てる
            valueLimited = substringByByteSize(valueLimited, MAX_LIMIT_EX_ITEMS_VALUE)
            mHashExItems[key] = valueLimited
            if (mHashExItems.size >= MAX_EX_ITEMS_KEY) {
                break
            }
        }
    } else {
        mHashExItems = null
    }

    // A null or empty opinion is sent as an empty string, then cut to 8000 UTF-8 bytes.
    if (isEmpty(opinionInfo)) {
        opinionInfo = ""
    }

    // 最大値を超える場合は切り捨てる
    opinionInfo = substringByByteSize(opinionInfo, MAX_LIMIT_OPINION_INFO)

    // Out-of-range rates are dropped instead of failing: 11 or -1 become null, while 7 is kept.
    if (rate == null || rate < MIN_RATE || rate > MAX_RATE) {
        rate = null
    } else {
        rate = rate.toInt()
    }

    return FeedbackRequestDto(opinionInfo, rate, mHashExItems)
}

/**
 * 指定 文字サイズ に丸めて返します。
 *
 * @param str 元の文字列
 * @param limitByte 指定 文字サイズ
 * @return 丸めた文字列
 */
@Throws(UnsupportedEncodingException::class)
fun substringByByteSize(str: String?, limitByte: Int): String? {
    var str = str
    // Null and empty strings are returned unchanged.
    if (isEmpty(str)) {
        return str
    }

    var bytes: ByteArray
    while (true) {
        bytes = str!!.toByteArray(charset("UTF-8"))

        if (bytes.size <= limitByte) {
            break
        }

        // 超えるバイト数を割り出す
        val over = bytes.size - limitByte

        // 切り出す文字数を計算
        val substrLen = Math.ceil((over / 3.0f).toDouble()).toInt()

        // 元の文字列を切り出す
        val orgLen = str.length
        str = str.substring(0, orgLen - substrLen)
    }

    return str
}

/**
 * 指定ファイルの保存内容を元にデータ送信処理を開始します。
 *
 * @param application コンテキスト
 * @param file 送信内容を保存するファイル
 */
@Throws(PackageManager.NameNotFoundException::class, R2SystemException::class)
fun send(application: Application, list: List<FeedbackRequestDto>, file: File) {
    var application: Application? = application
    if (application != null) {
        val packageManager = application.packageManager
        val packageName = application.packageName
        if (packageManager != null && packageName != null) {
            // A missing package throws NameNotFoundException here, before any DTO is modified.
            val info: PackageInfo? = packageManager.getPackageInfo(packageName, 0)

            if (info != null) {
                val key = ReportUtil.createAppKey(info.packageName)
                val id = getUUID(application)
                val os = Integer.toString(Build.VERSION.SDK_INT)

                // Every DTO in the list receives the same app key, package, version, device UUID,
                // OS level, device and model, so each is complete whichever one is later sent
                // first.
                for (feedbackRequestDto in list) {
                    val packageName = info.packageName
                    val packageVersionName = info.versionName
                    val device = Build.DEVICE
                    val model = Build.MODEL

                    feedbackRequestDto.mAppKey = key
                    feedbackRequestDto.mAppIdText = packageName
                    feedbackRequestDto.mVersionName = packageVersionName
                    feedbackRequestDto.mDeviceId = id
                    feedbackRequestDto.mOsVersion = os
                    feedbackRequestDto.mDeviceName = device
                    feedbackRequestDto.mModelName = model
                }
            }
        }
    }
    // A string under R2_SDS_SERVER_URL in the manifest meta-data overrides the default base URL;
    // "opinion/" is then appended as the last path segment.
    var serverUrl =
            application!!.packageManager.getApplicationInfo(
                    application.packageName,
                    PackageManager.GET_META_DATA
            ).metaData?.getString(REQUEST_URL_KEY)

    if (serverUrl == null) {
        serverUrl = DEFAULT_SERVER_URL
    }

    val url = Uri.withAppendedPath(Uri.parse(serverUrl), REST_URL).toString()

    // 先頭データを送信
    sendFirstParam(application, list, file, url)
}

/**
 * 指定ファイルの内容と引数のコンテキストを元にデータ送信処理を行います。
 *
 * @param application コンテキスト
 * @param file 送信内容が保存されたファイル
 * @param url サーバー接続時に使用するURL
 */
fun sendFirstParam(
        application: Application, list: List<FeedbackRequestDto>, file: File, url: String
) {
    // データがない場合は、処理を行わない
    if (list.size < 1) {
        // An empty list sends nothing and creates no task.
        return
    }

    // 一件のみ取得
    val dto = list[0]

    // フィードバックの送信タスクを起動
    val task = FeedbackSendingTask(FeedbackCallback(application, file, dto, list, url), FeedbackParser())

    // The request parameters go in this order: rate when set, opinion text, one "exItems(key)"
    // pair per extension item with null or empty values sent as "", then the fields that send
    // stamped on the DTO.
    val params = ArrayList<Pair<String, String>?>()

    if (dto.mRate != null) {
        params.add(Pair("rate", "" + dto.mRate))
    }

    // ご意見情報
    params.add(Pair("opinionInfo", dto.mOpinionInfo))

    if (dto.mExItems != null) {
        // 送信データを設定
        for (key in dto.mExItems!!.keys) {
            var valueStr: String? = dto.mExItems!![key]

            if (isEmpty(valueStr)) {
                valueStr = ""
            }

            params.add(Pair(String.format("exItems(%s)", key), valueStr))
        }
    }

    params.add(Pair("appKey", dto.mAppKey))
    params.add(Pair("appIdText", dto.mAppIdText))
    params.add(Pair("versionName", dto.mVersionName))
    params.add(Pair("deviceId", dto.mDeviceId))
    params.add(Pair("osVersion", dto.mOsVersion))
    params.add(Pair("deviceName", dto.mDeviceName))
    params.add(Pair("modelName", dto.mModelName))

    // Adds to any parameters the task already holds instead of replacing them.
    if (task.mParams == null) {
        task.mParams = params
    } else {
        task.mParams!!.addAll(params)
    }

    // URL送信
    task.execute(url)
}

fun send(
        runCode: String?,
        featureCode1: String,
        featureCode2: String,
        masterUuid: String?,
        storeUuid: String?
) {
    val callback = RidLogCallback(runCode, featureCode1, featureCode2, null, null)
    val locationInfoManager = LocationInfoManager(callback)
    val context = sApplication!!
    val useLocationInfo = sUseLocationInfo
    // The cast allows null, and a null manager leads to a status of 0 below.
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    locationInfoManager.mLocationManager = locationManager

    val requestedPermissions = ParamJsonBuilder.getRequestedPermissions(context)

    // Status -1 means the manifest requests neither location permission; 0 means neither is
    // granted, there is no manager, or no usable provider is enabled; 1 means a location can be
    // requested. GPS counts only with the fine permission, while the network provider counts with
    // either permission.
    var permissionStatus: Int
    if (!requestedPermissions.contains("android.permission.ACCESS_FINE_LOCATION")
            && !requestedPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")
    ) {
        permissionStatus = -1
    } else {
        val fineLocationPermission = PackageManager.PERMISSION_GRANTED ==
                context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION")
        val coarseLocationPermission = PackageManager.PERMISSION_GRANTED ==
                context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION")
        if ((fineLocationPermission || coarseLocationPermission) && locationManager != null) {
            val gpsEnabled = fineLocationPermission && locationManager.isProviderEnabled(
                    LocationManager.GPS_PROVIDER
            )
            permissionStatus =
                    if (gpsEnabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 1 else 0
        } else {
            permissionStatus = 0
        }
    }
    locationInfoManager.mPermissionStatus = permissionStatus

    // Every path except a granted status with sUseLocationInfo set finishes at once with null
    // location arguments.
    if (1 != permissionStatus) {
        // 許可がない場合は、この処理を終了扱いにする
        locationInfoManager.finish(null, null)
    } else if (!useLocationInfo) {
        // 設定状態で、位置情報を使うとしていない場合は、下記処理にて処理を終了扱いにする
        locationInfoManager.finish(null, null)
    } else {
        // 位置情報を取得する処理を開始する
        val lm = locationInfoManager.mLocationManager
        val criteria = Criteria()
        criteria.isBearingRequired = false
        criteria.isSpeedRequired = false
        criteria.isAltitudeRequired = false
        // Only enabled providers are considered, and bearing, speed and altitude are not required.
        val usingProvider = lm.getBestProvider(criteria, true)

        if (usingProvider == null) {
            // 利用できるプロバイダがない場合は、位置情報なしで終了する
            locationInfoManager.finish(null, null)
        } else {
            // The timer is scheduled before updates are requested, so FinishTimerTask runs after
            // LOCATION_TIMEOUT ms (10 s) even if no location ever arrives.
            locationInfoManager.mLocationTimer = Timer()
            locationInfoManager.mLocationTimer
                    .schedule(FinishTimerTask(locationInfoManager), LOCATION_TIMEOUT.toLong())
            // Zero minimum time and distance ask for every update, delivered to
            // locationInfoManager as the listener.
            locationInfoManager.mLocationManager.requestLocationUpdates(
                    usingProvider, 0L, 0.0f, locationInfoManager
            )
        }
    }
}

/**
 * ログファイルを取得します。
 *
 * @param context コンテキストオブジェクト。
 * @return ファイルオブジェクト
 */
fun getLogFile(context: Context): AtomicFile {
    // The log file is named logs.dat and sits in the app's private files directory.
    return AtomicFile(context.getFileStreamPath(LOG_FILE_NAME))
}

/**
 * Replaces the whole log file with the given JSON rather than appending to it, so callers pass the
 * full document built by createAppendedLogJson.
 */
fun printLog(context: Context, log: JSONObject) {
    val file = getLogFile(context)
    var fos: FileOutputStream? = null
    val parent = file.baseFile.parentFile
    if (!parent.exists()) {
        val result = parent.mkdirs()
        // If the directory cannot be created, the call returns without writing and without
        // reporting it.
        if (!result) {
            return
        }
    }
    try {
        fos = file.startWrite()

        val bytes = log.toString().toByteArray(charset("UTF-8"))
        fos!!.write(bytes, 0, bytes.size)

        file.finishWrite(fos)
    } catch (e: IOException) {
        if (fos != null) {
            // failWrite discards the partial new file, so the previous log content stays intact.
            file.failWrite(fos)
        }
    }

}

/**
 * データを追加した、新たな JSON を返却します。
 *
 * @param base 元のJSON
 * @return データ追加後の JSON
 */
@Throws(JSONException::class)
fun createAppendedLogJson(base: JSONObject?, data: JSONObject?): JSONObject {

    val logs: JSONArray
    var result: JSONObject
    if (base == null) {
        logs = JSONArray()
        result = JSONObject().put(LOGS_KEY, logs)
    } else {
        // The base object is modified in place and must already hold a "logs" array, or
        // getJSONArray throws JSONException.
        result = base
        logs = result.getJSONArray(LOGS_KEY)
    }

    logs.put(data)

    // データ数を制限する
    val allData = result.getJSONArray(LOGS_KEY)

    // Keeps the newest 1000 entries: with 1001 entries, indices 1..1000 are copied and index 0,
    // the oldest, is dropped.
    if (allData.length() > MAX_LOG_ITEM_COUNT) {
        // データ数が超える場合は、最新版のデータに切り替える
        val nextData = JSONArray()
        val len = allData.length()
        for (i in len - MAX_LOG_ITEM_COUNT until len) {
            nextData.put(allData.get(i))
        }

        // データの切り替えを行う
        result.remove(LOGS_KEY)
        result = result.put(LOGS_KEY, nextData)
    }
    return result
}

/**
 * フィードバックのログを出力ファイルに保存します。
 *
 * @param outputFile 出力ファイル
 * @param list フィードバックリクエストのリスト
 */
fun printFeedback(outputFile: File, list: List<FeedbackRequestDto>) {
    // The whole list is written with Java serialization, so the list and its DTOs must be
    // Serializable; otherwise writeObject throws an IOException and the previous file content is
    // kept.
    val atomicFile = AtomicFile(outputFile)
    var fos: FileOutputStream? = null
    try {
        fos = atomicFile.startWrite()
        val oos = ObjectOutputStream(fos)
        oos.writeObject(list)
        oos.flush()
        atomicFile.finishWrite(fos)
    } catch (e: IOException) {
        if (fos != null) {
            atomicFile.failWrite(fos)
        }
    }

}

/**
 * フィードバックのログを読み込みます。
 *
 * @param readFile 読み込むファイル
 * @return フィードバックリクエストのリスト
 */
fun readFeedback(readFile: File): List<FeedbackRequestDto>? {
    // Returns null when the file is missing or any read, class or cast error occurs.
    if (!readFile.exists()) {
        return null
    }

    var result: List<FeedbackRequestDto>? = null
    val atomicFile = AtomicFile(readFile)
    var fis: FileInputStream? = null

    try {
        fis = atomicFile.openRead()
        val ois = ObjectInputStream(fis)
        @Suppress("UNCHECKED_CAST")
        result = ois.readObject() as List<FeedbackRequestDto>
    } catch (ignore: FileNotFoundException) {
        result = null
    } catch (ignore: IOException) {
        result = null
    } catch (ignore: ClassNotFoundException) {
        result = null
    } catch (ignore: ClassCastException) {
        result = null
    } finally {
        if (fis != null) {
            try {
                fis.close()
            } catch (ignore: IOException) {
            }

        }
        // Runs on success and failure alike, so saved feedback can be read from the file only
        // once, and an unreadable file is discarded.
        atomicFile.delete()
    }

    return result
}
