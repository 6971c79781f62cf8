package mapping;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.collection.LineReader;
import app.util.sequence.FlatSequence;
import app.util.sequence.MappedSequence;
import app.util.sequence.SequenceMapper;
import app.util.sequence.SequenceUtils;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.sequences.Sequence;

import jp.co.solnevan.rikunabinext.presentation.view.RNNDatePicker;

/**
 * 日付クリックリスナークラス
 */
public final class DayClickListener implements View.OnClickListener {

    public final DayViewHolder holder;
    public final DayItem item;
    public final boolean selected;

    public DayClickListener(DayViewHolder holder, DayItem item, boolean selected) {
        this.holder = holder;
        this.item = item;
        this.selected = selected;
    }

    /**
     * 押下時処理
     *
     * @param it View
     */
    @Override
    public void onClick(View it) {
        boolean select = !selected;
        DatePickerListener datePickerListener = (DatePickerListener) holder.listener;
        LinkedHashSet selectedDays = datePickerListener.picker.selectedDays;
        // 選択済みの日と押下された日の位置を集める
        FlatSequence flatSequence = new FlatSequence(
                new LineReader(
                        new Sequence[]{
                                new MappedSequence(new LineReader(selectedDays, 2), ValueMapper.ITEM_VALUE),
                                new LineReader(new Object[]{item.position}, 0)
                        }, 0), SequenceMapper.IDENTITY_MAPPER
        );
        List<Number> selectedPosition = SequenceUtils.toList(flatSequence);
        RNNDatePicker datePicker = datePickerListener.picker;

        if (select) {
            if (datePicker.selectionMode.singleSelect) {
                datePicker.selectedDays.clear();
            }
            datePicker.selectedDays.add(this.item);
        } else if (!select) {
            if (!datePicker.selectionMode.allowDeselect) {
                return;
            }
            datePicker.selectedDays.remove(this.item);
        }

        for (Number position : selectedPosition) {
            RecyclerView.Adapter pickerAdapter = datePicker.getAdapter();
            if (pickerAdapter != null) {
                pickerAdapter.notifyItemChanged(position.intValue());
            }
        }
        datePicker.selectedDays.isEmpty();
    }

}
