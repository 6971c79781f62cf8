/*
 * Holds one saved search condition and moves it between three forms: a database cursor row read by
 * fixed column position, ContentValues keyed by column name for writing, and a Parcel whose field
 * order the CREATOR must read back in the same sequence. The companion's toHistory fills a row
 * from a SearchCondition by joining each selection list with commas. The build methods go the
 * other way: they make a SearchCondition from the row and turn it into display text through
 * SearchConditionHelper. isDuplicateHistory and getDuplicateHistory compare codes, flags and
 * keywords, so a stored row with the same condition can be found in a list. Reading from a cursor
 * maps 0 to null for two Int fields and any value other than 1 to false for noExpFlag, so a row
 * read back can differ from the one written.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import app.model2.ContentValuesConvertible
import app.model2.CursorInitializer
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import parcelcreator.SearchHistoryDtoCreator
import java.util.Date

/**
 * Entity for the app database's search condition history.
 */
class SearchHistoryDto(
    var id: Int = 0,
    @JvmField var searchDate: Date? = null,
    var largeAreaCode: String? = null,
    var largeAreaName: String? = null,
    var middleAreaCode: String? = null,
    var middleAreaName: String? = null,
    var smallAreaCode: String? = null,
    var smallAreaName: String? = null,
    var headOfficeFlag: Int? = null,
    var largeJobTypeCode: String?= null,
    var largeJobTypeName: String? = null,
    var middleJobTypeCode: String? = null,
    var middleJobTypeName: String? = null,
    var smallJobTypeCode: String? = null,
    var smallJobTypeName: String?= null,
    var largeBizTypeCode: String? = null,
    var largeBizTypeName: String? = null,
    var middleBizTypeCode: String? = null,
    var middleBizTypeName: String? = null,
    var largeSkillCode: String? = null,
    var largeSkillName: String? = null,
    var middleSkillCode: String?= null,
    var middleSkillName: String? = null,
    var smallSkillCode: String? = null,
    var smallSkillName: String? = null,
    var noExpFlag: Boolean? = null,
    var establishmentCode: String? = null,
    var establishmentName: String?= null,
    var employmentCode: String? = null,
    var employmentName: String? = null,
    var kodawariCode: String? = null,
    var kodawariName: String? = null,
    var incomeCode: String? = null,
    var incomeName: String? = null,
    var companyScaleCode: String? = null,
    var companyScaleName: String? = null,
    var keyword: String? = null,
    var excludeKeyword: String? = null,
    var keywordSearchDiv: Int? = null,
    var conditionId: String? = null
) : ContentValuesConvertible, CursorInitializer, Parcelable, Cloneable {

    // Reads purely by column index, so the query must project columns in exactly this order, with
    // id at 0 through condition_id at 40. This order is not the constructor's order, because
    // noExpFlag sits at 35 after the company scale columns. Every field is overwritten in place
    // and the same instance is returned, so a reused instance keeps nothing from its previous row.
    override fun initializeWithCursor(cursor: Cursor): SearchHistoryDto {
        id = cursor.getInt(0)
        // search_date holds epoch milliseconds, the same value toContentValues writes with
        // getTime, so searchDate is always non-null after a cursor read.
        searchDate = Date(cursor.getLong(1))
        largeAreaCode = cursor.getString(2)
        largeAreaName = cursor.getString(3)
        middleAreaCode = cursor.getString(4)
        middleAreaName = cursor.getString(5)
        smallAreaCode = cursor.getString(6)
        smallAreaName = cursor.getString(7)
        // A stored 0 becomes null, so 0 and absent cannot be told apart after reading; for
        // example, 0 gives null and 2 gives 2.
        val headOfficeFlagValue = cursor.getInt(8)
        headOfficeFlag = if (headOfficeFlagValue != 0) headOfficeFlagValue else null
        largeJobTypeCode = cursor.getString(9)
        largeJobTypeName  = cursor.getString(10)
        middleJobTypeCode = cursor.getString(11)
        middleJobTypeName = cursor.getString(12)
        smallJobTypeCode = cursor.getString(13)
        smallJobTypeName = cursor.getString(14)
        largeBizTypeCode = cursor.getString(15)
        largeBizTypeName = cursor.getString(16)
        middleBizTypeCode = cursor.getString(17)
        middleBizTypeName = cursor.getString(18)
        largeSkillCode = cursor.getString(19)
        largeSkillName = cursor.getString(20)
        middleSkillCode = cursor.getString(21)
        middleSkillName = cursor.getString(22)
        smallSkillCode = cursor.getString(23)
        smallSkillName = cursor.getString(24)
        establishmentCode = cursor.getString(25)
        establishmentName = cursor.getString(26)
        employmentCode = cursor.getString(27)
        employmentName = cursor.getString(28)
        kodawariCode = cursor.getString(29)
        kodawariName = cursor.getString(30)
        incomeCode = cursor.getString(31)
        incomeName = cursor.getString(32)
        companyScaleCode = cursor.getString(33)
        companyScaleName = cursor.getString(34)
        // Never null after reading: 1 gives true and any other value gives false. A row written
        // with a null noExpFlag therefore comes back as false and no longer matches the original
        // in isDuplicateHistory, which compares null and false as different.
        noExpFlag = (1 == cursor.getInt(35))
        // column 36 (new_arrived_flag) is not read
        keyword = cursor.getString(37)
        // The local copy shadows the property, hence the explicit this on the next line; as with
        // the head office flag, a stored 0 comes back as null.
        val keywordSearchDiv = cursor.getInt(38)
        this.keywordSearchDiv = if (keywordSearchDiv != 0) keywordSearchDiv else null
        excludeKeyword = cursor.getString(39)
        conditionId = cursor.getString(40)
        return this
    }

    // No file descriptors are written, so the contents mask is 0.
    override fun describeContents(): Int {
        return 0
    }

    // id is not put, so the row key is left to the table on insert and is not changed by an update
    // with these values.
    override fun toContentValues(): ContentValues {
        val v = ContentValues()
        // Throws NullPointerException when searchDate is null; toHistory always sets it, as does a
        // cursor read.
        v.put("search_date", searchDate!!.time)
        v.put("large_area_code", largeAreaCode)
        v.put("large_area_name", largeAreaName)
        v.put("middle_area_code", middleAreaCode)
        v.put("middle_area_name", middleAreaName)
        v.put("small_area_code", smallAreaCode)
        v.put("small_area_name", smallAreaName)
        v.put("head_office_flag", headOfficeFlag)
        v.put("large_job_type_code", largeJobTypeCode)
        v.put("large_job_type_name", largeJobTypeName)
        v.put("middle_job_type_code", middleJobTypeCode)
        v.put("middle_job_type_name", middleJobTypeName)
        v.put("small_job_type_code", smallJobTypeCode)
        v.put("small_job_type_name", smallJobTypeName)
        v.put("large_biz_type_code", largeBizTypeCode)
        v.put("large_biz_type_name", largeBizTypeName)
        v.put("middle_biz_type_code", middleBizTypeCode)
        v.put("middle_biz_type_name", middleBizTypeName)
        v.put("large_skill_code", largeSkillCode)
        v.put("large_skill_name", largeSkillName)
        v.put("middle_skill_code", middleSkillCode)
        v.put("middle_skill_name", middleSkillName)
        v.put("small_skill_code", smallSkillCode)
        v.put("small_skill_name", smallSkillName)
        v.put("establishment_code", establishmentCode)
        v.put("establishment_name", establishmentName)
        v.put("employment_code", employmentCode)
        v.put("employment_name", employmentName)
        v.put("kodawari_code", kodawariCode)
        v.put("kodawari_name", kodawariName)
        v.put("income_code", incomeCode)
        v.put("income_name", incomeName)
        v.put("company_scale_code", companyScaleCode)
        v.put("company_scale_name", companyScaleName)
        // The Boolean is stored by SQLite as 1 or 0, which is what the cursor read compares
        // against; null stays null and later reads back as false.
        v.put("welcome_new_flag", noExpFlag)
        // Always written as false, and the cursor read skips this column, so the field has no
        // counterpart in this class.
        v.put("new_arrived_flag", false)
        v.put("keyword", keyword)
        v.put("keyword_search_div", keywordSearchDiv)
        v.put("exclude_keyword", excludeKeyword)
        v.put("condition_id", conditionId)
        return v
    }

    /**
     * Same search condition: every code, the two flags and the keyword fields match. The id, date,
     * names and conditionId are not compared, and a null history never matches.
     */
    fun isDuplicateHistory(history: SearchHistoryDto?): Boolean {
        if (history == null) {
            return false
        }
        // Kotlin == is null-safe here, so two rows that both lack a value match, but null and ""
        // do not. For example, largeAreaCode null on one row and "" on the other makes the whole
        // result false.
        return largeAreaCode == history.largeAreaCode && middleAreaCode == history.middleAreaCode &&
                smallAreaCode == history.smallAreaCode && headOfficeFlag == history.headOfficeFlag &&
                largeJobTypeCode == history.largeJobTypeCode && middleJobTypeCode == history.middleJobTypeCode &&
                smallJobTypeCode == history.smallJobTypeCode && largeBizTypeCode == history.largeBizTypeCode &&
                middleBizTypeCode == history.middleBizTypeCode && largeSkillCode == history.largeSkillCode &&
                middleSkillCode == history.middleSkillCode && smallSkillCode == history.smallSkillCode &&
                noExpFlag == history.noExpFlag && establishmentCode == history.establishmentCode &&
                employmentCode == history.employmentCode && kodawariCode == history.kodawariCode &&
                incomeCode == history.incomeCode && companyScaleCode == history.companyScaleCode &&
                keyword == history.keyword && excludeKeyword == history.excludeKeyword &&
                keywordSearchDiv == history.keywordSearchDiv
    }

    // Row texts of the search history list, worded as the search condition screen words them.
    fun buildAreaCondition(context: Context): String? =
            SearchConditionHelper.getAreaSummary(context, SearchCondition(this, context))

    // Each build method constructs its own SearchCondition from this row, so calling several of
    // them for one row repeats that conversion.
    fun buildJobTypeCondition(context: Context): String? =
            SearchConditionHelper.getJobTypeSummary(context, SearchCondition(this, context))

    fun buildKodawariCondition(context: Context): String? =
            SearchConditionHelper.getKodawariNames(SearchCondition(this, context))

    fun buildOtherConditionString(context: Context): String? =
            SearchConditionHelper.buildSearchSummary(context, SearchCondition(this, context))

    /** The other conditions followed by the inexperience label, for when that has no row of its own. */
    fun buildNameNoExpAndOtherConditionString(context: Context): String? {
        // One condition is shared by the summary and the label so both describe the same
        // conversion of this row.
        val condition = SearchCondition(this, context)
        // A null summary starts the builder empty, so the label can still stand alone.
        val sb = StringBuilder(SearchConditionHelper.buildSearchSummary(context, condition) ?: "")
        // The separator is added only when a summary precedes it. For example, summary "A" with
        // label "B" gives "A、B", while a null summary with label "B" gives "B".
        SearchConditionHelper.getInexperiencedLabel(context, condition)?.also {
            if (sb.isNotEmpty()) sb.append("、")
            sb.append(it)
        }
        // Returns null rather than an empty string when neither part produced text.
        return if (sb.isNotEmpty()) sb.toString() else null
    }

    /** Whether any condition is set: a code of some kind, the inexperience flag or a keyword. */
    @Suppress("UNUSED_PARAMETER")
    fun hasCondition(context: Context): Boolean =
            noExpFlag == true || listOf(largeAreaCode, middleAreaCode, smallAreaCode, largeJobTypeCode,
                    middleJobTypeCode, smallJobTypeCode, largeBizTypeCode, middleBizTypeCode, largeSkillCode,
                    middleSkillCode, smallSkillCode, establishmentCode, employmentCode, kodawariCode, incomeCode,
                    companyScaleCode, keyword, excludeKeyword).any { !it.isNullOrEmpty() }

    /**
     * Returns the first entry with the same search condition, or null for a null list or no match.
     */
    fun getDuplicateHistory(histories: List<SearchHistoryDto>?): SearchHistoryDto? =
            histories?.firstOrNull { isDuplicateHistory(it) }

    // Writes fields sequentially, so the creator must read them back in exactly this order;
    // inserting or moving a field here requires the same change on the reading side.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // writeSerializable accepts a null Date, so searchDate needs no presence marker, unlike
        // the nullable Int and Boolean below.
        out.writeSerializable(searchDate)
        out.writeString(largeAreaCode)
        out.writeString(largeAreaName)
        out.writeString(middleAreaCode)
        out.writeString(middleAreaName)
        out.writeString(smallAreaCode)
        out.writeString(smallAreaName)
        // Nullable Ints are written as a presence marker followed by the value. For example, 3
        // writes 1 then 3, while null writes only 0, so the reader must check the marker before
        // reading a value.
        if (headOfficeFlag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(headOfficeFlag!!)
        }
        out.writeString(largeJobTypeCode)
        out.writeString(largeJobTypeName)
        out.writeString(middleJobTypeCode)
        out.writeString(middleJobTypeName)
        out.writeString(smallJobTypeCode)
        out.writeString(smallJobTypeName)
        out.writeString(largeBizTypeCode)
        out.writeString(largeBizTypeName)
        out.writeString(middleBizTypeCode)
        out.writeString(middleBizTypeName)
        out.writeString(largeSkillCode)
        out.writeString(largeSkillName)
        out.writeString(middleSkillCode)
        out.writeString(middleSkillName)
        out.writeString(smallSkillCode)
        out.writeString(smallSkillName)

        // Three states survive the parcel, unlike a cursor read: null writes 0, false writes 1
        // then 0, and true writes 1 then 1.
        if (noExpFlag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (noExpFlag!!) 1 else 0)
        }
        out.writeString(establishmentCode)
        out.writeString(establishmentName)
        out.writeString(employmentCode)
        out.writeString(employmentName)
        out.writeString(kodawariCode)
        out.writeString(kodawariName)
        out.writeString(incomeCode)
        out.writeString(incomeName)
        out.writeString(companyScaleCode)
        out.writeString(companyScaleName)
        out.writeString(keyword)
        out.writeString(excludeKeyword)
        // The same marker scheme as the head office flag, so 0 and null stay distinct across a
        // parcel.
        if (keywordSearchDiv == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(keywordSearchDiv!!)
        }
        // conditionId is the last value written; anything appended after it must be read last as
        // well.
        out.writeString(conditionId)
    }

    /**
     * A shallow copy: the copy shares searchDate with this row.
     */
    public override fun clone(): SearchHistoryDto = super.clone() as SearchHistoryDto

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchHistoryDto> = SearchHistoryDtoCreator()

        /**
         * Writes condition's codes and names into history (a new row by default), each level
         * joined with "," in list order, the form SearchCondition(SearchHistoryDto, Context) splits
         * again. An empty list gives null. The search date is the condition's, or now when it has
         * none. Fields the condition has no value for (id, head office flag, company scale,
         * middle skill, keyword search division) keep history's values.
         */
        @JvmStatic
        @JvmOverloads
        fun toHistory(context: Context, condition: SearchCondition, history: SearchHistoryDto = SearchHistoryDto()): SearchHistoryDto {
            // Both the condition and the row are mutated by reference; the passed history is
            // filled in place and returned, not copied.
            history.searchDate = condition.searchDate ?: Date()
            history.largeAreaCode = join(condition.largeAreaList) { it.code }
            history.largeAreaName = join(condition.largeAreaList) { it.name }
            history.middleAreaCode = join(condition.middleAreaList) { it.code }
            history.middleAreaName = join(condition.middleAreaList) { it.name }
            history.smallAreaCode = join(condition.smallAreaList) { it.code }
            history.smallAreaName = join(condition.smallAreaList) { it.name }
            history.largeJobTypeCode = join(condition.largeJobTypeList) { it.code }
            history.largeJobTypeName = join(condition.largeJobTypeList) { it.name }
            history.middleJobTypeCode = join(condition.middleJobTypeList) { it.code }
            history.middleJobTypeName = join(condition.middleJobTypeList) { it.name }
            history.smallJobTypeCode = join(condition.smallJobTypeList) { it.code }
            history.smallJobTypeName = join(condition.smallJobTypeList) { it.name }
            history.largeBizTypeCode = join(condition.largeBizTypeList) { it.code }
            history.largeBizTypeName = join(condition.largeBizTypeList) { it.name }
            history.middleBizTypeCode = join(condition.middleBizTypeList) { it.code }
            history.middleBizTypeName = join(condition.middleBizTypeList) { it.name }
            history.largeSkillCode = join(condition.largeSkillList) { it.code }
            history.largeSkillName = join(condition.largeSkillList) { it.name }
            history.smallSkillCode = join(condition.smallSkillList) { it.code }
            history.smallSkillName = join(condition.smallSkillList) { it.name }
            // Copied as is, so whatever nullability the condition's flag has carries into the row
            // and then into toContentValues.
            history.noExpFlag = condition.noExpFlag
            history.establishmentCode = join(condition.establishmentList) { it.code }
            history.establishmentName = join(condition.establishmentList) { it.name }
            history.employmentCode = join(condition.employmentList) { it.code }
            history.employmentName = join(condition.employmentList) { it.name }
            history.kodawariCode = join(condition.kodawariList) { it.code }
            history.kodawariName = join(condition.kodawariList) { it.name }
            history.incomeCode = join(condition.incomeList) { it.code }
            history.incomeName = join(condition.incomeList) { it.name }
            // Keyword texts are copied unchanged rather than joined, since they are single values
            // and not lists.
            history.keyword = condition.keyword
            history.excludeKeyword = condition.excludeKeyword
            history.conditionId = condition.conditionId
            return history
        }

        /**
         * A null or empty list gives null, so an empty selection is stored as an absent column
         * rather than "". A null code or name becomes an empty slot, which keeps the nth code
         * aligned with the nth name. For example, codes "01", null and "03" give "01,,03".
         */
        private fun <T> join(list: List<T>?, value: (T) -> String?): String? =
            list?.takeIf { it.isNotEmpty() }?.joinToString(",") { value(it) ?: "" }
    }
}
