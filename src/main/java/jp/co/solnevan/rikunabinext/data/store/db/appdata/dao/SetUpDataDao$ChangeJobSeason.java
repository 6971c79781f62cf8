package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Calendar;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

public enum SetUpDataDao$ChangeJobSeason implements SetUpDataInterface {
    /**
     * These codes are computed once, when the enum class is initialised. A process that stays
     * alive across a month boundary keeps the earlier year-month values.
     */
    WITHIN_ONE_MONTH(R.string.season_within_one_month, yearMonthCodeAhead(1)),
    WITHIN_THREE_MONTH(R.string.season_within_three_month, yearMonthCodeAhead(3)),
    WITHIN_SIX_MONTH(R.string.season_within_six_month, yearMonthCodeAhead(6)),
    AFTER_SIX_MONTH(R.string.season_after_six_month, yearMonthCodeAhead(7)),
    ANYTIME(R.string.season_anytime, "999999");

    public @StringRes int nameResId;
    public String[] setUpCodes;

    SetUpDataDao$ChangeJobSeason(@StringRes int nameResId, String... setUpCodes) {
        this.nameResId = nameResId;
        this.setUpCodes = setUpCodes;
    }

    /**
     * Shifts the current month forward and formats it as "yyyyMM". For example, November plus 3
     * gives February of the next year, because Calendar.add rolls the year over. Zero or a
     * negative offset returns "000000" without reading the clock.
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
