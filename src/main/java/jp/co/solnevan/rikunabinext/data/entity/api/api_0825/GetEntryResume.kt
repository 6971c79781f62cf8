/*
 * Models one API exchange that fetches an entry résumé: a request body holding an access token and
 * a message id, a Gson-mapped result tree, a mapping from error responses to error kinds, and a
 * parser that joins them. The parser reads the HTTP body once and then decides between two paths.
 * A 2xx status turns the body into a Result through a Gson instance with custom adapters. Any
 * other status is matched to an ErrorType, may trigger a logout, and stores that type's ordinal
 * for getErrorCode(). Once parsed, the Result's nested types build display strings from raw
 * fields, and list-valued parts are copied before being passed to ReproUtil.sortList, which they
 * reach through the DisplayOrder comparison.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.util.Date
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import okhttp3.Response
import app.common.DateFormatCache
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer
import jp.co.solnevan.rikunabinext.util.JSONUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.SimpleDateDeserializer
import jp.co.solnevan.rikunabinext.util.YearMonth
import jp.co.solnevan.rikunabinext.util.log.ReproUtil

/**
 * Groups the request, the response model, the error mapping and the parser for one endpoint, so
 * callers reach them as nested names.
 */
class GetEntryResume {
    /**
     * 履歴書取得API戻り値
     */
    data class Result(
        @SerializedName("msg_id") var messageId: String = "",
        @SerializedName("app_rsm_id") var entryResumeId: String = "",
        @SerializedName("profile") var profile: Profile = Profile(),
        @SerializedName("sch_lang_qualif") var schoolLanguageLicense: SchoolLanguageLicense? = null,
        @SerializedName("wrk_his") var workHistory: WorkHistory? = null,
        @SerializedName("entry_sht") var entrySheet: EntrySheet? = null,
        @SerializedName("exp_wrk_chk") var workHistoryChecks: List<WorkHistoryCheck>? = null,
        @SerializedName("good_point") var goodPoints: List<GoodPoint>? = null,) {
        /**
         * Every constructor parameter below has a default value, so Kotlin emits a no-arg
         * constructor that Gson can use, and JSON keys that are absent keep those defaults, such
         * as an empty Profile.
         */
        companion object {
            /**
             * Every Boolean and Int field in this tree is nullable, so it maps to the Java wrapper
             * type and passes through the wrapper adapters registered here.
             */
            private var gson: Gson = GsonBuilder().apply {
                // 日付タイプのアダプタを登録
                registerTypeAdapter(JSONUtil.SimpleDate::class.java, SimpleDateDeserializer())
                // Boolean型ラッパーのアダプターを登録
                registerTypeAdapter(Boolean::class.javaObjectType, BooleanDeserializer())
                // Int型ラッパーのアダプターを登録
                registerTypeAdapter(Int::class.javaObjectType, JSONUtil.IntegerSerializer())
            }.create()

            /**
             * Shares the single configured Gson, so dates, flags and numbers in every nested type
             * are read by the same adapters.
             */
            @JvmStatic
            fun fromJson(json: String): Result = gson.fromJson(json, Result::class.java)
        }

        /**
         * 表示順
         */
        interface DisplayOrder<T> : Comparable<DisplayOrder<T>> {
            /**
             * 表示順
             */
            var displayOrder: Int?

            /**
             * 表示順でソートする比較処理
             */
            override operator fun compareTo(other: DisplayOrder<T>): Int {
                // A null display order counts as Int.MAX_VALUE, so orders 2, null and 1 compare as
                // 2, MAX_VALUE and 1, and the null entry ranks above both.
                val orderOf = { order: DisplayOrder<T> -> order.displayOrder ?: Int.MAX_VALUE }
                // The type parameter T plays no part in the comparison; only the two integers are
                // compared.
                return orderOf(this).compareTo(orderOf(other))
            }
        }

        /**
         * プロフィール
         */
        data class Profile(
            @SerializedName("lst_nm_furi") var lastNameFurigana: String = "",
            @SerializedName("fst_nm_furi") var firstNameFurigana: String = "",
            @SerializedName("lst_nm") var lastName: String = "",
            @SerializedName("fst_nm") var firstName: String = "",
            @SerializedName("brth_dt") var birthDate: JSONUtil.SimpleDate? = null,
            @SerializedName("sex") var sex: String? = null,
            @SerializedName("mail_addr") var mailAddress: String? = null,
            @SerializedName("tel_no") var telephoneNumber: String? = null,
            @SerializedName("ptbl_phone_no") var mobilePhoneNumber: String? = null,
            @SerializedName("zip_no_1") var zipCode1: String? = null,
            @SerializedName("zip_no_2") var zipCode2: String? = null,
            @SerializedName("pfe_nm") var prefecture: String? = null,
            @SerializedName("addr") var address: String? = null,) {
            /**
             * Builds a single line from the postcode, prefecture and address. With zipCode1 "123"
             * and zipCode2 "4567", it yields the formatted postcode plus a space, followed by the
             * prefecture and the address with no separator.
             */
            fun address(context: Context): String {
                return listOfNotNull(
                    if (!zipCode1.isNullOrEmpty() && !zipCode2.isNullOrEmpty()) {
                        // The trailing space separates the postcode from the prefecture, because
                        // joinToString adds no separator of its own.
                        context.getString(R.string.entry_resume_history_zip_code_format, zipCode1, zipCode2) + " "
                    } else {
                        // If either postcode half is null or empty, the whole postcode is dropped,
                        // and listOfNotNull skips it together with any null prefecture or address.
                        // When all three are missing, the result is an empty string.
                        null
                    },
                    prefecture,
                    address,
                ).joinToString("")
            }

            /**
             * Returns null when no birth date was parsed; otherwise it formats the date with a
             * fixed Japanese year-month-day pattern.
             */
            fun birthDate(): String? =
                birthDate?.let { DateFormatCache.format("yyyy年MM月dd日", it) }

            /**
             * Passes the four name parts in a fixed order to the format resource: last name, first
             * name, last-name furigana, then first-name furigana.
             */
            fun name(context: Context): String =
                context.getString(R.string.entry_resume_history_full_name_format, lastName, firstName, lastNameFurigana, firstNameFurigana)

            /**
             * An empty string maps to the "no input" resource text, while null passes through as
             * null, so absent and blank values display differently.
             */
            fun sex(context: Context): String? =
                when (sex) {
                    "" -> context.getString(R.string.entry_resume_no_input)
                    else -> sex
                }

            /**
             * Joins both numbers with a newline when both are present, returns the single number
             * when only one is present, and returns null when both are null, because reduceOrNull
             * on an empty list yields null.
             */
            fun tel(): String? = listOfNotNull(telephoneNumber, mobilePhoneNumber).reduceOrNull { tel1, tel2 -> tel1 + "\n" + tel2 }
        }

        /**
         * 学歴語学資格
         */
        data class SchoolLanguageLicense(
            @SerializedName("sch_ctgry_nm") var schoolCategory: String? = null,
            @SerializedName("sch_nm") var school: String? = null,
            @SerializedName("grad_year") var graduationYear: Int? = null,
            @SerializedName("grad_mnth") var graduationMonth: Int? = null,
            @SerializedName("fnl_edctn_cmnt") var finalEducationComment: String? = null,
            @SerializedName("toeic_score") var toeicScore: Int? = null,
            @SerializedName("toefl_score") var toeflScore: Int? = null,
            @SerializedName("cnvs_lvl_eng") var englishSpeakerLevel: String? = null,
            @SerializedName("eng_doc_cmph_ok_f") var englishReadable: Boolean? = null,
            @SerializedName("eng_mail_exch_ok_f") var englishMailExchange: Boolean? = null,
            @SerializedName("eng_meeting_spch_ok_f") var englishMeeting: Boolean? = null,
            @SerializedName("eng_ofcl_doc_crt_ok_f") var englishOfficialDocumentCreatable: Boolean? = null,
            @SerializedName("eng_inter_ok_f") var englishInterpreter: Boolean? = null,
            @SerializedName("eng_nego_sales_ok_f") var englishNegotiationOrSales: Boolean? = null,
            @SerializedName("other_lang") var otherLanguages: List<OtherLanguage>? = null,
            @SerializedName("frgn_asgn") var workHistoryOfForeignCountries: List<WorkHistoryOfForeignCountries>? = null,
            @SerializedName("eng_lang_cmnt") var englishLanguageComment: String? = null,
            @SerializedName("ordnry_drvng_lcns") var drivingLicense: Boolean? = null,
            @SerializedName("qualif") var licenses: List<License>? = null,
            @SerializedName("qualif_txt") var text: String? = null,) {
            /**
             * 他の言語
             */
            data class OtherLanguage(
                @SerializedName("lang_nm") var language: String? = null,
                @SerializedName("lang_lvl_nm") var languageLevel: String? = null,
                @SerializedName("disp_order") override var displayOrder: Int? = null,
            ) : DisplayOrder<OtherLanguage>

            /**
             * 海外勤務経験
             */
            data class WorkHistoryOfForeignCountries(
                @SerializedName("frgn_asgn_cntry_nm") var country: String? = null,
                @SerializedName("asgn_exp_prd_nm") var workPeriod: String? = null,
                @SerializedName("disp_order") override var displayOrder: Int? = null,
            ) : DisplayOrder<WorkHistoryOfForeignCountries>

            /**
             * 資格
             */
            data class License(
                @SerializedName("qualif_nm") var name: String? = null,
                @SerializedName("disp_order") override var displayOrder: Int? = null,
            ) : DisplayOrder<License>

            /**
             * 普通自動車免許フラグ
             */
            fun drivingLicense(context: Context): String? = if (drivingLicense == true) context.getString(R.string.entry_resume_license_have) else null

            /**
             * 英語の経験
             */
            fun englishExp(context: Context): String? = listOf(
                R.string.entry_resume_language_exp_read to englishReadable,
                R.string.entry_resume_language_exp_mail to englishMailExchange,
                R.string.entry_resume_language_exp_meeting to englishMeeting,
                R.string.entry_resume_language_exp_document to englishOfficialDocumentCreatable,
                R.string.entry_resume_language_exp_interpreter to englishInterpreter,
                R.string.entry_resume_language_exp_negotiation to englishNegotiationOrSales,).filter { (_, boolean) -> boolean == true }
                .takeIf { it.isNotEmpty() }
                ?.joinToString("、") { context.getString(it.first) }

            /**
             * 海外在住経験リスト
             */
            fun foreignCountries(): List<WorkHistoryOfForeignCountries>? = workHistoryOfForeignCountries
                ?.filter { !it.country.isNullOrEmpty() && !it.workPeriod.isNullOrEmpty() }
                ?.toMutableList()?.also { ReproUtil.sortList(it) }

            /**
             * 卒年月
             */
            fun graduation(): String? =
                (if (graduationYear != null && graduationMonth != null) YearMonth(graduationYear!!, graduationMonth!!) else null)?.toStringOrEmpty()

            /**
             * 他言語スキルリスト
             */
            fun otherLanguages(): List<OtherLanguage>? = otherLanguages
                ?.filter { !it.language.isNullOrEmpty() && !it.languageLevel.isNullOrEmpty() }
                ?.toMutableList()?.also { ReproUtil.sortList(it) }

            /**
             * 資格文字列
             */
            fun otherLicenses(): String? = (licenses?.filter { !it.name.isNullOrEmpty() }
                ?.map { License("・" + it.name, it.displayOrder) }
                ?.toMutableList() ?: mutableListOf()).apply {
                // The free-text entry is added without a "・" prefix and with order Int.MAX_VALUE,
                // the same value compareTo gives a missing order.
                if (!text.isNullOrEmpty()) add(License(text, Int.MAX_VALUE))
            }.takeUnless { it.isEmpty() }?.let {
                // Licenses A and B plus text "T" make three entries, which are joined as "・A",
                // "・B" and "T" on separate lines in the order left by sortList. With no licenses
                // and no text, the function returns null.
                ReproUtil.sortList(it)
                it.map { it.name }.joinToString("\n")
            }

            /**
             * トーフルスコア
             */
            fun toefl(context: Context): String? = toeflScore?.let { context.getString(R.string.entry_resume_history_points, toeflScore) }

            /**
             * TOEICスコア
             */
            fun toeic(context: Context): String? = toeicScore?.let { context.getString(R.string.entry_resume_history_points, toeicScore) }
        }

        /**
         * 職歴
         */
        data class WorkHistory(
            @SerializedName("office_cmpny") var company: List<Company>? = null,
            @SerializedName("wrk_his_rmk_txt") var note: String? = null,) {
            /**
             * 会社
             */
            data class Company(
                @SerializedName("cmpny_nm") var name: String? = null,
                @SerializedName("strt_year") var startYear: Int? = null,
                @SerializedName("strt_mnth") var startMonth: Int? = null,
                @SerializedName("end_year") var endYear: Int? = null,
                @SerializedName("end_mnth") var endMonth: Int? = null,
                @SerializedName("indus_nm") var industry: String? = null,
                @SerializedName("emp_num") var employeeNumber: Int? = null,
                @SerializedName("employ_frm_nm") var employType: String? = null,
                @SerializedName("fnl_ann_inc") var finalAnnualIncome: Int? = null,
                @SerializedName("posn_nm") var position: String? = null,
                @SerializedName("wrk_authrty_nm") var authority: String? = null,
                @SerializedName("desc_txt") var description: String? = null,
                @SerializedName("disp_order") override var displayOrder: Int? = null,) : DisplayOrder<Company> {
                /**
                 * Both the year and the month must be non-null; if either is missing, there is no
                 * start value.
                 */
                private fun startYearMonth(): YearMonth? =
                    if (startYear != null && startMonth != null) YearMonth(startYear!!, startMonth!!) else null

                /**
                 * A null result marks a company that is still current, both here and in
                 * currentStatus.
                 */
                fun endYearMonth(): YearMonth? =
                    if (endYear != null && endMonth != null) YearMonth(endYear!!, endMonth!!) else null

                /**
                 * Without a complete start, there is no period at all. A missing end is shown as
                 * the "working" resource text instead of a date.
                 */
                fun period(context: Context): String? {
                    val start = startYearMonth() ?: return null
                    val end = endYearMonth()
                    return context.getString(
                        R.string.entry_resume_history_range,
                        start.toStringOrEmpty(),
                        end?.toStringOrEmpty() ?: context.getString(R.string.entry_resume_history_status_working))
                }

                /**
                 * A null income yields null, so the caller can hide the row.
                 */
                fun annualIncome(context: Context): String? = finalAnnualIncome?.let { context.getString(R.string.entry_resume_history_about_income, it) }

                /**
                 * A null employee count yields null, so the caller can hide the row.
                 */
                fun employeeNum(context: Context): String? = employeeNumber?.let { context.getString(R.string.entry_resume_history_about_number, it) }

                /**
                 * Returns null when the start is incomplete, and WorkHistory.summary then filters
                 * that company out.
                 */
                fun summary(context: Context): String? {
                    val start = startYearMonth() ?: return null
                    val end = endYearMonth()
                    // 在籍中の場合は現在日付までの期間
                    return (end ?: Date().let { with(SPUtil.PushPermission) { YearMonth(it.yearValue(), it.monthValue()) } })
                        .minus(start)
                        .apply {
                            // Adds one to the month field of the difference before calling
                            // normalize(), so a difference whose month is 0 is shown as 1 month.
                            ++month
                            normalize()
                        }
                        .let {
                            // Produces the period text, then the length with the "カ月" unit in
                            // parentheses, then the company name on the next line.
                            period(context) + it.toStringOrEmpty("カ月", " (", ")") + "\n" + name
                        }
                }
            }

            /**
             * 現在の状況
             */
            fun currentStatus(context: Context): String? = companies()
                ?.takeUnless { it.isEmpty() }
                ?.let {
                    // A single company without a complete end month is enough to report "working";
                    // only when every company has one is "leaving" chosen.
                    if (it.any { it.endYearMonth() == null }) {
                        // This returns a resource id; the next let turns it into text, and a null
                        // or empty company list skips both steps and yields null.
                        R.string.entry_resume_history_status_working
                    } else {
                        // This branch is taken only when every company has both an end year and an
                        // end month.
                        R.string.entry_resume_history_status_leaving
                    }
                }?.let { context.getString(it) }

            /**
             * 会社リスト
             */
            fun companies(): List<Company>? = company?.toMutableList()?.also { ReproUtil.sortList(it) }

            /**
             * 入社回数
             */
            fun companyCounts(): String? = (companies()?.size ?: 0).let { if (it > 0) it.toString() + "社" else null }

            /**
             * 経歴情報
             */
            fun summary(context: Context): String? = companies()?.takeUnless { it.isEmpty() }?.map { it.summary(context) }
                ?.filter { !it.isNullOrEmpty() }?.joinToString("\n\n")
        }

        /**
         * エントリーシート
         */
        data class EntrySheet(
            @SerializedName("prf_wrk_plc") var requestWorkPlace: String? = null,
            @SerializedName("prf_ann_inc") var requestAnnualIncome: String? = null,
            @SerializedName("prf_jb_chng_prd_nm") var requestPeriod: String? = null,
            @SerializedName("other_prf_cnd") var requestOthers: String? = null,
            @SerializedName("free_array") var questionAndAnswers: List<QuestionAndAnswer>? = null,) {
            /**
             * 質問と回答
             */
            data class QuestionAndAnswer(
                @SerializedName("free_itm") var question: String? = null,
                @SerializedName("rply_desc") var answer: String? = null,
                @SerializedName("disp_order") override var displayOrder: Int? = null,) : DisplayOrder<QuestionAndAnswer>

            /**
             * 質問回答リスト
             */
            fun questionAndAnswers(): List<QuestionAndAnswer>? = questionAndAnswers
                ?.filter { !it.question.isNullOrEmpty() && !it.answer.isNullOrEmpty() }
                ?.toMutableList()?.also { ReproUtil.sortList(it) }
        }

        /**
         * 経験チェック
         */
        data class WorkHistoryCheck(
            @SerializedName("jb_type_sys_nm") var jobType: String? = null,
            @SerializedName("disp_order") override var displayOrder: Int? = null,
            @SerializedName("box") var boxes: List<Box>? = null,) : DisplayOrder<WorkHistoryCheck> {
            /**
             * The check entries form a four-level tree: job type, box, skill and skill sheet. Each
             * level has its own display order.
             */
            data class Box(
                @SerializedName("box_nm") var name: String? = null,
                @SerializedName("disp_order") override var displayOrder: Int? = null,
                @SerializedName("skl_sys") var skills: List<Skill>? = null,) : DisplayOrder<Box> {
                /**
                 * A skill's values() lists the skill itself first, followed by the entries of its
                 * own sheets.
                 */
                data class Skill(
                    @SerializedName("skl_sys_nm") var name: String? = null,
                    @SerializedName("disp_order") override var displayOrder: Int? = null,
                    @SerializedName("skl_sht") var details: List<SkillSheet>? = null,) : DisplayOrder<Skill> {
                    /**
                     * The sheet is the leaf level, so its values() contains only itself and the
                     * recursion stops here.
                     */
                    data class SkillSheet(
                        @SerializedName("skl_sht_itm_nm") var name: String? = null,
                        @SerializedName("skl_rply_vl") var value: Int? = null,
                        @SerializedName("skl_rply_txt") var text: String? = null,
                        @SerializedName("disp_order") override var displayOrder: Int? = null,) : DisplayOrder<SkillSheet> {
                        fun values(): List<Any> = ReproUtil.singletonListOf(this)
                    }

                    /**
                     * Each level's details are copied and passed to sortList before they are
                     * added, so the parsed lists stay as they were.
                     */
                    fun values(): List<Any> = mutableListOf<Any>(this).apply {
                        details?.toMutableList()?.also { ReproUtil.sortList(it) }
                            ?.forEach { addAll(it.values()) }
                    }
                }

                /**
                 * Appends, for each skill, that skill and then its sheets, in a depth-first order.
                 */
                fun values(): List<Any> = mutableListOf<Any>(this).apply {
                    skills?.toMutableList()?.also { ReproUtil.sortList(it) }
                        ?.forEach { addAll(it.values()) }
                }
            }

            /**
             * Flattens the whole tree into one mixed List<Any> in pre-order. A check with one box
             * and two skills, each holding one sheet, gives check, box, skill, sheet, skill,
             * sheet, so consumers must branch on the element type.
             */
            fun values(): List<Any> = mutableListOf<Any>(this).apply {
                boxes?.toMutableList()?.also { ReproUtil.sortList(it) }
                    ?.forEach { addAll(it.values()) }
            }
        }

        /**
         * アピールポイント
         */
        data class GoodPoint(
            @SerializedName("strngth_heading") var title: String? = null,
            @SerializedName("strngth_cmnt") var comment: String? = null,
            @SerializedName("disp_order") override var displayOrder: Int? = null,) : DisplayOrder<GoodPoint>
    }

    /**
     * httpCode and codeSet drive matching in findByStatus, and isRequestLogout tells the parser
     * whether to log the member out.
     */
    enum class ErrorType(
            private val httpCode: Int,
            private val codeSet: Set<String>,
            val isRequestLogout: Boolean = false) {

        /**
         * This constant is chosen by status 503 alone, whatever the body contains.
         */
        MAINTENANCE_ERROR(503, emptySet()),
        /**
         * This is checked before REQUIRE_LOGIN, so a body that holds codes from both sets resolves
         * to REQUIRE_HALF_LOGIN.
         */
        REQUIRE_HALF_LOGIN(400, setOf("api_0000_2009"), true),
        REQUIRE_LOGIN(400, setOf("api_0000_1001", "api_0000_2008", "api_0000_2010", "api_0000_2011", "api_0000_2012"), true),
        MESSAGE_ID_ERROR(400, setOf("api_0825_2001", "api_0825_2002", "api_0825_2003")),
        CONNECTION_ERROR(400, setOf("api_0000_0001")),
        SERVER_BUSY_ERROR(400, setOf("api_0000_9999")),
        /**
         * Its httpCode of -1 keeps it out of the 400 candidates, so it is reached only as the
         * fallback.
         */
        OFFLINE_OR_OTHER(-1, emptySet());

        companion object {
            @JvmStatic
            fun findByStatus(code: Int, body: String?): ErrorType =
                    when (code) {
                        // A 503 maps to maintenance without reading the body.
                        503 -> MAINTENANCE_ERROR
                        // Only a 400 response has its body inspected for error codes.
                        400 -> {
                            if (!body.isNullOrEmpty()) {
                                // The body is parsed with a plain Gson. If the body is not valid
                                // JSON, Gson throws, and the exception propagates out of
                                // findByStatus.
                                Gson().fromJson(body, Error::class.java).run {
                                    // Collects every error code in the body, because a single
                                    // response can carry several of them.
                                    val codeList = error.map { it.errorCode }
                                    // MAINTENANCE_ERROR (503) and OFFLINE_OR_OTHER (-1) are
                                    // excluded here, leaving the 400 constants in declaration
                                    // order.
                                    val candidates = values().filter { it.httpCode == 400 }
                                    // The first constant whose code set shares any code with the
                                    // body wins. This return leaves findByStatus directly from
                                    // inside run.
                                    return candidates.firstOrNull { error -> codeList.intersect(error.codeSet).isNotEmpty() }
                                            ?: OFFLINE_OR_OTHER
                                }
                            } else {
                                // A 400 response with an empty or null body cannot be classified,
                                // so it falls back to OFFLINE_OR_OTHER.
                                OFFLINE_OR_OTHER
                            }
                        }
                        else -> OFFLINE_OR_OTHER
                    }
        }
    }

    /**
     * err is the HTTP status. errorCode reports the ordinal of the error type found by the last
     * parse that took the error path.
     */
    class Parser(val context: Context) : ApiTask.Parser<Result> {
        /**
         * Starts at 0, is written only on the error path, and keeps its value across later
         * successful parses.
         */
        private var errorCode: Int = 0

        override fun getErrorCode(): Int = errorCode

        override fun parse(response: Response, err: Int): Result? {
            val responseBodyString = try {
                // The body is read once, before the status is checked, so both the error path and
                // the success path reuse this string.
                response.body()!!.string()
            } catch (e: IOException) {
                // A read failure surfaces as an ApiTaskException with code -3, not as an
                // ErrorType.
                throw ApiTaskException(-3, e)
            }
            // anything other than a 2xx status is mapped to an error type
            if (err <= 0 || err / 100 != 2) {
                // A 503 gives MAINTENANCE_ERROR. A 400 carrying "api_0000_1001" gives
                // REQUIRE_LOGIN, whose ordinal is 2.
                val errorType = ErrorType.findByStatus(err, responseBodyString)
                if (errorType.isRequestLogout) {
                    // This runs before the error code is stored, and it runs only for the two
                    // login-required types.
                    MemberDao(context).logout(false)
                }
                // The code is the enum ordinal, so reordering the ErrorType constants changes the
                // codes callers see.
                errorCode = errorType.ordinal
                // On the error path, the method returns null and the stored code explains why.
                return null
            }
            // Only a status from 200 to 299 reaches this line; for example, 204 gives 2 when
            // divided by 100.
            return Result.fromJson(responseBodyString)
        }
    }

    data class Request (
        @SerializedName("access_token") val token: String?,
        @SerializedName("msg_id") val messageId: String) : JsonizeableParameter {
        /**
         * A new default Gson is used here. Such a Gson omits null fields, so a null token is left
         * out of the JSON entirely.
         */
        override fun toJson(): String = Gson().toJson(this)

        /**
         * Overrides the data-class toString, keeping the same field layout.
         */
        override fun toString(): String = "Request(token=$token, messageId=$messageId)"
    }
}
