/*
 * Keeps kodawari master rows from the database in memory, both per sysCode and as one full list. A
 * non-empty cached list is returned as a read-only view. Otherwise the DAO is queried inside
 * runCatching, so a failure returns null and leaves the cache unchanged.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import java.util.Collections
import java.util.HashMap
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao

/**
 * こだわり条件の UseCase。
 * DB からの取得とメモリキャッシュを担当する。
 */
class SearchKodawariUseCase(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Only loadAllKodawari fills this list, using the rows from findAllGroupedByCode.
     */
    @JvmField
    val allKodawari: MutableList<KodawariDto> = mutableListOf()
    /**
     * Keyed by sysCode. Each list is refilled in place, so views returned earlier reflect reloads.
     */
    @JvmField
    val kodawariBySysCode: MutableMap<String, MutableList<KodawariDto>> = HashMap()

    /**
     * 指定した sysCode のこだわり条件を DB から取得または返却（キャッシュ優先）。
     */
    fun loadKodawariBySysCode(sysCode: String): List<KodawariDto>? {
        // An empty cached list counts as a miss and triggers a new query.
        kodawariBySysCode[sysCode]?.let { cached ->
            if (cached.isNotEmpty()) return Collections.unmodifiableList(cached)
        }
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching { KodawariDao(context).findBySysCode(sysCode) }
            .getOrNull()
            ?.let { result ->
                val mutable = kodawariBySysCode[sysCode]?.apply {
                    clear()
                    addAll(result)
                } ?: result.toMutableList()
                // The first load stores a new list; later loads store the same refilled instance
                // again.
                kodawariBySysCode[sysCode] = mutable
                Collections.unmodifiableList(mutable)
            }
    }

    /**
     * 全こだわり条件を DB から取得または返却（キャッシュ優先）。
     */
    fun loadAllKodawari(): List<KodawariDto>? {
        if (allKodawari.isNotEmpty()) return Collections.unmodifiableList(allKodawari)
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        // This load does not fill kodawariBySysCode, so the two caches are loaded separately.
        return runCatching { KodawariDao(context).findAllGroupedByCode() }
            .getOrNull()
            ?.let { result ->
                allKodawari.clear()
                allKodawari.addAll(result)
                Collections.unmodifiableList(allKodawari)
            }
    }
}
