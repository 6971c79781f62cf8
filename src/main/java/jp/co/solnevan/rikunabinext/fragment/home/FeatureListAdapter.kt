/*
 * Turns a home-screen Feature into a SearchCondition for a job search. When the feature carries a
 * condition or a wish condition, buildSearchCondition first moves the stored wish condition from
 * the default preferences into the "search_condition" preferences. It then fills in areas, job
 * types, business types, income, establishment, employment, skills, kodawari, keyword and two
 * flags, and saved wish areas and feature wish codes take precedence. Otherwise the result only
 * lists the feature's requirement identifiers as job IDs.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import android.widget.ArrayAdapter
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper

open class FeatureListAdapter protected constructor() : ArrayAdapter<Feature>(null, 0) {

    companion object {
        const val DEFAULT_MODE = 0
        @JvmStatic
        fun buildSearchCondition(context: Context, feature: Feature): SearchCondition {
            val searchCondition: SearchCondition
            val condition = feature.condition
            val wishCondition = feature.wishCondition
            // Either source is enough to take the full-condition path, but the other may be null,
            // so every later use checks it again.
            if (condition != null || wishCondition != null) {
                searchCondition = SearchCondition()
                var jobTypeCodes: List<String>? = null

                val sharedPreferences: SharedPreferences = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                // 旧検索条件を読み込み
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                // Both accessors default to an empty AppWishSearchCondition, so getValue below
                // returns an object even when nothing is stored.
                val oldAppWshComPref = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, prefs, AppWishSearchCondition())
                val appWshComPref = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, sharedPreferences, AppWishSearchCondition())
                // 存在しなければ移動する
                if (!appWshComPref.hasValue() && oldAppWshComPref.hasValue()) {
                    appWshComPref.setValue(oldAppWshComPref.getValue())
                    oldAppWshComPref.remove()
                }
                val appWishSearchCondition = appWshComPref.getValue()
                val appWishCondition = SearchCondition(appWishSearchCondition)
                var areaCodes: List<String>? = null

                // Saved wish areas win over the feature's own areas. If any of the three lists is
                // non-empty, all three are copied, empty ones included, and the feature's area
                // codes are ignored.
                if (!appWishCondition.largeAreaList.isEmpty() || !appWishCondition.middleAreaList.isEmpty() || !appWishCondition.smallAreaList.isEmpty()) {
                    searchCondition.setLargeAreaList(appWishCondition.largeAreaList)
                    searchCondition.setMiddleAreaList(appWishCondition.middleAreaList)
                    searchCondition.setSmallAreaList(appWishCondition.smallAreaList)
                } else {
                    areaCodes = condition?.areaCodes
                    // A wish area code replaces the condition's list rather than adding to it:
                    // areaCodes [X, Y] plus wish areaCode Z gives just [Z].
                    if (wishCondition != null && !TextUtils.isEmpty(wishCondition.areaCode)) {
                        areaCodes = ArrayList()
                        areaCodes.add(wishCondition.areaCode!!)
                    }
                    if (areaCodes != null && !areaCodes.isEmpty()) {
                        var i = 0
                        // The try wraps the whole loop, so with codes [a, b, c] where b throws, a
                        // stays added and c is skipped.
                        try {
                            while (i < areaCodes.size) {
                                val areaCode = areaCodes[i]
                                SearchConditionHelper.addAreaByCode(context, searchCondition, areaCode)
                                i++
                            }
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                }
                if (condition != null) {
                    jobTypeCodes = condition.jobTypeCodes
                }
                // This follows the same precedence as areas: a non-empty wish jobTypeCode replaces
                // condition.jobTypeCodes with a one-element list.
                if (wishCondition != null && !TextUtils.isEmpty(wishCondition.jobTypeCode)) {
                    jobTypeCodes = ArrayList()
                    jobTypeCodes.add(wishCondition.jobTypeCode!!)
                }
                if (jobTypeCodes != null && !jobTypeCodes.isEmpty()) {
                    var i = 0
                    try {
                        while (i < jobTypeCodes.size) {
                            val jobTypeCode = jobTypeCodes[i]
                            SearchConditionHelper.addJobTypeByCode(context, searchCondition, jobTypeCode)
                            i++
                        }
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                // Business types, income, establishment, employment, skills and kodawari come only
                // from condition, and the wish condition contributes nothing to them.
                if (condition != null) {
                    val bizTypeCodes = condition.bizTypeCodes
                    if (bizTypeCodes != null && !bizTypeCodes.isEmpty()) {
                        var i = 0
                        try {
                            while (i < bizTypeCodes.size) {
                                val bizTypeCode = bizTypeCodes[i]
                                SearchConditionHelper.addBizTypeByCode(context, searchCondition, bizTypeCode)
                                i++
                            }
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                }
                // Single-code fields are added only when non-empty, and the isEmpty check rules
                // out null before the !! below.
                if (condition != null && !TextUtils.isEmpty(condition.incomeCode)) {
                    try {
                        val incomeCode = condition.incomeCode!!
                        SearchConditionHelper.addIncomeByCode(context, searchCondition, incomeCode)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                if (condition != null && !TextUtils.isEmpty(condition.establishmentCode)) {
                    try {
                        val establishmentCode = condition.establishmentCode!!
                        SearchConditionHelper.addEstablishmentByCode(context, searchCondition, establishmentCode)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                if (condition != null && !TextUtils.isEmpty(condition.employmentCode)) {
                    try {
                        val employmentCode = condition.employmentCode!!
                        SearchConditionHelper.addEmploymentByCode(context, searchCondition, employmentCode)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                if (condition != null) {
                    val skillCodes = condition.skillCodes
                    if (skillCodes != null && !skillCodes.isEmpty()) {
                        var i = 0
                        try {
                            while (i < skillCodes.size) {
                                val skillCode = skillCodes[i]
                                SearchConditionHelper.addSkillByCode(context, searchCondition, skillCode)
                                i++
                            }
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                }
                if (condition != null) {
                    val kodawariCodes = condition.kodawariCodes
                    if (kodawariCodes != null && !kodawariCodes.isEmpty()) {
                        var i = 0
                        try {
                            while (i < kodawariCodes.size) {
                                val kodawariCode = kodawariCodes[i]
                                SearchConditionHelper.addKodawariByCode(context, searchCondition, kodawariCode)
                                i++
                            }
                        } catch (ignored: IllegalArgumentException) {
                        }
                    }
                }
                // An empty or null keyword leaves the SearchCondition's default keyword instead of
                // overwriting it.
                if (condition != null && !TextUtils.isEmpty(condition.keyword)) {
                    searchCondition.keyword = condition.keyword
                }
                // Both flags are true only for the exact string "1", so null, empty, "0" or any
                // other value gives false.
                searchCondition.recently = condition != null && !TextUtils.isEmpty(condition.recentlyFlg) && condition.recentlyFlg == "1"
                searchCondition.noExpFlag = condition != null && !TextUtils.isEmpty(condition.noExpFlg) && condition.noExpFlg == "1"
            } else {
                // Without any condition, the feature is treated as a fixed set of jobs: its
                // requirement identifiers become jobIds, and mediation jobs are required only when
                // type equals "mediation".
                searchCondition = SearchCondition()
                searchCondition.jobIds = feature.requirementIdentifiers
                searchCondition.isRequiredMediationJobs = TextUtils.equals(feature.type, "mediation")
            }
            return searchCondition
        }
    }
}
