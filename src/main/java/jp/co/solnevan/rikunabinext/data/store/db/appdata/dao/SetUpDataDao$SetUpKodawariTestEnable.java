package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;

public enum  SetUpDataDao$SetUpKodawariTestEnable implements SetUpDataInterface {

    /**
     * testId runs 1 to 10 in declaration order and is separate from the two-digit set-up code.
     * Reordering the constants changes neither value, only the ordinal.
     */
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

    SetUpDataDao$SetUpKodawariTestEnable(int testId, @StringRes int setUpNameResId, String... setUpCodes) {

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
