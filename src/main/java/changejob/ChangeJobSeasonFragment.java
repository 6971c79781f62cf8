/*
 * Lets the user switch a change-job season on or off, pick its year and month with two
 * NumberPickers, and save it. The season is a six-character code of four year digits and two month
 * digits, kept in seasonCode and stored in SearchPreferences; 000000 and 999999 both count as no
 * season chosen. onCreateView builds the year labels and places both pickers from the stored code.
 * refreshMonthPicker rebuilds the months when the year changes, updateSeasonCode turns picker
 * positions back into a code, and the finish button saves and reports it.
 */
package changejob;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import app.analytics3.AppLogger;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberBaseFragment;
import app.push2.LocaleConstants;
import app.settings.SearchPreferences;
import app.tracking2.KarteUtil;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteUserTagEntity;


public final class ChangeJobSeasonFragment extends MemberBaseFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener, CompoundButton.OnCheckedChangeListener {
    public SwitchCompat pickerSwitch;
    public ViewGroup datePickerLayout;
    public NumberPicker yearPicker;
    public NumberPicker monthPicker;
    /**
     * How many years before the current one the year list starts. It rises above 0 only for a
     * stored season in an earlier year, and it also lengthens the list, which has yearOffset + 5
     * entries.
     */
    public int yearOffset;
    /**
     * First month offered for the first year: today's month, or the stored month when the stored
     * season is already past.
     */
    public int currentMonth;
    public String[] years;
    public String[] months;
    /**
     * Starts as 000000 and is replaced in onCreateView; onCheckedChanged still sees this default
     * when the switch is restored there.
     */
    public String seasonCode = "000000";

    /**
     * Keeps only the month labels whose number is at least startMonth; each label is a number plus
     * one trailing character, which is dropped before parsing. The result is sized for months
     * startMonth through 12, e.g. startMonth 4 gives 9 slots for labels 4 to 12. A slot left
     * unfilled stays null, and both updateSeasonCode and selectMonth skip null slots.
     */
    public final void filterMonths(int startMonth) {
        String[] months = this.months;
        if (months == null) {
            return;
        }

        String[] filtered = new String[12 - (startMonth - 1)];
        int index = 0;
        int count = 0;
        while (index < months.length) {
            String monthLabel = months[index];
            if (monthLabel != null) {
                String monthNumber = monthLabel.substring(0, monthLabel.length() - 1);
                if (Integer.parseInt(monthNumber) >= startMonth) {
                    filtered[count] = monthLabel;
                    count++;
                }
            }
            ++index;
        }
        this.months = filtered;
    }

    public static int getCurrentYear() {
        String year = new SimpleDateFormat("yyyy").format(LoaderUtils.getTodayStart().getTime());
        return Integer.parseInt(year);
    }

    /**
     * True when the stored code is a no-season value or its year lies past the last year offered,
     * currentYear + yearOffset + 4. With offset 0 the list ends four years after this one, so a
     * stored year five ahead counts as default and the pickers start at index 0.
     */
    public final boolean isDefaultYear() {
        String seasonCode = this.loadSeasonCode();
        int year = Integer.parseInt(seasonCode.substring(0, seasonCode.length() - 2));
        return TextUtils.equals(seasonCode, "000000") || TextUtils.equals(seasonCode, "999999") || year > ChangeJobSeasonFragment.getCurrentYear() + this.yearOffset + 4;
    }

    /**
     * Reads the stored code fresh on each call; a missing activity or an empty value both give
     * 000000, so callers can always cut a year and a month from the result.
     */
    public final String loadSeasonCode() {
        CommonFragmentActivity activity = getBaseActivity();
        if(activity == null) {
            return "000000";
        }
        String seasonCode = new SearchPreferences(activity).changeJobSeason.readString();
        return TextUtils.isEmpty(seasonCode) ? "000000" : seasonCode;
    }

    /**
     * Rebuilds the month list for the selected year and reselects the month from seasonCode. With
     * no season yet, months start at today's month; for a real code, the first year in the list
     * starts at currentMonth and every later year offers all twelve. Does nothing until
     * onCreateView has filled years.
     */
    public final void refreshMonthPicker() {
        String[] years = this.years;
        if (years == null) {
            return;
        }

        this.months = getResources().getStringArray(R.array.change_job_season_month_array);

        NumberPicker yearPicker = this.yearPicker;
        if(yearPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
            throw null;
        }

        String year = years[yearPicker.getValue()];
        if(TextUtils.equals(this.seasonCode, "000000") || TextUtils.equals(this.seasonCode, "999999")) {
            String monthString = new SimpleDateFormat("M").format(LoaderUtils.getTodayStart().getTime());
            this.filterMonths(Integer.parseInt(monthString));
        } else {
            if(TextUtils.equals(year, years[0])) {
                this.filterMonths(currentMonth);
            } else {
                this.filterMonths(1);
            }
        }

        NumberPicker monthPicker = this.monthPicker;
        if(monthPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
            throw null;
        }
        monthPicker.setMinValue(0);
        if(this.months == null) {
            return;
        }

        monthPicker = this.monthPicker;
        if(monthPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
            throw null;
        }
        // The displayed values must always cover the picker's range, so the order of the two calls depends on growth
        if(monthPicker.getDisplayedValues() != null && monthPicker.getDisplayedValues().length < this.months.length) {
            monthPicker.setDisplayedValues(this.months);
            monthPicker.setMaxValue(this.months.length - 1);
        } else {
            monthPicker.setMaxValue(this.months.length - 1);
            monthPicker.setDisplayedValues(this.months);
        }

        monthPicker = this.monthPicker;
        if(monthPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
            throw null;
        }
        // The month is selected from the code with no change listener attached, and this fragment
        // is attached again once the value is placed.
        monthPicker.setOnValueChangedListener(null);
        // The last two digits are parsed, so a code ending in 04 looks up 4, the form used in the
        // labels; for 000000 this becomes 0, and selectMonth picks index 0. If that month is not
        // in the filtered list, the picker keeps the position it has after the range change.
        String code = this.seasonCode;
        String month = code.substring(code.length() - 2);
        this.selectMonth(String.valueOf(Integer.parseInt(month)));

        monthPicker = this.monthPicker;
        if(monthPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
            throw null;
        }

        monthPicker.setOnValueChangedListener(this);
    }

    /**
     * Moves the month picker to the label whose number text equals month; an empty value or one
     * below 1 selects index 0. The match is a string compare, so callers pass the number without
     * leading zeros; when nothing matches, the picker is left unchanged.
     */
    public final void selectMonth(String month) {
        String[] months = this.months;
        if(months == null) {
            return;
        }

        if(TextUtils.isEmpty(month) || Integer.parseInt(month) < 1) {
            NumberPicker monthPicker = this.monthPicker;
            if(monthPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
                throw null;
            }

            monthPicker.setValue(0);
        } else {
            int length = months.length;
            int index = 0;
            while(index < length) {
                String monthLabel = months[index];
                if(monthLabel != null) {
                    String monthNumber = monthLabel.substring(0, monthLabel.length() - 1);
                    if(TextUtils.equals(monthNumber, month)) {
                        NumberPicker monthPicker = this.monthPicker;
                        if(monthPicker == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
                            throw null;
                        }

                        monthPicker.setValue(index);
                        return;
                    }
                }
                ++index;
            }
        }
    }

    /**
     * Finds NumberPicker's private mSelectionDivider field by reflection and replaces it with a
     * ColorDrawable in the main color. If the field is absent the loop ends with no change, and an
     * exception while setting it is swallowed, leaving the default divider.
     */
    public final void setDividerColor(NumberPicker picker) {
        Field[] fields = NumberPicker.class.getDeclaredFields();
        int length = fields.length;
        int index = 0;
        while(index < length) {
            Field field = fields[index];
            if(!TextUtils.equals(field.getName(), "mSelectionDivider")) {
                ++index;
            } else {
                field.setAccessible(true);

                try {
                    field.set(picker, new ColorDrawable(ContextCompat.getColor(getBaseActivity(), R.color.main)));
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }

    /**
     * Rebuilds seasonCode from the two pickers: the year label minus its last character, then the
     * month number zero-padded to two digits with the Japan locale. A month label for 4 yields 04,
     * so year Y gives Y followed by 04. Returns with the code unchanged while the arrays are
     * unbuilt or the selected month slot is null.
     */
    public final void updateSeasonCode() {
        String[] years = this.years;
        if(years == null) {
            return;
        }

        String[] months = this.months;
        if(months == null) {
            return;
        }

        NumberPicker yearPicker = this.yearPicker;
        if(yearPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
            throw null;
        }

        String year = years[yearPicker.getValue()];
        if(year == null) {
            return;
        }

        NumberPicker monthPicker = this.monthPicker;
        if(monthPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
            throw null;
        }

        String monthLabel = months[monthPicker.getValue()];
        if(monthLabel == null) {
            return;
        }

        year = year.substring(0, year.length() - 1);
        Object[] formatArgs = new Object[1];
        String monthNumber = monthLabel.substring(0, monthLabel.length() - 1);
        formatArgs[0] = Integer.parseInt(monthNumber);
        monthLabel = String.format(LocaleConstants.JAPAN_LOCALE, "%1$02d", Arrays.copyOf(formatArgs, 1));
        this.seasonCode = year + monthLabel;
    }

    /**
     * Shows or hides the picker layout with the switch. Turning the switch on while the code is a
     * no-season value takes the pickers' current year and month as the code, so saving right away
     * stores a real season. When onCreateView checks the switch on first creation, years is still
     * null, so this call leaves the code as it is.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewGroup datePicker = this.datePickerLayout;
        if (datePicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("datePickerLayout");
            throw null;
        }
        if (isChecked) {
            datePicker.setVisibility(View.VISIBLE);
        } else {
            datePicker.setVisibility(View.GONE);
        }
        if (isChecked) {
            if (TextUtils.equals(this.seasonCode, "000000")) {
                this.updateSeasonCode();
            } else if (TextUtils.equals(this.seasonCode, "999999")) {
                this.updateSeasonCode();
            }
        }
    }

    /**
     * Only the finish button acts. With the switch off, the code is reset to 000000 so the stored
     * value records no season. The code is then stored, sent to ReproUtil, turned into a date for
     * a KarteUserTagEntity hope-time tag sent through KarteUtil.sendIdentify, and the screen is
     * popped.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseFragmentActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }

        if (view.getId() == R.id.change_job_season_finish_button) {
            SwitchCompat pickerSwitch = this.pickerSwitch;
            if (pickerSwitch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pickerSwitch");
                throw null;
            }

            if (!pickerSwitch.isChecked()) {
                this.seasonCode = "000000";
            }
            SearchPreferences searchPreferences = new SearchPreferences(activity);
            String seasonCode = this.seasonCode;
            searchPreferences.changeJobSeason.setString(seasonCode);
            ReproUtil.setCareerHopeTimeProfile(this.seasonCode);
            String currentscode = this.seasonCode;
            KarteUserTagEntity.Companion tagFactory = KarteUserTagEntity.Companion;
            Date timeByChangeJobSeason = tagFactory.createTimeByChangeJobSeason(currentscode);
            KarteUserTagEntity karteEntity = tagFactory.createHopeTime(timeByChangeJobSeason);
            KarteUtil.sendIdentify(karteEntity);
            activity.popFragmentIfAllowed();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        View rootView = layoutInflater.inflate(R.layout.fragment_change_job_season_setting, viewGroup, false);
        rootView.findViewById(R.id.change_job_season_finish_button).setOnClickListener(this);
        LoaderUtils.setHeaderText(rootView, this.getString(R.string.change_job_season_title));
        View foundView = rootView.findViewById(R.id.change_job_season_switch_compat);
        this.pickerSwitch = (SwitchCompat)foundView;
        // The listener is attached before setChecked below, so restoring the switch runs
        // onCheckedChanged and shows the picker layout.
        this.pickerSwitch.setOnCheckedChangeListener(this);

        foundView = rootView.findViewById(R.id.change_job_season_datepicker_layout);
        this.datePickerLayout = (ViewGroup)foundView;

        String seasonCode = this.loadSeasonCode();
        // Only a real stored season turns the switch on; for no-season values the switch and
        // layout keep their inflated state.
        if(!TextUtils.equals(seasonCode, "000000") && !TextUtils.equals(seasonCode, "999999")) {
            SwitchCompat pickerSwitch = this.pickerSwitch;
            if(pickerSwitch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pickerSwitch");
                throw null;
            }

            pickerSwitch.setChecked(true);
            ViewGroup calendar = this.datePickerLayout;
            if(calendar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("datePickerLayout");
                throw null;
            }

            calendar.setVisibility(View.VISIBLE);
        }

        foundView = rootView.findViewById(R.id.change_job_season_year_picker);
        this.yearPicker = (NumberPicker)foundView;
        foundView = rootView.findViewById(R.id.change_job_season_month_picker);
        this.monthPicker = (NumberPicker)foundView;
        NumberPicker picker = this.yearPicker;
        if(picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
            throw null;
        }

        this.setDividerColor(picker);
        picker = this.monthPicker;
        if(picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
            throw null;
        }

        this.setDividerColor(picker);
        String code = this.loadSeasonCode();
        this.seasonCode = code;
        // The year is everything before the last two characters and the month is the last two; for
        // 000000 both parse to 0.
        code = code.substring(0, code.length() - 2);
        int year = Integer.parseInt(code);
        String season = this.seasonCode;
        String season2 = season.substring(season.length() - 2);
        int month = Integer.parseInt(season2);
        int currentYear = getCurrentYear();
        String currentMonthtr = new SimpleDateFormat("M").format(LoaderUtils.getTodayStart().getTime());
        this.currentMonth = Integer.parseInt(currentMonthtr);
        // yearOffset is set only for a stored season in an earlier year, so the list reaches back
        // to it; a season stored two years back gives offset 2.
        if(!TextUtils.isEmpty(this.seasonCode) && !TextUtils.equals(this.seasonCode, "000000") && !TextUtils.equals(this.seasonCode, "999999")) {
            if(year < currentYear) {
                this.yearOffset = currentYear - year;
            }
            // A season already in the past limits the first year's months from the saved month on
            if(year < currentYear || year == currentYear && month < this.currentMonth) {
                this.currentMonth = month;
            }
        }
        // The list holds yearOffset + 5 labels counting up from currentYear - yearOffset. With
        // offset 2 that is seven labels: two past years, this year and four ahead. setMaxValue
        // below uses the last index, yearOffset + 4.
        this.years = new String[this.yearOffset + 5];
        int minYear = ChangeJobSeasonFragment.getCurrentYear() - this.yearOffset;
        int maxArrayLen = this.years.length;

        int i;
        for(i = 0; i < maxArrayLen; ++i) {
            String yearStr = this.getString(R.string.change_job_season_year_picker_value, Integer.valueOf(minYear));
            this.years[i] = yearStr;
            ++minYear;
        }

        picker = this.yearPicker;
        if(picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
            throw null;
        }

        picker.setMinValue(0);
        picker = this.yearPicker;
        if(picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
            throw null;
        }

        picker.setMaxValue(this.yearOffset + 4);
        picker = this.yearPicker;
        if(picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
            throw null;
        }

        picker.setDisplayedValues(this.years);
        // A default or out-of-range stored year starts at the first label. Otherwise the label
        // whose digits equal the stored year is chosen, and the picker stays at 0 if none matches.
        if(this.isDefaultYear()) {
            NumberPicker yearPicker = this.yearPicker;
            if(yearPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
                throw null;
            }

            yearPicker.setValue(0);
        } else {
            String savedCode = this.loadSeasonCode();
            savedCode = savedCode.substring(0, savedCode.length() - 2);
            int savedYear = Integer.parseInt(savedCode);
            String[] yearValues = this.years;
            int count = this.yearOffset + 5;
            i = 0;
            while(i < count) {
                String yearLabel = yearValues[i];
                if(yearLabel != null) {
                    String yearNumber = yearLabel.substring(0, yearLabel.length() - 1);
                    if(TextUtils.equals(yearNumber, String.valueOf(savedYear))) {
                        NumberPicker yearPicker = this.yearPicker;
                        if(yearPicker == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
                            throw null;
                        }

                        yearPicker.setValue(i);
                        break;
                    }
                }
                ++i;
            }
        }

        // refreshMonthPicker needs the year picker placed first, since it filters months by the
        // selected year. The month is then selected again from the stored code, or set to index 0
        // for default years.
        this.refreshMonthPicker();
        if(this.isDefaultYear()) {
            this.selectMonth("0");
        } else {
            String savedCode = this.loadSeasonCode();
            this.selectMonth(String.valueOf(Integer.parseInt(savedCode.substring(savedCode.length() - 2))));
        }

        picker = this.yearPicker;
        if(picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yearPicker");
            throw null;
        }

        picker.setOnValueChangedListener(this);
        picker = this.monthPicker;
        if(picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthPicker");
            throw null;
        }

        picker.setOnValueChangedListener(this);
        return rootView;

    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A year change rebuilds the month list first, because the first year may offer fewer
        // months; the code is then rebuilt from both pickers on any change.
        if (picker.getId() == R.id.change_job_season_year_picker) {
            this.refreshMonthPicker();
        }
        this.updateSeasonCode();
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.background_base;
    }
}
