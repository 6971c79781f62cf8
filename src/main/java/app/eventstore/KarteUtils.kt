package app.eventstore

import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import app.tracking2.NamedEvent
import com.google.firebase.analytics.FirebaseAnalytics
import org.parceler.Parcels
import java.io.BufferedReader
import java.io.IOException
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date
import kotlin.concurrent.thread

/*
 * Small helpers that the app's Java code calls: a not-null check that hands back its value, the message and
 * stack-trace trimming of Kotlin's null checks, and helpers for fragment arguments, analytics, signatures,
 * threads, lists, dates and readers.
 */

fun <T> checkNotNullNoMessage(value: T?): T {
    if (value == null) {
        throw trimStackTrace("app.eventstore.KarteUtilsKt", NullPointerException())
    }
    return value
}

/**
 * "Parameter specified as non-null is null: method <caller>, parameter <name>", naming the method that called
 * the check.
 */
fun buildNullParamMessage(paramName: String): String {
    val stackTrace = Thread.currentThread().stackTrace
    val thisClass = "app.eventstore.KarteUtilsKt"
    val caller = stackTrace.firstOrNull { it.className != thisClass && it.className != Thread::class.java.name }
    val method = if (caller != null) caller.className + "." + caller.methodName else "<unknown>"
    return "Parameter specified as non-null is null: method $method, parameter $paramName"
}

/**
 * Drops the frames up to and including the last one of [className], so the trace starts at its caller.
 */
fun <T : Throwable> trimStackTrace(className: String, throwable: T): T {
    val stackTrace = throwable.stackTrace
    val last = stackTrace.indexOfLast { it.className == className }
    throwable.stackTrace = stackTrace.copyOfRange(last + 1, stackTrace.size)
    return throwable
}

/**
 * The fragment arguments that the bundle holds under "KEY_FRAGMENT_ARGUMENTS" (a Parceler wrapper), or
 * [defaultArguments] when there is no bundle or no such key.
 */
fun <T> getArgumentsOrDefault(bundle: Bundle?, defaultArguments: T): T {
    if (bundle == null || !bundle.containsKey("KEY_FRAGMENT_ARGUMENTS")) {
        return defaultArguments
    }
    return Parcels.unwrap<T>(bundle.getParcelable<Parcelable>("KEY_FRAGMENT_ARGUMENTS"))
}

fun <T> readArguments(bundle: Bundle?, defaultArguments: T): T = getArgumentsOrDefault(bundle, defaultArguments)

fun logFirebaseEvent(context: Context, event: NamedEvent) {
    FirebaseAnalytics.getInstance(context).logEvent(event.name, event.params)
}

/**
 * The SHA-256 fingerprint of the signing certificate of [packageName], in upper-case hex; null when the
 * package or its signature cannot be read.
 */
@Suppress("DEPRECATION")
fun getSignatureHash(context: Context, packageName: String?): String? {
    if (packageName == null) {
        return null
    }
    return try {
        val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val signature = info.signatures?.firstOrNull() ?: return null
        MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
            .joinToString("") { String.format("%02X", it.toInt() and 0xff) }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/**
 * Starts [block] on a new thread. [defaults] is the mask of the arguments left at their default: bit 3 set
 * means the thread takes the platform's default name.
 */
fun startThread(name: String?, block: () -> Any?, defaults: Int): Thread =
    thread(name = if (defaults and 8 != 0) null else name) { block() }

fun <T> asListOrEmpty(elements: Array<out T>?): List<T> = elements?.asList() ?: emptyList()

fun toCalendar(date: Date): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar
}

fun readLinesForEach(reader: BufferedReader, action: (String) -> Any?) {
    reader.useLines { lines -> lines.forEach { action(it) } }
}

/**
 * The exception that AccountManager hands a caller for an authenticator error code.
 */
fun createExceptionForCode(errorCode: Int): Throwable = when (errorCode) {
    3 -> IOException()
    4 -> OperationCanceledException()
    6 -> UnsupportedOperationException()
    7 -> IllegalArgumentException()
    else -> AuthenticatorException()
}
