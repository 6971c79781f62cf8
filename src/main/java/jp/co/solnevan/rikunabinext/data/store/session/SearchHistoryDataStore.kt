/*
 * Caches the most recent search-history rows read through SearchHistoryDao and delivers them to
 * listeners keyed by ListenerKey. load either replays the cached list or asks the DAO for up to
 * limit rows. A non-empty result is cached and sent through onSuccess; a null or empty result
 * clears the cache and triggers onError, so the next load queries the DAO again.
 */
package jp.co.solnevan.rikunabinext.data.store.session

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SearchHistoryDao

object SearchHistoryDataStore {
    enum class ListenerKey (val key: String) {
        LAST_SEARCH_PRESET ("lastSearchPreset@ListenerKey")
    }

    interface OnGetHistoryListener {
        fun onSuccess(list: List<SearchHistoryDto>)
        fun onError()
    }

    @JvmStatic
    val instance: SearchHistoryDataStore
        get() = this

    /**
     * null means nothing loaded yet, or the last query returned null or no rows.
     */
    private var history: List<SearchHistoryDto>? = null

    private val listeners = ConcurrentHashMap<String, OnGetHistoryListener>()

    fun clear() {
        listeners.clear()
        history = null
    }

    /**
     * limit only matters on a cache miss; a cached list is replayed whatever limit is passed, so a
     * call with a larger limit can still get the earlier, shorter list.
     */
    fun load(context: Context, limit: Int = 5) {
        history?.let {
            listeners.forEach { listener ->
                listener.value.onSuccess(it)
            }
        } ?: run {
            // The first callback argument is ignored; only the returned rows decide the outcome.
            SearchHistoryDao(context).getRecent(limit) { _, ret ->
                ret?.let {
                    // The cast is unchecked, so a list of another element type fails only when an
                    // element is used.
                    @Suppress("UNCHECKED_CAST")
                    val list = ret as List<SearchHistoryDto>
                    if (!list.isNullOrEmpty()) {
                        history = list
                        listeners.forEach { listener ->
                            listener.value.onSuccess(list)
                        }
                    } else {
                        history = null
                        listeners.forEach { listener ->
                            listener.value.onError()
                        }
                    }
                } ?: run {
                    history = null
                    listeners.forEach { listener ->
                        listener.value.onError()
                    }
                }
            }
        }
    }

    fun addListener(listenerKey: ListenerKey, listener: OnGetHistoryListener) {
        listeners[listenerKey.key] = listener
    }

    fun removeListener(listenerKey: ListenerKey) {
        listeners.remove(listenerKey.key)
    }
}
