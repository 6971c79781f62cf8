/*
 * Classifies an interview slot against a plan value and chooses the message text that goes with
 * it. Each constant pairs a test over the plan string, the day and the start and end times with a
 * formatter that fills a string resource from the day, the times and the plan. DEFAULT matches an
 * empty plan. OVER and INNER read the plan as a number and compare it with the slot length in
 * minutes, and their tests are complements, so exactly one of them holds for any input.
 */
package jp.co.solnevan.rikunabinext.presentation.view.message

import android.content.Context
import android.text.TextUtils
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

enum class InterviewDatePlanType constructor(
    val isApplicable: (String?, Date, Date, Date) -> Boolean,
    val formatPattern: (Context, String?, String, String, String) -> String?
) {
    /**
     * Never matches and always formats to null.
     */
    UNDEFINED({ _, _, _, _ -> false }, { _, _, _, _, _ -> null }),
    DEFAULT(ConditionLambda(0),
            { context, _, date, startTime, endTime ->
                context.getString(R.string.message_detail_interview_date_plan_pattern_default, date, startTime, endTime)
            }),
    OVER(ConditionLambda(1), PatternLambda(0)),
    INNER(ConditionLambda(2), PatternLambda(1));

    /**
     * Index 0 formats with the "over" resource and any other index with the "inner" one. Both pass
     * the date, start, end and plan in that order, and plan may be null here.
     */
    private class PatternLambda constructor(private val index: Int) :
            (Context, String?, String, String, String) -> String? {
        override fun invoke(
                context: Context, plan: String?, date: String, startTime: String, endTime: String
        ) = when (index) {
            0 -> {
                context.getString(
                    R.string.message_detail_interview_date_plan_pattern_over,
                    date,
                    startTime,
                    endTime,
                    plan
                )
            }
            else -> {
                context.getString(
                    R.string.message_detail_interview_date_plan_pattern_inner,
                    date,
                    startTime,
                    endTime,
                    plan
                )
            }
        }
    }

    /**
     * Index 0 only checks whether the plan is null or empty. Other indexes add the times onto the
     * day to get the real start and end, then parse the plan, counting null or non-numeric text as
     * 0. They compare it with diffIn in minutes: index 1 is true when the plan is smaller, any
     * other index when it is equal or larger. For example, with 10:00 and 11:30 and a diffIn of
     * 90, plan "60" makes index 1 true and index 2 false, and "abc" counts as 0, which also makes
     * index 1 true.
     */
    private class ConditionLambda constructor(private val index: Int) :
            (String?, Date, Date, Date) -> Boolean {
        override fun invoke(
                plan: String?, date: Date, startTime: Date, endTime: Date
        ): Boolean = when (index) {
            0 -> TextUtils.isEmpty(plan)
            else -> {
                val start = InterviewDatePlanType.addTime(date, startTime)
                val end = InterviewDatePlanType.addTime(date, endTime)
                val actual = plan?.toLongOrNull() ?: 0L
                val expected = PushPermission.run { end.diffIn(start, TimeUnit.MINUTES) }

                if (index == 1) {
                    actual < expected
                } else {
                    expected <= actual
                }
            }
        }
    }

    companion object {
        /**
         * Moves the date forward by the hour of day and minute of the time, using the default
         * calendar and time zone. Seconds and the date part of the time are dropped, and any clock
         * time already on the date is kept, so a date at 09:00 plus a time of 01:15 gives 10:15.
         */
        private fun addTime(date: Date, time: Date): Date {
            val calendar1 = Calendar.getInstance().also {
                it.time = date
            }
            val calendar2 = Calendar.getInstance().also {
                it.time = time
            }
            calendar1.add(Calendar.HOUR_OF_DAY, calendar2.get(Calendar.HOUR_OF_DAY))
            calendar1.add(Calendar.MINUTE, calendar2.get(Calendar.MINUTE))
            return calendar1.time
        }
    }
}
