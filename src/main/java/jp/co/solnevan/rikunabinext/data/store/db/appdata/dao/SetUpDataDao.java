/*
 * Enums of set-up answers (job-change career, job-change season, focus points and the
 * SetUpKodawariTestEnable options), each giving SetUpDataInterface its codes and a display name
 * read from a string resource. Every constant passes its codes as varargs, and each one here
 * passes exactly one code. ChangeJobSeason is different: most of its codes are worked out from the
 * clock once, when the enum class is initialised, so they stay fixed for the life of the process.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import java.util.Calendar;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

public final class SetUpDataDao {
    /**
     * Private, so no instance is ever made; the class only holds the nested enums.
     */
    private SetUpDataDao() {
    }

    /**
     * The codes "0", "1" and "2" are the same strings that PreferenceValues.Setup.Career stores,
     * so a stored value can be matched against these constants.
     */
    public enum ChangeJobCareer implements SetUpDataInterface {

        FIRST(R.string.change_job_career_first, "0"),
        AT_LEAST_ONCE(R.string.change_job_career_at_least_once,"1"),
        AT_LEAST_SECOND_OR_HIGHER(R.string.change_job_career_at_least_second, "2");

        public @StringRes int nameResId;
        public String[] setUpCodes;

        ChangeJobCareer(@StringRes int nameResId, String... setUpCodes) {
            this.nameResId = nameResId;
            this.setUpCodes = setUpCodes;
        }

        @NonNull
        @Override
        public String[] getSetUpCodes() {
            return setUpCodes;
        }

        @NonNull
        @Override
        public String getSetUpName(Context context) {
            return context.getString(nameResId);
        }
    }

    public enum ChangeJobSeason implements SetUpDataInterface {
        /**
         * yearMonthCodeAhead runs inside the constant initialisers, so it must not read static
         * fields of this enum, which are not set yet. Example: if the class loads in month 11 of
         * year Y, WITHIN_THREE_MONTH gets year Y+1 with month 02 as its yyyyMM code, and keeps
         * that code until the process ends.
         */
        WITHIN_ONE_MONTH(R.string.season_within_one_month, yearMonthCodeAhead(1)),
        WITHIN_THREE_MONTH(R.string.season_within_three_month, yearMonthCodeAhead(3)),
        WITHIN_SIX_MONTH(R.string.season_within_six_month, yearMonthCodeAhead(6)),
        /**
         * Uses seven months ahead, one month past the bound of WITHIN_SIX_MONTH.
         */
        AFTER_SIX_MONTH(R.string.season_after_six_month, yearMonthCodeAhead(7)),
        /**
         * A constant code rather than a computed month, so it does not depend on when the class
         * was loaded.
         */
        ANYTIME(R.string.season_anytime, "999999");

        public @StringRes int nameResId;
        public String[] setUpCodes;

        ChangeJobSeason(@StringRes int nameResId, String... setUpCodes) {
            this.nameResId = nameResId;
            this.setUpCodes = setUpCodes;
        }

        /**
         * For n of zero or less it returns "000000". Otherwise it adds n months to the current
         * time from Calendar.getInstance (default zone and locale), and Calendar rolls the year
         * over as needed. The result is formatted as yyyyMM.
         */
        public static String yearMonthCodeAhead(int yearMonthAhead) {
            if (yearMonthAhead <= 0) {
                return "000000";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, yearMonthAhead);
            return DateFormatUtil.formatDate("yyyyMM", calendar.getTime());
        }

        @NonNull
        @Override
        public String[] getSetUpCodes() {
            return setUpCodes;
        }

        @NonNull
        @Override
        public String getSetUpName(Context context) {
            return context.getString(nameResId);
        }
    }

    /**
     * The codes match PreferenceValues.Setup.FocusPoint values, though some constant names differ
     * (BENEFITS vs WELFARE). Each point has two labels: focusNameResId for getLabel and
     * setUpNameResId for getSetUpName.
     */
    public enum FocusPoint implements SetUpDataInterface {

        SALARY(R.string.focus_point_salary, R.string.setup_focus_point_salary, "focus_salary"),
        HOLIDAY(R.string.focus_point_holiday, R.string.setup_focus_point_holiday, "focus_holiday"),
        WORK_TIME(R.string.focus_point_work_time, R.string.setup_focus_point_work_time, "focus_work_time"),
        BENEFITS(R.string.focus_point_benefits, R.string.setup_focus_point_benefits, "focus_benefits"),
        ESTABLISHED_YEAR_MONTH(R.string.focus_point_estb_year_month, R.string.setup_focus_point_estb_year_month, "focus_estb_year_month"),
        EMPLOYEE_SIZE(R.string.focus_point_emp_num, R.string.setup_focus_point_emp_num, "focus_emp_num");

        /**
         * Mutable state on an enum constant is a single instance per process, so every user of
         * that constant sees the same flag. It starts false, and nothing in this class changes it.
         */
        public boolean selected = false;

        public @StringRes int focusNameResId;
        public @StringRes int setUpNameResId;
        public String[] setUpCodes;

        FocusPoint(@StringRes int focusNameResId, @StringRes int setUpNameResId, String... setUpCodes) {
            this.focusNameResId = focusNameResId;
            this.setUpNameResId = setUpNameResId;
            this.setUpCodes = setUpCodes;
        }

        @NonNull
        public String getLabel(Context context) {
            return context.getString(focusNameResId);
        }

        @NonNull
        @Override
        public String[] getSetUpCodes() {
            return setUpCodes;
        }

        @NonNull
        @Override
        public String getSetUpName(Context context) {
            return context.getString(setUpNameResId);
        }
    }

    /**
     * testId runs from 1 to 10 in declaration order, that is ordinal() + 1. The two-digit codes do
     * not follow that order.
     */
    public enum  SetUpKodawariTestEnable implements SetUpDataInterface {

        NO_EDUCATION(1, R.string.setup_kodawari_educational_no, "01"),
        SECOND_NEW_GRADUATE(2, R.string.setup_kodawari_second_new_graduate, "24"),
        SAT_SUN_HOLIDAYS(3, R.string.setup_kodawari_sat_sun_holidays, "19"),
        ANNUAL_HOLIDAY(4, R.string.setup_kodawari_annual_holiday, "12"),
        TWO_DAYS_A_WEEK(5, R.string.setup_kodawari_two_days_a_week, "18"),
        FULL_TIME_EMPLOYEE(6, R.string.setup_kodawari_full_time_employee, "27"),
        ONE_INTERVIEW(7, R.string.setup_kodawari_one_interview, "34"),
        OVER_TIME_TWENTY_HOURS(8, R.string.setup_kodawari_over_time_twenty_hours, "29"),
        OFFER_TWO_WEEKS(9, R.string.setup_kodawari_offer_two_weeks, "20"),
        OVER_FIFTY_MID_CAREER(10, R.string.setup_kodawari_over_fifty_mid_career, "03");

        public int testId;
        public @StringRes int setUpNameResId;
        public String[] setUpCodes;

        SetUpKodawariTestEnable(int testId, @StringRes int setUpNameResId, String... setUpCodes) {

            this.testId = testId;
            this.setUpNameResId = setUpNameResId;
            this.setUpCodes = setUpCodes;
        }

        @NonNull
        @Override
        public String[] getSetUpCodes() {
            return setUpCodes;
        }

        @NonNull
        @Override
        public String getSetUpName(@NonNull Context context) {
            return context.getString(setUpNameResId);
        }
    }
}
