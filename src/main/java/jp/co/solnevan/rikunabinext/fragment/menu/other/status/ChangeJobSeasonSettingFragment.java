/*
 * Lets the user turn a planned job-change period on or off and pick its year and month, storing it
 * in preferences as a year followed by a two-digit month, with "000000" and "999999" both read as
 * no period set. onCreateView reads the stored value, builds the year labels and the month range,
 * and then selects the stored year and month. Picker changes go through onValueChange into
 * updateSavedValue, which rewrites savedYearMonth. That field is the shared working value:
 * updateMonthPicker reselects its month, the switch may fill it in, and onClick writes it back,
 * reports it and closes the screen.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.other.status;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.FeatureCache;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

/**
 * 転職時期画面
 *
 */
public class ChangeJobSeasonSettingFragment extends CommonFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener, CompoundButton.OnCheckedChangeListener {
	/** スイッチ */
	public SwitchCompat seasonSwitch;
	/** 日付ピッカーのレイアウト */
	public ViewGroup datePickerLayout;
	/** 年ピッカー */
	public NumberPicker yearPicker;
	/** 月ピッカー */
	public NumberPicker monthPicker;
	/** 年ラベル */
	public String[] yearLabels;
	/** 月ラベル */
	public String[] monthLabels;
	/** 先頭月 */
	public int startMonth;
	/** 現在時刻からのオフセット */
	public int yearOffset = 0;
	/** 保存年月 */
	public String savedYearMonth;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_change_job_season_setting, container, false);
		v.findViewById(R.id.change_job_season_finish_button).setOnClickListener(this);
		// ヘッダ
		String headerString = getBaseActivity().getString(R.string.change_job_season_title);
		TextView text = (TextView) v.findViewById(R.id.common_header_text);
		if (text != null) {
			text.setText(headerString);
		}

		// スイッチ
		seasonSwitch = (SwitchCompat) v.findViewById(R.id.change_job_season_switch_compat);
		seasonSwitch.setOnCheckedChangeListener(this);
		// 日付ピッカーのレイアウト
		datePickerLayout = (ViewGroup) v.findViewById(R.id.change_job_season_datepicker_layout);
		// スイッチの初期値セット
		if (!TextUtils.equals(getSavedSetting(), "000000") && !TextUtils.equals(getSavedSetting(),"999999")) {
			// The checked-change listener is already attached and reads datePickerLayout, so that
			// field must be set first. savedYearMonth is still null at this point, so the listener
			// does not call updateSavedValue, which would touch pickers that have not been looked
			// up yet.
			seasonSwitch.setChecked(true);
			datePickerLayout.setVisibility(View.VISIBLE);
		}

		// 年ピッカー、月ピッカーの初期化
		yearPicker = (NumberPicker) v.findViewById(R.id.change_job_season_year_picker);
		monthPicker = (NumberPicker) v.findViewById(R.id.change_job_season_month_picker);
		tintPickerDivider(yearPicker);
		tintPickerDivider(monthPicker);
		// 年の選択肢は今年から5年分(今年+4年)。保存値が過去の年であればその年から表示する
		savedYearMonth = getSavedSetting();
		// getSavedSetting never returns an empty string, so these parses also run on "000000" and
		// give year 0 and month 0. The last two characters are the month and everything before
		// them is the year.
		int savedYear = Integer.parseInt(savedYearMonth.substring(0, savedYearMonth.length() - 2));
		int savedMonth = Integer.parseInt(savedYearMonth.substring(savedYearMonth.length() - 2));
		int currentYear = getCurrentYear();
		startMonth = getCurrentMonth();
		if (!TextUtils.isEmpty(savedYearMonth)
				&& !TextUtils.equals(savedYearMonth, "000000")
				&& !TextUtils.equals(savedYearMonth, "999999")) {
			// 保存値がある場合
			if (savedYear < currentYear) {
				// A stored year in the past widens the year list backwards so it can still be
				// shown. For example, a value two years old gives yearOffset 2 and seven labels
				// starting two years ago.
				yearOffset = currentYear - savedYear;
			}
			if (savedYear < currentYear ||
					savedYear == currentYear && savedMonth < startMonth) {
				// When the stored period is before the current month, the first year's months
				// start at the stored month instead of the current one, so the stored month stays
				// selectable.
				startMonth = savedMonth;
			}
		}
		yearLabels = new String[5 + yearOffset];
		int year = getCurrentYear() - yearOffset;
		for (int i = 0; i < yearLabels.length; i++) {
			// Each label is the year followed by one trailing character; the other methods recover
			// the year by dropping that last character.
			yearLabels[i] = getBaseActivity().getString(R.string.change_job_season_year_picker_value, year++);
		}
		// 年ピッカーの表示設定
		yearPicker.setMinValue(0);
		yearPicker.setMaxValue(yearLabels.length - 1);
		yearPicker.setDisplayedValues(yearLabels);
		// 初期値選択
		if (isSeasonExpired()) {
			yearPicker.setValue(0);
		} else {
			String savedPeriod = getSavedSetting();
			int savedYear2 = Integer.parseInt(savedPeriod.substring(0, savedPeriod.length() - 2));
			for (int i = 0; i < yearLabels.length; i++) {
				// Compares each label's year digits with the stored year; if none matches, the
				// picker stays at index 0.
				if (TextUtils.equals(yearLabels[i].substring(0, yearLabels[i].length() - 1), String.valueOf(savedYear2))) {
					yearPicker.setValue(i);
					break;
				}
			}
		}

		// Runs after the year is selected because the month range depends on whether the first
		// year label is chosen.
		updateMonthPicker();
		if (isSeasonExpired()) {
			selectMonth("0");
		} else {
			String savedPeriod = getSavedSetting();
			// Parsing and turning the number back into a string strips a leading zero, because
			// selectMonth compares against label numbers such as "3", not "03".
			selectMonth(String.valueOf(Integer.parseInt(savedPeriod.substring(savedPeriod.length() - 2))));
		}


		// Listeners are attached last, so the selections made during setup cannot reach
		// onValueChange.
		yearPicker.setOnValueChangedListener(this);
		monthPicker.setOnValueChangedListener(this);

		return v;
	}

	/**
	 * 保存されている転職時期を文字列で返します。
	 */
	public final String getSavedSetting() {
		String period = new PreferenceRepository.Setup(getBaseActivity()).changeJobSeason.get();
		// An absent or empty preference is treated as "000000", so callers can always split off
		// the last two characters.
		return TextUtils.isEmpty(period) ? "000000" : period;
	}
	/**
	 * 現在の月を取得します。
	 */
	@SuppressLint("SimpleDateFormat")
	public final int getCurrentMonth() {
		// The current month is formatted with "M" and parsed back, giving 1 to 12 with no leading
		// zero.
		Calendar cal = AbTestUtil.SearchResultHopeRegister.getTodayStartCalendar();
		SimpleDateFormat sdformat = new SimpleDateFormat("M");
		String strs = sdformat.format(cal.getTime());
		return Integer.parseInt(strs);
	}

	/**
	 * 現在の年を取得します。
	 */
	@SuppressLint("SimpleDateFormat")
	public final int getCurrentYear() {
		Calendar cal = AbTestUtil.SearchResultHopeRegister.getTodayStartCalendar();
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy");
		String strs = sdformat.format(cal.getTime());
		return Integer.parseInt(strs);
	}

	/**
	 * 保存された転職時期が未設定、または選択肢の範囲外であるかどうかを判定します。
	 * @return 未設定または範囲外であればtrue
	 */
	public final boolean isSeasonExpired() {
		String savedPeriod = getSavedSetting();
		int savedYear = Integer.parseInt(savedPeriod.substring(0, savedPeriod.length() - 2));

		// Besides the two unset markers, a stored year greater than the current year plus
		// yearLabels.length minus 1 counts as out of range. With no offset, that means more than
		// four years ahead.
		if (TextUtils.equals(savedPeriod, "000000") || TextUtils.equals(savedPeriod,"999999")) return true;
		else if (savedYear > getCurrentYear() + yearLabels.length - 1) return true;

		return false;
	}

	/**
	 * 月ピッカー選択肢の範囲を変更します。
	 * monthLabelsに対して処理を実行するので、実行前に準備しておく必要があります。
	 * @param startMonth 選択肢の範囲の先頭月
	 */
	public final void filterMonthsFrom(int startMonth) {
		List<String> filteredList = new ArrayList<>();
		for (String month : monthLabels) {
			// Each label ends in one suffix character that is dropped before parsing. Months below
			// startMonth are removed, so startMonth 10 keeps only the labels numbered 10 or
			// higher.
			int targetMonth = Integer.parseInt(month.substring(0, month.length() - 1));
			if (targetMonth >= startMonth) {
				filteredList.add(month);
			}
		}
		// monthLabels is replaced by the shorter copy, which is why updateMonthPicker reloads the
		// full array before each filter.
		monthLabels = filteredList.toArray(new String[filteredList.size()]);
	}

	/**
	 * 月ピッカーを選択肢を更新します。
	 */
	public final void updateMonthPicker() {
		// 月選択肢の月の範囲を更新
		monthLabels = getResources().getStringArray(R.array.change_job_season_month_array);
		String selectedYearText = yearLabels[yearPicker.getValue()];
		// With no period set, the range starts at the current month. Otherwise the first year
		// label starts at startMonth and every later year starts at month 1.
		if (TextUtils.equals(savedYearMonth, "000000") || TextUtils.equals(savedYearMonth, "999999"))
			filterMonthsFrom(getCurrentMonth());

		else if (TextUtils.equals(selectedYearText, yearLabels[0]))
			filterMonthsFrom(startMonth);

		else filterMonthsFrom(1);

		// 月選択肢の表示更新
		monthPicker.setMinValue(0);
		// The two calls are ordered so the displayed array is never shorter than the picker's
		// range: a longer array is installed before the maximum is raised, and a shorter one only
		// after it is lowered. On the first call getDisplayedValues is null, so the maximum is set
		// first.
		if (monthPicker.getDisplayedValues() != null && monthPicker.getDisplayedValues().length < monthLabels.length) {
			monthPicker.setDisplayedValues(monthLabels);
			monthPicker.setMaxValue(monthLabels.length - 1);
		} else {
			monthPicker.setMaxValue(monthLabels.length - 1);
			monthPicker.setDisplayedValues(monthLabels);
		}
		// 初期値選択
		monthPicker.setOnValueChangedListener(null);
		selectMonth(String.valueOf(Integer.parseInt(savedYearMonth.substring(savedYearMonth.length() - 2))));
		monthPicker.setOnValueChangedListener(this);
	}

	/**
	 * 選択中の年月で保存用の値を更新します。
	 */
	public final void updateSavedValue() {
		int selectedYear = yearPicker.getValue();
		int selectedMonth = monthPicker.getValue();
		// For example, a year label with the digits 2030 and a month label numbered 3 give "2030"
		// + "03" = "203003", the same shape getSavedSetting returns.
		String year = yearLabels[selectedYear].substring(0, yearLabels[selectedYear].length() - 1);
		String month = monthLabels[selectedMonth].substring(0, monthLabels[selectedMonth].length() - 1);
		month = String.format(RikunabiNextConstants.JAPAN_LOCALE, "%1$02d", Integer.parseInt(month));
		savedYearMonth = new StringBuilder().append(year).append(month).toString();
	}

	/**
	 * ピッカーの線の色をメインカラーに変換します。
	 */
	public final void tintPickerDivider(NumberPicker picker) {
		// The divider is a private NumberPicker field reached by reflection. If the field is
		// absent nothing changes, and any failure while setting it is swallowed, leaving the
		// default divider.
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					pf.set(picker, new ColorDrawable(ContextCompat.getColor(getBaseActivity(), R.color.main)));
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	/**
	 * 月ピッカーで選択する月を選択します。
	 * monthLabelsに対して処理を実行するので、実行前に準備しておく必要があります。
	 * @param month 選択月
	 */
	public final void selectMonth(String month) {
		// Empty or zero input, as parsed from "000000", selects the first label. A month with no
		// matching label leaves the selection unchanged.
		if (TextUtils.isEmpty(month) || Integer.parseInt(month) < 1) {
			monthPicker.setValue(0);
			return;
		}

		for (int i = 0; i < monthLabels.length; i++) {
			String target = monthLabels[i].substring(0, monthLabels[i].length() - 1);
			if (TextUtils.equals(target, month)) {
				monthPicker.setValue(i);
				break;
			}
		}
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// A year change rebuilds the month range first, so updateSavedValue then reads a month
		// index that is valid for the new labels.
		if (picker.getId() == R.id.change_job_season_year_picker) {
			updateMonthPicker();
		}
		updateSavedValue();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.change_job_season_finish_button:
				// With the switch off, "000000" is stored whatever the pickers show.
				if (!seasonSwitch.isChecked()) {
					savedYearMonth = "000000";
				}
				new PreferenceRepository.Setup(getBaseActivity()).changeJobSeason.set(savedYearMonth);

				// After the value is saved, the feature cache is cleared and the same value is
				// sent to both profile services before the screen is popped.
				FeatureCache.clearCache(getBaseActivity());
				ReproUtil.setCareerHopeTimeProfile(savedYearMonth);
				KarteUtil.identifyHopeTime(savedYearMonth);
				getBaseActivity().popFragmentIfAllowed();
				break;
			default:
				break;
		}
	}

	@Override
	public int getStatusBarColor() {
		return R.color.background_base;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		datePickerLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		// 転職時期選択なしで時期選択のスイッチをオンにした場合、保存値を書き換える
		if (isChecked && (TextUtils.equals(savedYearMonth, "000000") || TextUtils.equals(savedYearMonth, "999999"))) {
			updateSavedValue();
		}
	}
}
