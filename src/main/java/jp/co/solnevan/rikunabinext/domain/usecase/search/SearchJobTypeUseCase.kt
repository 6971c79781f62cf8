/*
 * Keeps job-type master data from the database in memory at three levels: large types in one list,
 * middle types per category code, and job types per middle code. Each load method returns a
 * non-empty cached list if there is one. Otherwise it queries its DAO inside runCatching, so a
 * failed query returns null and leaves the cache as it was. Returned lists are read-only views
 * over the cached lists, so they reflect later reloads. The apply methods fill the caches they
 * need on demand before matching codes.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import java.util.Collections
import java.util.HashMap
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper

/**
 * 職種検索の UseCase。
 * LargeJobType / MiddleJobType / JobType の取得・保持と、検索条件への適用を担当する。
 */
class SearchJobTypeUseCase(
    application: Application
) : AndroidViewModel(application) {

    @JvmField
    val largeJobTypes: MutableList<LargeJobTypeDto> = mutableListOf()
    /**
     * Keyed by category code. On reload, an existing list is cleared and refilled in place rather
     * than replaced.
     */
    @JvmField
    val middleJobTypesByCategoryCode: MutableMap<String, MutableList<MiddleJobTypeDto>> = HashMap()
    @JvmField
    val jobTypesByMiddleCode: MutableMap<String, MutableList<JobTypeDto>> = HashMap()

    /**
     * 大職種を DB から取得または返却（キャッシュ優先）。
     */
    fun loadLargeJobTypes(): List<LargeJobTypeDto>? {
        // An empty cache counts as not loaded, so an empty database result is queried again on
        // every call.
        if (largeJobTypes.isNotEmpty()) return Collections.unmodifiableList(largeJobTypes)
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching { LargeJobTypeDao(context).findAll() }
            .getOrNull()
            ?.let {
                largeJobTypes.clear()
                largeJobTypes.addAll(it)
                Collections.unmodifiableList(largeJobTypes)
            }
    }

    /**
     * 中職種を DB から取得または返却（キャッシュ優先）。
     */
    fun loadMiddleJobTypes(categoryCode: String): List<MiddleJobTypeDto>? {
        // Only a non-empty entry is served; an absent or empty entry falls through to the DAO.
        middleJobTypesByCategoryCode[categoryCode]?.let {
            if (it.isNotEmpty()) return Collections.unmodifiableList(it)
        }
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching { MiddleJobTypeDao(context).findByCategoryCode(categoryCode) }
            .getOrNull()
            ?.let { list ->
                val mutable = middleJobTypesByCategoryCode[categoryCode]?.apply {
                    clear()
                    addAll(list)
                } ?: list.toMutableList()
                // The put stores a new list when none existed. Otherwise it stores the same
                // instance again, so views handed out earlier show the new rows.
                middleJobTypesByCategoryCode[categoryCode] = mutable
                Collections.unmodifiableList(mutable)
            }
    }

    /**
     * 小職種を DB から取得または返却（キャッシュ優先）。
     */
    fun loadJobTypes(middleJobTypeCode: String): List<JobTypeDto>? {
        jobTypesByMiddleCode[middleJobTypeCode]?.let {
            if (it.isNotEmpty()) return Collections.unmodifiableList(it)
        }
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching { JobTypeDao(context).findByMiddleCategoryCode(middleJobTypeCode) }
            .getOrNull()
            ?.let { list ->
                val mutable = jobTypesByMiddleCode[middleJobTypeCode]?.apply {
                    clear()
                    addAll(list)
                } ?: list.toMutableList()
                jobTypesByMiddleCode[middleJobTypeCode] = mutable
                Collections.unmodifiableList(mutable)
            }
    }

    /**
     * 中職種コードから MiddleJobTypeDto を取得する。
     */
    fun findMiddleJobType(middleJobTypeCode: String): MiddleJobTypeDto? {
        // Scans the lists of every cached category. If a code appears under several categories,
        // HashMap order decides which match is returned.
        middleJobTypesByCategoryCode.values.forEach { list ->
            list.firstOrNull { TextUtils.equals(middleJobTypeCode, it.middleJobTypeCode) }?.let {
                return it
            }
        }
        // On a cache miss this looks up one record through the DAO and does not add the result to
        // any cache.
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching { MiddleJobTypeDao(context).findRecord(middleJobTypeCode, true) }
            .getOrNull()
    }

    /**
     * 大職種を検索条件に適用する。
     */
    fun applyLargeJobTypeToCondition(condition: SearchCondition, categoryCode: String) {
        // If loading fails, the list stays empty, nothing matches and the condition is left
        // untouched.
        if (largeJobTypes.isEmpty()) loadLargeJobTypes()
        val targetLarge = largeJobTypes.firstOrNull { TextUtils.equals(categoryCode, it.categoryCode) }
        targetLarge?.let { SearchConditionHelper.removeLargeJobType(condition, it) }
    }

    /**
     * 中職種を検索条件に適用する（選択状態を更新）。
     */
    fun applyMiddleJobTypeToCondition(
        condition: SearchCondition,
        categoryCode: String,
        middleJobTypeCode: String
    ) {
        // The context is fetched up front because the loop below calls MiddleJobTypeDao directly.
        // A null context makes the method do nothing.
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return
        // Only an absent key triggers a load; an existing but empty entry is searched as it is.
        if (!middleJobTypesByCategoryCode.containsKey(categoryCode)) {
            loadMiddleJobTypes(categoryCode)
        }
        val targetMiddle = middleJobTypesByCategoryCode[categoryCode]
            ?.firstOrNull { TextUtils.equals(middleJobTypeCode, it.middleJobTypeCode) }
        if (targetMiddle != null) {
            // Example: the condition holds large category "A" and middle "A1" of it is picked.
            // Large "A" is removed, every middle type of "A" goes to addMiddleJobTypes, then "A1"
            // goes to removeMiddleJobTypes.
            if (SearchConditionHelper.containsLargeJobOfMiddle(condition, targetMiddle)) {
                val iterator = condition.largeJobTypeList.iterator()
                while (iterator.hasNext()) {
                    val largeJobType = iterator.next()
                    if (TextUtils.equals(targetMiddle.categoryCode, largeJobType.categoryCode)) {
                        iterator.remove()
                        // This query skips the cache and runs outside runCatching, so a DAO
                        // exception reaches the caller.
                        val middleList = MiddleJobTypeDao(context)
                            .findByCategoryCode(targetMiddle.categoryCode)
                        // Middle types already in the condition are kept.
                        SearchConditionHelper.addMiddleJobTypes(condition, *middleList.toTypedArray())
                        // Only the first matching large entry is handled.
                        break
                    }
                }
            }
            SearchConditionHelper.removeMiddleJobTypes(condition, targetMiddle)
        }
    }
}
