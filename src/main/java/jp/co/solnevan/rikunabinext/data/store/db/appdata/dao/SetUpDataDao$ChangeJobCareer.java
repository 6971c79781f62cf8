package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;

/**
 * Each constant pairs a display string with exactly one set-up code, so getSetUpCodes returns a
 * one-element array for every value here.
 */
public enum SetUpDataDao$ChangeJobCareer implements SetUpDataInterface {

    FIRST(R.string.change_job_career_first, "0"),
    AT_LEAST_ONCE(R.string.change_job_career_at_least_once,"1"),
    AT_LEAST_SECOND_OR_HIGHER(R.string.change_job_career_at_least_second, "2");

    public @StringRes int nameResId;
    public String[] setUpCodes;

    SetUpDataDao$ChangeJobCareer(@StringRes int nameResId, String... setUpCodes) {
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
