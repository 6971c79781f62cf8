/*
 * Holds a desired-job search condition as a record that Gson maps to and from JSON. It combines
 * job-type, area, business-type and skill selections taken from master DTOs with keyword, flag,
 * income, establishment and employment filters. Each property's JSON key comes from its
 * @SerializedName rather than its Kotlin name, so a key such as "largeJobType" fills the list
 * property largeJobTypeList.
 */
package jp.co.solnevan.rikunabinext.data.entity.sp

import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.db.master.EmploymentDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.EstablishmentDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeBizTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeSkillDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleBizTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.SkillDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use that constructor, which keeps the defaults for any keys missing from the JSON. Only
 * keyword, keywordSearchCategory and recently are var, so only those can change on an instance
 * after it is built. kodawariList is the only list typed as nullable, so callers must handle null
 * there but not on the other lists.
 */
data class AppWishSearchCondition(
    @SerializedName("largeJobType")
    val largeJobTypeList: List<LargeJobTypeDto> = ArrayList(),
    @SerializedName("middleJobTypeList")
    val middleJobTypeList: List<MiddleJobTypeDto> = ArrayList(),
    @SerializedName("smallJobTypeList")
    val smallJobTypeList: List<JobTypeDto> = ArrayList(),
    @SerializedName("largeArea")
    val largeAreaList: List<LargeAreaDto> = ArrayList(),
    @SerializedName("middleAreaList")
    val middleAreaList: List<MiddleAreaDto> = ArrayList(),
    @SerializedName("smallAreaList")
    val smallAreaList: List<SmallAreaDto> = ArrayList(),

    @SerializedName("keyword")
    var keyword: String? = null,
    @SerializedName("keyword_search_category")
    var keywordSearchCategory: String? = null,
    @SerializedName("recently")
    var recently: Boolean = false,
    @SerializedName("largeBizType")
    val largeBizTypeList: List<LargeBizTypeDto> = ArrayList(),
    @SerializedName("middleBizType")
    val middleBizTypeList: List<MiddleBizTypeDto> = ArrayList(),
    @SerializedName("largeSkill")
    val largeSkillList: List<LargeSkillDto> = ArrayList(),
    @SerializedName("skill")
    val skillList: List<SkillDto> = ArrayList(),
    @SerializedName("no_exp_f")
    val noExpFlag: Boolean = false,
    @SerializedName("kodawari")
    val kodawariList: List<KodawariDto>? = ArrayList(),
    @SerializedName("excludeKeyword")
    val excludeKeyword: String? = null,
    @SerializedName("income")
    val incomeList: List<IncomeDto> = ArrayList(),
    @SerializedName("establishment")
    val establishmentList: List<EstablishmentDto> = ArrayList(),
    @SerializedName("employment")
    val employmentList: List<EmploymentDto> = ArrayList(),
)
