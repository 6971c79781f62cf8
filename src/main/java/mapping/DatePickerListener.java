package mapping;

import jp.co.solnevan.rikunabinext.presentation.view.RNNDatePicker;

/**
 * 日付ピッカーリスナークラス<br>
 * カレンダーUIの日付選択時に使用される
 */
public final class DatePickerListener implements LinkSpan {

    public final RNNDatePicker picker;

    public DatePickerListener(RNNDatePicker datePickerView) {
        this.picker = datePickerView;
    }

}
