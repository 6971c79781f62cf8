package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;

/**
 * Each point carries two strings: the short label returned by getLabel, and the separate name
 * returned by getSetUpName.
 */
public enum SetUpDataDao$FocusPoint implements SetUpDataInterface {

    SALARY(R.string.focus_point_salary, R.string.setup_focus_point_salary, "focus_salary"),
    HOLIDAY(R.string.focus_point_holiday, R.string.setup_focus_point_holiday, "focus_holiday"),
    WORK_TIME(R.string.focus_point_work_time, R.string.setup_focus_point_work_time, "focus_work_time"),
    BENEFITS(R.string.focus_point_benefits, R.string.setup_focus_point_benefits, "focus_benefits"),
    ESTABLISHED_YEAR_MONTH(R.string.focus_point_estb_year_month, R.string.setup_focus_point_estb_year_month, "focus_estb_year_month"),
    EMPLOYEE_SIZE(R.string.focus_point_emp_num, R.string.setup_focus_point_emp_num, "focus_emp_num");

    /**
     * The selected flag lives on the enum constant, so it is shared by every holder of that
     * constant in the process. It starts false on each launch.
     */
    public boolean selected = false;

    public @StringRes int focusNameResId;
    public @StringRes int setUpNameResId;
    public String[] setUpCodes;

    SetUpDataDao$FocusPoint(@StringRes int focusNameResId, @StringRes int setUpNameResId, String... setUpCodes) {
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
