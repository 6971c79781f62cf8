/*
 * A NumberPicker over the values 0 to 47 that shows each value through a TimeFormatter and reports
 * the current value as an hour of day and a minute through IntervalTime. The constructor centres
 * the content, blocks focus from its children, recolours the selection divider and sets click,
 * long-click and value-change listeners.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.NumberPicker;

import androidx.appcompat.widget.e;
import androidx.core.content.res.ResourcesCompat;

import app.push.PushToggleClickListener;

import java.lang.reflect.Field;

import jp.co.solnevan.rikunabinext.R;

import mapping.IntervalTime;
import mapping.TimeFormatter;
import mapping.TimeLongClickListener;
import mapping.TimeValueChangeListener;

public final class RNNTimePicker extends NumberPicker {

    public static final int DEFAULT_VALUE = 0;
    public final TimeFormatter formatter;
    public boolean initialized;

    public RNNTimePicker(Context context, AttributeSet attrs) throws IllegalAccessException {
        super(context, attrs);
        this.formatter = new TimeFormatter();
        int gravity = Gravity.CENTER;
        this.setGravity(gravity);
        this.setDescendantFocusability(393216);
        int minValue = 0;
        // A null theme resolves the colour without theme attributes.
        int dividerColor = ResourcesCompat.getColor(getResources(), R.color.divider_background_base, (Resources.Theme) null);
        // Recolor NumberPicker's private selection divider through reflection
        Field[] declaredFields = NumberPicker.class.getDeclaredFields();
        Field field = null;
        for (Field candidate : declaredFields) {
            if ("mSelectionDivider".equals(candidate.getName())) {
                field = candidate;
                break;
            }
        }
        if (field != null) {
            field.setAccessible(true);
            // Field.set can throw IllegalAccessException, which is why the constructor declares
            // it.
            field.set(this, new ColorDrawable(dividerColor));
        }
        this.setOnClickListener(new PushToggleClickListener(6));
        this.setOnLongClickListener(new TimeLongClickListener());
        this.setOnValueChangedListener(new TimeValueChangeListener(this));
        this.setFormatter(this.formatter);
        this.setMinValue(minValue);
        // Together with the minimum of 0, this gives 48 selectable values.
        this.setMaxValue(47);
        this.post(new e(this, 12));
    }

    /**
     * A new IntervalTime is built from the current value on each call, so getHourOfDay and
     * getMinute each read the value separately.
     */
    private IntervalTime getTime() {
        return new IntervalTime(this.getValue());
    }

    public final int getHourOfDay() {
        return getTime().hourOfDay;
    }

    public final int getMinute() {
        return getTime().minute;
    }

}
