/*
 * Classifies a seminar's start date, start time, end date and end time by which of them are
 * present, and turns them into display text. Each enum constant pairs a validator, which checks
 * one null/non-null pattern of the four strings, with a formatter that fills a string resource
 * from a Context. Every validator except UNDEFINED's requires a non-null start date, and the eight
 * patterns cover each combination of the other three values. So a non-null start date matches
 * exactly one constant, and a null one matches none. Each formatter passes to its resource only
 * the values its validator requires to be non-null.
 */
package jp.co.solnevan.rikunabinext.presentation.view.offer

import android.content.Context
import jp.co.solnevan.rikunabinext.R

/**
 * セミナー日付、時刻の表示タイプ
 */
enum class SeminarDateType(
    val validator: (String?, String?, String?, String?) -> Boolean,
    val textFormatter: (Context, String?, String?, String?, String?) -> String?
) {

    /**
     * 未対応
     */
    UNDEFINED(UndefinedValidator, UndefinedTextFormatter),

    /**
     * 開始日・開始時刻あり・終了日・終了時刻あり
     */
    FULL(DateValidator.fullValidator, FullTextFormatter),

    /**
     * 開始日・開始時刻あり・終了日あり・終了時刻なし
     */
    FULL_NO_RECEPTION(
            DateValidator.fullNoReceptionValidator,
            DateTextFormatter.fullNoReceptionFormatter
    ),

    /**
     * 開始日・開始時刻あり・終了日なし・終了時刻あり
     */
    NO_END(DateValidator.noEndValidator, DateTextFormatter.noEndFormatter),

    /**
     * 開始日・開始時刻あり・終了日なし・終了時刻なし
     */
    NO_END_NO_RECEPTION(
            DateValidator.noEndNoReceptionValidator,
            NoReceptionDateTextFormatter.noEndNoReceptionFormatter
    ),

    /**
     * 開始日あり・開始時刻なし・終了日あり・終了時刻あり
     */
    NO_START(DateValidator.noStartValidator, DateTextFormatter.noStartFormatter),

    /**
     * 開始日あり・開始時刻なし・終了日あり・終了時刻なし
     */
    NO_START_NO_RECEPTION(
            DateValidator.noStartNoReceptionValidator,
            NoReceptionDateTextFormatter.noStartNoReceptionFormatter
    ),

    /**
     * 開始日あり・開始時刻なし・終了日なし・終了時刻あり
     */
    ONLY_DATE(
            DateValidator.onlyDateValidator,
            NoReceptionDateTextFormatter.onlyDateFormatter
    ),

    /**
     * 開始日あり・開始時刻なし・終了日なし・終了時刻なし
     */
    ONLY_DATE_NO_RECEPTION(
            DateValidator.onlyDateNoReceptionValidator,
            OnlyDateNoReceptionTextFormatter
    );

    companion object

    /**
     * Returns false for every input, so UNDEFINED's validator never reports a match.
     */
    private object UndefinedValidator : (String?, String?, String?, String?) -> Boolean {
        override fun invoke(
            p1: String?,
            p2: String?,
            p3: String?,
            p4: String?
        ): Boolean {
            return false
        }
    }

    /**
     * Yields null rather than text, so UNDEFINED has nothing to display.
     */
    private object UndefinedTextFormatter : (Context, String?, String?, String?, String?) -> String? {
        override fun invoke(
            p1: Context,
            p2: String?,
            p3: String?,
            p4: String?,
            p5: String?
        ): String? {
            return null
        }
    }

    /**
     * Fills the full resource with all four values, in the order start date, start time, end date,
     * end time; FULL's validator requires all four to be non-null.
     */
    private object FullTextFormatter : (Context, String?, String?, String?, String?) -> String? {
        override fun invoke(
            context: Context,
            startDate: String?,
            startTime: String?,
            endDate: String?,
            endTime: String?
        ): String? {
            return context.getString(
                    R.string.offer_detail_seminar_date_full,
                    startDate, startTime, endDate, endTime
            )
        }
    }

    /**
     * Uses only the start date, which is the one value ONLY_DATE_NO_RECEPTION's validator
     * requires.
     */
    private object OnlyDateNoReceptionTextFormatter : (Context, String?, String?, String?, String?) -> String? {
        override fun invoke(
            context: Context,
            startDate: String?,
            startTime: String?,
            endDate: String?,
            endTime: String?
        ): String? {
            return context.getString(
                    R.string.offer_detail_seminar_date_only_date_no_reception,
                    startDate
            )
        }
    }

    /**
     * Shared formatter for the three constants whose pattern has three of the four values present.
     * The index picks both the resource and the three arguments, and only the companion instances
     * below create it.
     */
    private class DateTextFormatter(val index: Int) : (Context, String?, String?, String?, String?) -> String? {

        companion object {
            /**
             * Index 0 omits the start time: for startDate=A, endDate=B and endTime=C, the no-start
             * resource gets A, B, C.
             */
            val noStartFormatter = DateTextFormatter(0)
            val fullNoReceptionFormatter = DateTextFormatter(1)
            val noEndFormatter = DateTextFormatter(2)
        }

        override fun invoke(
            context: Context,
            startDate: String?,
            startTime: String?,
            endDate: String?,
            endTime: String?
        ): String? {
            // Each branch leaves out exactly the value that its paired validator requires to be
            // null.
            return when (index) {
                0 -> {
                    context.getString(
                            R.string.offer_detail_seminar_date_no_start,
                            startDate, endDate, endTime
                    )
                }
                1 -> {
                    context.getString(
                            R.string.offer_detail_seminar_date_full_no_reception,
                            startDate, startTime, endDate
                    )
                }
                2 -> {
                    context.getString(
                            R.string.offer_detail_seminar_date_no_end,
                            startDate, startTime, endTime
                    )
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Uses the same index scheme as DateTextFormatter, but for constants whose pattern has only
     * two values present besides the missing ones.
     */
    private class NoReceptionDateTextFormatter(val index: Int) : (Context, String?, String?, String?, String?) -> String? {

        companion object {
            val noEndNoReceptionFormatter = NoReceptionDateTextFormatter(0)
            val noStartNoReceptionFormatter = NoReceptionDateTextFormatter(1)
            val onlyDateFormatter = NoReceptionDateTextFormatter(2)
        }

        override fun invoke(
            context: Context,
            startDate: String?,
            startTime: String?,
            endDate: String?,
            endTime: String?
        ): String? {
            return when (index) {
                0 -> {
                    context.getString(
                            R.string.offer_detail_seminar_date_no_end_no_reception,
                            startDate, startTime
                    )
                }
                1 -> {
                    context.getString(
                            R.string.offer_detail_seminar_date_no_start_no_reception,
                            startDate, endDate
                    )
                }
                // ONLY_DATE's validator requires an end time and a null end date, so the end time
                // is passed as the second argument.
                2 -> {
                    context.getString(
                            R.string.offer_detail_seminar_date_only_date,
                            startDate, endTime
                    )
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Tests one presence pattern per index. The mapping from index to pattern is fixed by the
     * companion instances, not by the enum order; for example, FULL uses index 4.
     */
    private class DateValidator(val index: Int) : (String?, String?, String?, String?) -> Boolean {

        companion object {
            val noStartValidator = DateValidator(0)
            val noStartNoReceptionValidator = DateValidator(1)
            val onlyDateValidator = DateValidator(2)
            val onlyDateNoReceptionValidator = DateValidator(3)
            val fullValidator = DateValidator(4)
            val fullNoReceptionValidator = DateValidator(5)
            val noEndValidator = DateValidator(6)
            val noEndNoReceptionValidator = DateValidator(7)
        }

        override fun invoke(
                startDate: String?,
                startTime: String?,
                endDate: String?,
                endTime: String?
        ): Boolean {
            // Each branch checks all four values, so for a non-null start date exactly one of the
            // eight indices returns true. For example, ("A", null, "B", null) matches only index
            // 1, which is NO_START_NO_RECEPTION.
            return when (index) {
                0 -> startDate != null && startTime == null && endDate != null && endTime != null
                1 -> startDate != null && startTime == null && endDate != null && endTime == null
                2 -> startDate != null && startTime == null && endDate == null && endTime != null
                3 -> startDate != null && startTime == null && endDate == null && endTime == null
                // Index 4 is FULL, the only pattern in which all four values are present.
                4 -> startDate != null && startTime != null && endDate != null && endTime != null
                5 -> startDate != null && startTime != null && endDate != null && endTime == null
                6 -> startDate != null && startTime != null && endDate == null && endTime != null
                7 -> startDate != null && startTime != null && endDate == null && endTime == null
                else -> throw NullPointerException()
            }
        }
    }
}
