package mapping;

import android.widget.NumberPicker;

import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;

/**
 * 時間ピッカーの値が変化した時に呼ばれるリスナ
 */
public final class TimeValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final RNNTimePicker timePicker;

    public TimeValueChangeListener(RNNTimePicker timePicker) {
        this.timePicker = timePicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int defaultValue = RNNTimePicker.DEFAULT_VALUE;
    }

}
