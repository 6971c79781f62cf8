package mapping;

import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.Locale;

import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;

/**
 * タイムフォーマッタ
 * 「00:00」形式で時間を表す
 */
public final class TimeFormatter implements NumberPicker.Formatter {

    @Override
    public String format(int value) {
        int defaultValue = RNNTimePicker.DEFAULT_VALUE;
        IntervalTime intervalTime = new IntervalTime(value);
        String formatted = String.format(Locale.JAPAN, "%02d:%02d", Arrays.copyOf(new Object[]{
                intervalTime.hourOfDay, intervalTime.minute}, 2));
        return formatted;
    }
}
