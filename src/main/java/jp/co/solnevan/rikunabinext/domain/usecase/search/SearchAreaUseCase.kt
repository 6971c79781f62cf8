/*
 * Caches the three area levels from the master database in memory and uses them to edit a
 * SearchCondition. Each load method checks its cache first and queries its DAO only when the entry
 * is missing or empty. On success it refills the cache and returns a read-only view of it. A
 * failed query or a missing context gives null. The apply methods fill a cache on demand, look up
 * the named DTO, and pass it to SearchConditionHelper.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import java.util.Collections

class SearchAreaUseCase(application: Application) : AndroidViewModel(application) {

    /**
     * The lists handed out are unmodifiable views over this list, so a later refill shows through
     * them.
     */
    val largeAreas: MutableList<LargeAreaDto> = mutableListOf()
    /**
     * Keyed by large-area code; an entry can hold an empty list when the query returned no rows.
     */
    val middleAreasByLargeCode: MutableMap<String, MutableList<MiddleAreaDto>> = hashMapOf()
    val smallAreasByMiddleCode: MutableMap<String, MutableList<SmallAreaDto>> = hashMapOf()

    fun loadLargeAreas(): List<LargeAreaDto>? {
        // An empty cache counts as not loaded, so an empty result is queried again on every call.
        if (largeAreas.isNotEmpty()) {
            return Collections.unmodifiableList(largeAreas)
        }

        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        // runCatching traps any DAO exception and onSuccess runs only when there is none, so a
        // failed query leaves the cache as it was and getOrNull turns the failure into null.
        return runCatching {
            LargeAreaDao(context).findAll()
        }.onSuccess { result ->
            largeAreas.clear()
            largeAreas.addAll(result)
        }.getOrNull()?.run {
            Collections.unmodifiableList(largeAreas)
        }
    }

    fun loadMiddleAreas(largeAreaCode: String): List<MiddleAreaDto>? {
        // For example, once a query for code "A" returned m1 and m2, this returns them without the
        // database; had it returned nothing, the empty list fails takeIf and the query runs again.
        middleAreasByLargeCode[largeAreaCode]?.takeIf { it.isNotEmpty() }?.run {
            return Collections.unmodifiableList(this)
        }

        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching {
            MiddleAreaDao(context).findByLargeAreaCode(largeAreaCode)
        }.onSuccess { result ->
            val middleAreas = middleAreasByLargeCode[largeAreaCode]

            // Refilling the existing list in place keeps views returned earlier in step with the
            // cache.
            if (middleAreas != null) {
                middleAreas.clear()
                middleAreas.addAll(result)
            } else {
                middleAreasByLargeCode[largeAreaCode] = result.toMutableList()
            }
        }.getOrNull()?.run {
            middleAreasByLargeCode[largeAreaCode]?.let {
                Collections.unmodifiableList(it)
            }
        }
    }

    fun loadSmallAreas(middleAreaCode: String): List<SmallAreaDto>? {
        smallAreasByMiddleCode[middleAreaCode]?.takeIf { it.isNotEmpty() }?.run {
            return Collections.unmodifiableList(this)
        }

        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching {
            SmallAreaDao(context).findByMiddleAreaCode(middleAreaCode)
        }.onSuccess { result ->
            val smallAreas = smallAreasByMiddleCode[middleAreaCode]

            if (smallAreas != null) {
                smallAreas.clear()
                smallAreas.addAll(result)
            } else {
                smallAreasByMiddleCode[middleAreaCode] = result.toMutableList()
            }
        }.getOrNull()?.run {
            smallAreasByMiddleCode[middleAreaCode]?.let {
                Collections.unmodifiableList(it)
            }
        }
    }

    /**
     * Scans every cached middle list before a single-record DAO lookup, whose result is not
     * cached.
     */
    fun findMiddleArea(middleAreaCode: String): MiddleAreaDto? {
        middleAreasByLargeCode.values.forEach { middles ->
            middles.firstOrNull { middle ->
                TextUtils.equals(middleAreaCode, middle.middleAreaCode)
            }?.run {
                return this
            }
        }

        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching {
            val middleAreaDao = MiddleAreaDao(context)
            middleAreaDao.findRecord(middleAreaCode, true)
        }.getOrNull()
    }

    fun applyMiddleArea(condition: SearchCondition, largeAreaCode: String, middleAreaCode: String) {
        // Only an absent key triggers a load; a key mapped to an empty list is kept, and if the
        // load fails the key stays absent and nothing changes.
        if (!middleAreasByLargeCode.containsKey(largeAreaCode)) {
            loadMiddleAreas(largeAreaCode)
        }

        middleAreasByLargeCode[largeAreaCode]?.firstOrNull { middleArea ->
            TextUtils.equals(middleAreaCode, middleArea.middleAreaCode)
        }?.run {
            // removeMiddleAreas runs before addMiddleAreas only when the condition already holds a
            // small area of this middle area.
            if (SearchConditionHelper.containsSmallAreaOfMiddle(condition, this)) {
                SearchConditionHelper.removeMiddleAreas(condition, this)
            }
            SearchConditionHelper.addMiddleAreas(condition, this)
        }
    }

    fun applyLargeArea(condition: SearchCondition, largeAreaCode: String) {
        if (largeAreas.isEmpty()) {
            loadLargeAreas()
        }

        largeAreas.firstOrNull { largeArea ->
            TextUtils.equals(largeAreaCode, largeArea.largeAreaCode)
        }?.run {
            SearchConditionHelper.removeLargeArea(condition, this)
        }
    }

    fun applyMiddleAreaWithLargeReset(condition: SearchCondition, largeAreaCode: String, middleAreaCode: String) {
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return

        if (!middleAreasByLargeCode.containsKey(largeAreaCode)) {
            loadMiddleAreas(largeAreaCode)
        }

        middleAreasByLargeCode[largeAreaCode]?.firstOrNull { middleArea ->
            TextUtils.equals(middleAreaCode, middleArea.middleAreaCode)
        }?.run {
            // When isMiddleAreaUnderLarge holds, the condition's entry for the parent large area
            // is swapped for all middle areas the DAO lists under it, and the chosen middle area
            // is then removed.
            if (SearchConditionHelper.isMiddleAreaUnderLarge(condition, this)) {
                // In this predicate this is still the middle area; inside the following run it
                // becomes the matched large-area entry.
                condition.largeAreaList.firstOrNull { largeArea ->
                    TextUtils.equals(this.largeAreaCode, largeArea.largeAreaCode)
                }?.run {
                    condition.largeAreaList.remove(this)
                    // Middle areas already in the condition are kept. A DAO exception here reaches
                    // the caller.
                    SearchConditionHelper.addMiddleAreas(condition,
                            *MiddleAreaDao(context).findByLargeAreaCode(this.largeAreaCode).toTypedArray())
                }
            }
            SearchConditionHelper.removeMiddleAreas(condition, this)
        }
    }
}
