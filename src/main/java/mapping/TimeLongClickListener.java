package mapping;

import android.view.View;

import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;

/**
 * 時間項目の長押し時リスナークラス
 */
public final class TimeLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        int defaultValue = RNNTimePicker.DEFAULT_VALUE;
        return true;
    }
}
