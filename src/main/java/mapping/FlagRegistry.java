/*
 * Creates and fills the date picker's calendar cells: createViewHolder inflates the layout for the
 * constant's kind and wraps it in the matching holder, and bind then fills that holder from a
 * CalendarItem. bind casts both holder and item to its kind's classes, so both must come from the
 * same constant. Day cells read their selection state from the picker they reach through the
 * holder's listener.
 */
package mapping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import jp.co.solnevan.rikunabinext.R;

/**
 * The kinds of cell of the date picker's calendar. viewType is the ordinal, so the adapter maps a
 * view type back with values()[viewType].
 */
public enum FlagRegistry {
    BLANK_DAY,
    DAY,
    MONTH;

    /**
     * Moving or inserting a constant changes the view type of every constant after it.
     */
    public final int viewType = ordinal();

    public BaseViewHolder createViewHolder(ViewGroup parent, LinkSpan listener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (this) {
            case DAY:
                return new DayViewHolder(inflater.inflate(R.layout.rnn_cal_day_item, parent, false), listener);
            case MONTH:
                return new TextViewHolder(inflater.inflate(R.layout.rnn_cal_month_item, parent, false));
            default:
                return new SpacerViewHolder(inflater.inflate(R.layout.rnn_cal_blank_item, parent, false));
        }
    }

    public void bind(BaseViewHolder holder, CalendarItem item) {
        switch (this) {
            case DAY: {
                DayViewHolder dayHolder = (DayViewHolder) holder;
                DayItem day = (DayItem) item;
                // The listener given to createViewHolder for DAY must be a DatePickerListener, or
                // this cast throws.
                DatePickerListener listener = (DatePickerListener) dayHolder.listener;
                boolean selected = listener.picker.selectedDays.contains(day);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(day.date);
                dayHolder.label.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                dayHolder.label.setEnabled(day.enabled);
                dayHolder.label.setSelected(selected);
                dayHolder.background.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                // Disabled days get a null listener, which also clears one left behind on a
                // recycled view. The click listener keeps whether the day was selected at bind
                // time.
                dayHolder.itemView.setOnClickListener(day.enabled ? new DayClickListener(dayHolder, day, selected) : null);
                break;
            }
            case MONTH: {
                MonthItem month = (MonthItem) item;
                ((TextViewHolder) holder).label.setText(
                        holder.context.getString(R.string.rnn_calendar_month, month.year, month.month));
                break;
            }
            default:
                break;
        }
    }
}
