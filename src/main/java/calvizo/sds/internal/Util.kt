/*
 * Holds stateless helpers used elsewhere in the SDK: a stack check for whether a call passes
 * through the app's declared Application class, a Base64 key built from the clock and an app id,
 * and a trimmer that cuts text to fit a byte budget in the platform's default charset.
 */
package calvizo.sds.internal

import android.content.Context
import android.util.Base64
import calvizo.core.internal.log.SdkLog
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

/**
 * Utility
 */
internal object Util {
    /**
     * Application クラスからの呼び出しかどうか判定します。同じアプリの別のクラス定義から呼び出された場合は判定されません。
     * @param context Context
     */
    @JvmStatic
    fun callsFromApplicationClass(context: Context): Boolean {
        // Scans a fresh stack trace of this call, so a match on any frame counts, not only the
        // direct caller. If the manifest declares no Application class, className is null and
        // nothing matches.
        for (element in Throwable().stackTrace) {
            if (element.className == context.applicationInfo.className) {
                return true
            }
        }
        return false
    }

    /**
     * 現在時刻とアプリIDからキーを生成します。
     * @param appId String
     */
    @JvmStatic
    fun createApiKey(appId: String): String {
        // For example, time 5 and id "x" give the UTF-8 bytes of "5\nx"; the key changes every
        // millisecond.
        val raw = "${System.currentTimeMillis()}\n$appId".toByteArray()
        return Base64.encodeToString(raw, Base64.NO_WRAP)
    }

    /**
     * 文字列が指定したバイト数に収まるようにカットして返します。
     * @param text String
     * @param bytesLimit Int
     */
    fun shortenTextUntilLimit(text: String, bytesLimit: Int): String {
        val bb = ByteBuffer.allocate(bytesLimit)
        val cb = CharBuffer.wrap(text)
        val encoder = Charset.defaultCharset().newEncoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE)
            .reset()
        // The encoder stops when bb is full and reports overflow. No overflow means the whole text
        // fits in bytesLimit, so it is returned unchanged; REPLACE keeps bad input from throwing.
        if (!encoder.encode(cb, bb, true).isOverflow) {
            return text
        }
        // 最後にバッファをフラッシュする
        encoder.flush(bb)
        // エンコードできた位置までを切り出す
        (cb as Buffer).flip()
        // After encoding, cb's position sits just past the last character whose bytes fit. flip
        // makes that position the limit, so toString yields only that prefix, and a character that
        // would cross the limit is dropped whole.
        val shortened = cb.toString()
        SdkLog.d("R2Sds", "文字列がAPIの制限バイト数を超過していたので減らしました。 ${text.length} -> ${shortened.length}")
        return shortened
    }
}
