/*
 * Builds a SearchCondition from the JSON payload of a Repro push, and reads the title and url
 * strings from the same payload. parseSearchCondition first copies the groups named in a
 * "hopeCondition" array from the user's saved wish condition. It then fills each group that was
 * not copied by looking up comma-separated codes in the master-data DAOs. Both
 * parseSearchCondition and loadSearchCondition move the saved condition out of the default
 * preferences into the "search_condition" file before reading it. Malformed JSON gives an empty or
 * partly filled result from parseSearchCondition and null from parseTitle, but parseUrl throws
 * RNNRuntimeException.
 */
package jp.co.solnevan.rikunabinext.service.push

import android.content.Context
import android.text.TextUtils
import androidx.preference.PreferenceManager
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.buildInClause
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EmploymentDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EstablishmentDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.IncomeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeBizTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeSkillDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleBizTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SkillDao
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SmallAreaDao
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import org.json.JSONException
import org.json.JSONObject

/**
 * Handler to process push data delivered by Repro
 */
object ReproPushHandler {

    /**
     * "hopeCondition" に指定できる項目名。インデックスでコピーする条件を決める。
     */
    private val OKIWO_NUMBER = arrayOf(
        "noExperience", "job", "jobs", "area", "areas",
        "income", "employe", "estab", "indus", "skill",
        "preference", "preferences")

    /**
     * Parse serialized [SearchCondition] in Repro data and return it.
     */
    @JvmStatic
    @Suppress("SsrReplaceCallByGetSet")
    fun parseSearchCondition(context: Context, json: String?): SearchCondition {
        // Returned unchanged for null or empty json. If a JSONException is thrown partway through,
        // it is returned with only the fields set before the throw; the rest keep their
        // SearchCondition() defaults.
        val result = SearchCondition()
        if (TextUtils.isEmpty(json))
            return result
        try {
            // Throws JSONException on malformed text; the outer catch swallows it and the method
            // returns result.
            val data = JSONObject(json)
            // Each flag marks a group that was already copied from the saved condition, so the
            // matching code-lookup block below is skipped. A group named in hopeCondition
            // therefore wins over explicit codes for that group in the payload.
            var isParsedNoExp = false
            var isParsedArea = false
            var isParsedJobType = false
            var isParsedIncome = false
            var isParsedEmployment = false
            var isParsedEstab = false
            var isParsedBizType = false
            var isParsedSkill = false
            var isParsedKodawari = false

            if (data.has("hopeCondition")) {
                // "hopeCondition" に含まれる情報をもとに処理する
                val hopeSearchCondition = data.getJSONArray("hopeCondition")
                val hopes = mutableListOf<String>()
                // 配列から list に変換する
                (0 until hopeSearchCondition.length()).mapTo(hopes) {
                    hopeSearchCondition.getString(it)
                }
                val searchConditionPreference = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                val newAccessor = GsonPreferenceAccessor(
                        PreferenceKey.SearchCondition.AppWishCondition,
                        searchConditionPreference,
                        AppWishSearchCondition()
                )
                val oldAccessor = GsonPreferenceAccessor(
                        PreferenceKey.SearchCondition.OldAppWishCondition,
                        PreferenceManager.getDefaultSharedPreferences(context),
                        AppWishSearchCondition()
                )

                // One-time migration: when only the old key in the default preferences holds a
                // value, it is copied to the new key in "search_condition" and removed from the
                // old store, so later reads use only the new key. loadSearchCondition repeats the
                // same steps, so whichever runs first performs the move.
                if (!newAccessor.hasValue() && oldAccessor.hasValue()) {
                    newAccessor.setValue(oldAccessor.getValue())
                    oldAccessor.remove()
                }

                // The saved wish condition, converted to a SearchCondition, is the only source for
                // the groups copied in the loop.
                val localSearchCondition = SearchCondition(newAccessor.getValue())

                for (hope in hopes) {
                    // indexOf returns -1 for a name not in OKIWO_NUMBER, which matches no branch,
                    // so unknown names are ignored. Singular and plural spellings share a branch:
                    // "job" (1) and "jobs" (2) both copy the job types. Duplicate names only copy
                    // the same values again.
                    val index4Okiwo = OKIWO_NUMBER.indexOf(hope)
                    when (index4Okiwo) {
                        // Each branch copies every level of its group at once. For example, "area"
                        // copies the large, middle and small area lists together, never just one
                        // of them.
                        0 -> {
                            isParsedNoExp = true
                            result.setNoExpFlag(localSearchCondition.getNoExpFlag())
                        }
                        1, 2 -> {
                            isParsedJobType = true
                            result.setLargeJobTypeList(localSearchCondition.getLargeJobTypeList())
                            result.setMiddleJobTypeList(localSearchCondition.getMiddleJobTypeList())
                            result.setSmallJobTypeList(localSearchCondition.getSmallJobTypeList())
                        }
                        3, 4 -> {
                            isParsedArea = true
                            result.setLargeAreaList(localSearchCondition.getLargeAreaList())
                            result.setMiddleAreaList(localSearchCondition.getMiddleAreaList())
                            result.setSmallAreaList(localSearchCondition.getSmallAreaList())
                        }
                        5 -> {
                            isParsedIncome = true
                            result.setIncomeList(localSearchCondition.getIncomeList())
                        }
                        6 -> {
                            isParsedEmployment = true
                            result.setEmploymentList(localSearchCondition.getEmploymentList())
                        }
                        7 -> {
                            isParsedEstab = true
                            result.setEstablishmentList(localSearchCondition.getEstablishmentList())
                        }
                        8 -> {
                            isParsedBizType = true
                            result.setLargeBizTypeList(localSearchCondition.getLargeBizTypeList())
                            result.setMiddleBizTypeList(localSearchCondition.getMiddleBizTypeList())
                        }
                        9 -> {
                            isParsedSkill = true
                            result.setLargeSkillList(localSearchCondition.getLargeSkillList())
                            result.setSmallSkillList(localSearchCondition.getSmallSkillList())
                        }
                        10, 11 -> {
                            isParsedKodawari = true
                            result.setKodawariList(localSearchCondition.getKodawariList())
                        }
                    }
                }
            }

            // Only the exact string "1" sets the flag to true; any other value, such as "0" or
            // "true", sets it to false. The flag is left untouched only when the key is absent.
            if (!isParsedNoExp && data.has("noExperience")) {
                if (TextUtils.equals(data.getString("noExperience"), "1")) {
                    result.setNoExpFlag(true)
                } else {
                    result.setNoExpFlag(false)
                }
            }

            if (!isParsedArea) {
                // "areas" takes precedence; "area" is read only when "areas" is missing or empty.
                var areas: String? = null
                if (data.has("areas")) {
                    areas = data.getString("areas")
                }
                if (TextUtils.isEmpty(areas) && data.has("area")) {
                    areas = data.getString("area")
                }
                if (!TextUtils.isEmpty(areas)) {
                    // An IllegalArgumentException from a DAO call is swallowed. Lists set before
                    // the throw stay set, and the later ones keep their defaults.
                    try {
                        // Large areas are fetched with the IN clause that buildInClause builds
                        // from the "code" column and the number of split codes, and the codes are
                        // passed as arguments. The same code list is then matched against middle
                        // and small areas, so each level gets whichever of the codes exist in its
                        // table.
                        result.setLargeAreaList(
                            LargeAreaDao(context).query(
                                false,
                                buildInClause("code", splitValues(areas).size),
                                *splitValues(areas)
                            )
                        )
                        result.setMiddleAreaList(
                            MiddleAreaDao(context).findByCodes(
                                splitValues(areas)
                            )
                        )
                        result.setSmallAreaList(
                            SmallAreaDao(context).findByCodes(splitValues(areas))
                        )
                    } catch (ex: IllegalArgumentException) {
                        // nop
                    }

                }
            }

            // Same lookup as areas: "jobs" takes precedence over "job", and one code list is
            // matched at the large, middle and small job-type levels.
            if (!isParsedJobType) {
                var jobs: String? = null
                if (data.has("jobs")) {
                    jobs = data.getString("jobs")
                }
                if (TextUtils.isEmpty(jobs) && data.has("job")) {
                    jobs = data.getString("job")
                }
                if (!TextUtils.isEmpty(jobs)) {
                    try {
                        result.setLargeJobTypeList(
                            LargeJobTypeDao(context).query(
                                false,
                                buildInClause("code", splitValues(jobs).size),
                                *splitValues(jobs)
                            )
                        )
                        result.setMiddleJobTypeList(
                            MiddleJobTypeDao(context).findByCodes(
                                splitValues(jobs)
                            )
                        )
                        result.setSmallJobTypeList(
                            JobTypeDao(context).findByCodes(splitValues(jobs))
                        )
                    } catch (ex: IllegalArgumentException) {
                        // nop
                    }

                }
            }

            // Unlike area, job and preference, income has only one key name and no fallback
            // spelling.
            if (!isParsedIncome && data.has("income")) {
                if (!TextUtils.isEmpty(data.getString("income"))) {
                    try {
                        result.setIncomeList(
                            IncomeDao(context).findByCodes(splitValues(data.getString("income")))
                        )
                    } catch (ex: IllegalArgumentException) {
                        // nop
                    }

                }
            }
            if (!isParsedEmployment && data.has("employe")) {
                if (!TextUtils.isEmpty(data.getString("employe"))) {
                    try {
                        result.setEmploymentList(
                            EmploymentDao(context).findByCodes(splitValues(data.getString("employe")))
                        )
                    } catch (ex: IllegalArgumentException) {
                        // nop
                    }

                }
            }
            // Like income and employe, the non-empty check and the split each call getString
            // separately on the same key.
            if (!isParsedEstab && data.has("estab")) {
                if (!TextUtils.isEmpty(data.getString("estab"))) {
                    try {
                        result.setEstablishmentList(
                            EstablishmentDao(context).findByCodes(splitValues(data.getString("estab")))
                        )
                    } catch (ex: IllegalArgumentException) {
                        // nop
                    }

                }
            }
            // "indus" codes are looked up as large business types through an IN clause, then as
            // middle business types.
            if (!isParsedBizType && data.has("indus")) {
                if (!TextUtils.isEmpty(data.getString("indus"))) {
                    try {
                        result.setLargeBizTypeList(
                            LargeBizTypeDao(context).query(
                                false,
                                buildInClause("code", splitValues(data.getString("indus")).size),
                                *splitValues(data.getString("indus"))
                            )
                        )
                        result.setMiddleBizTypeList(
                            MiddleBizTypeDao(context).findByCodes(
                                splitValues(data.getString("indus"))
                            )
                        )
                    } catch (ex: IllegalArgumentException) {
                        // nop
                    }

                }
            }
            if (!isParsedSkill && data.has("skill")) {
                if (!TextUtils.isEmpty(data.getString("skill"))) {
                    try {
                        // Large skills are matched on the middle_category_code column rather than
                        // on code, while small skills use findByCodes with the same list.
                        result.setLargeSkillList(
                            LargeSkillDao(context).queryList(
                                false,
                                buildInClause("middle_category_code", splitValues(data.getString("skill")).size),
                                *splitValues(data.getString("skill"))
                            )
                        )
                        result.setSmallSkillList(
                            SkillDao(context).findByCodes(splitValues(data.getString("skill")))
                        )
                    } catch (ex: IllegalArgumentException) {
                        // nop
                    }

                }
            }
            // "preferences" takes precedence over "preference", and the codes are resolved through
            // KodawariDao.
            if (!isParsedKodawari) {
                var preferences: String? = null
                if (data.has("preferences")) {
                    preferences = data.getString("preferences")
                }
                if (TextUtils.isEmpty(preferences) && data.has("preference")) {
                    preferences = data.getString("preference")
                }
                if (!TextUtils.isEmpty(preferences)) {
                    try {
                        result.setKodawariList(
                            KodawariDao(context).findByCodes(splitValues(preferences))
                        )
                    } catch (ex: IllegalArgumentException) {
                        // nop
                    }

                }
            }

            // The keyword is copied as is, without splitting, and hopeCondition never affects it.
            // An empty string leaves result.keyword at its default.
            if (data.has("keyword")) {
                if (!TextUtils.isEmpty(data.getString("keyword"))) {
                    try {
                        result.keyword = data.getString("keyword")
                    } catch (e: IllegalArgumentException) {
                        // nop
                    }
                }
            }
        } catch (e: JSONException) {
            // nop
        }
        // Reached both after normal parsing and after a swallowed JSONException.
        return result
    }

    /**
     * Load and Return saved [SearchCondition]
     */
    @JvmStatic
    @Suppress("SsrReplaceCallByGetSet")
    fun loadSearchCondition(context: Context): SearchCondition {
        // Returns the saved wish condition with no push data applied. It runs the same migration
        // from the old key as parseSearchCondition, so calling either one first moves the stored
        // value.
        val searchConditionPreference = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        val newAccessor = GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.AppWishCondition,
                searchConditionPreference,
                AppWishSearchCondition()
        )
        val oldAccessor = GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.OldAppWishCondition,
                PreferenceManager.getDefaultSharedPreferences(context),
                AppWishSearchCondition()
        )

        if (!newAccessor.hasValue() && oldAccessor.hasValue()) {
            newAccessor.setValue(oldAccessor.getValue())
            oldAccessor.remove()
        }

        // After the migration, only the new key is read, so a value left under the old key is
        // ignored once the new key exists.
        return SearchCondition(newAccessor.getValue())
    }

    /**
     * Parse title info in Repro data and return it.
     */
    @JvmStatic
    fun parseTitle(json: String?): String? {
        // An empty or missing "title" gives null, and so does malformed JSON, because the
        // exception is swallowed.
        if (TextUtils.isEmpty(json)) return null
        try {
            val data = JSONObject(json)
            if (data.has("title")) {
                if (!TextUtils.isEmpty(data.getString("title"))) {
                    return data.getString("title")
                }
            }
        } catch (e: JSONException) {
            // nop
        }

        return null
    }

    /**
     * Parse url info in Repro data and return it.
     */
    @JvmStatic
    fun parseUrl(json: String?): String? {
        if (TextUtils.isEmpty(json)) return null
        try {
            val data = JSONObject(json)
            if (data.has("url")) {
                // Unlike parseTitle, an empty "url" value is returned as "" rather than null.
                return data.getString("url")
            }
        } catch (e: JSONException) {
            // Unlike the other parsers, malformed JSON here is not swallowed; it is wrapped in
            // RNNRuntimeException, so callers must be ready to catch it.
            throw RNNRuntimeException("error occurred while parsing Repro push data. ${e.message}", e)
        }

        return null
    }

    /**
     * カンマ区切り形式の値を分割する。空白と改行は除去する。
     *
     * @param values 値
     * @return 値配列
     */
    @JvmStatic
    fun splitValues(values: String?): Array<String> {
        // Null or empty input gives an empty array. Otherwise, every space, carriage return and
        // line feed is removed before splitting on commas. For example, " 01, 02\n,03" becomes
        // "01,02,03" and then ["01", "02", "03"]. Spaces inside a code are removed too, so "0 1"
        // becomes "01".
        return if (TextUtils.isEmpty(values))
            arrayOf()
        else
            TextUtils.split(values!!.replace("[ ]+".toRegex(), "").replace("\r", "").replace("\n", ""), ",")
    }
}
