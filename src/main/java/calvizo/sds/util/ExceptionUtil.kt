/*
 * Rate-limits error reports: send posts a Throwable through Repository.postException at most once
 * per key within a two-hour window. It tracks last-send times in a process-wide map, which each
 * call prunes and caps.
 */
package calvizo.sds.util

import android.annotation.SuppressLint
import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import calvizo.core.internal.log.SdkLog
import calvizo.sds.internal.SdkConfig
import calvizo.sds.internal.data.Repository

@SuppressLint("LogNotTimber")
object ExceptionUtil {

    private val cache: MutableMap<String, Long>
    /**
     * 7,200,000 ms, that is two hours: the window in which a repeated key is not sent again.
     */
    private var cacheExpiration = 7200000L

    init {
        cache = ConcurrentHashMap()
    }

    @JvmStatic
    @JvmOverloads
    fun send(context: Context?, t: Throwable, s: String? = null) {
        context ?: return

        // SdkConfigの設定
        SdkConfig.configure(context)

        // The key, with any path separator replaced by '_', also names the file "<key>.txt" passed
        // to postException, so a caller-supplied s picks the file name.
        val key: String = s ?: t.javaClass.name
        val currentTime = System.currentTimeMillis()
        if (cache.size == 0) {
            SdkLog.d("R2Sds", "ExceptionUtil: Put new key. [${key}]")
        } else {
            // A key sent at T and seen again at T+3,600,000 has a gap under 7,200,000, so the call
            // returns without sending.
            if (cache.containsKey(key) && (currentTime - cache[key]!!) < cacheExpiration) {
                SdkLog.d("R2Sds", "ExceptionUtil: This Exception was already sent. className=${t.javaClass.name}")
                return
            }
            cache.entries.filter {
                currentTime - it.value > cacheExpiration
            }.mapTo(mutableListOf<Long?>()) {
                cache.remove(it.key)
            }
        }

        // The limit is checked after pruning and before adding, so a map of 20 keys still takes a
        // 21st; after that, new keys are dropped until old ones expire.
        if (20 < cache.size) {
            SdkLog.d("R2Sds", "ExceptionUtil: Exceeded key limit. [${key}]")
            return
        }

        SdkLog.d("R2Sds", "ExceptionUtil: --> Send error log. [${key}]")
        // The time is recorded before posting, so a post that throws still blocks the same key for
        // the window.
        cache[key] = currentTime
        val repository = Repository(context)
        repository.postException(context.getFileStreamPath("${key.replace(java.io.File.separatorChar, '_')}.txt"), t, true)
    }

}
