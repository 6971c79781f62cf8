/*
 * Looks up the five widgets of the date and time input layout once and keeps them as final fields
 * for the presenter. Each lookup is checked right away, so a root view lacking one of the ids
 * throws here rather than later. A view of another class fails at its cast.
 */
package app.ui.datetime;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.RNNDatePicker;
import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;

public final class DateTimePickerViews {
    public final RNNDatePicker datePicker;
    public final RNNTimePicker timePicker;
    public final Button submitButton;
    public final ImageView closeButton;
    public final OverScrollableScrollView overScrollView;

    public DateTimePickerViews(View rootView) {
        // rootView must be the inflated input_date_time layout, as DateTimeInputFragment passes
        // it; all five ids are searched within it.
        View findViewById = rootView.findViewById(R.id.input_date_date_picker);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.datePicker = (RNNDatePicker) findViewById;
        View findViewById2 = rootView.findViewById(R.id.input_date_time_picker);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.timePicker = (RNNTimePicker) findViewById2;
        View findViewById3 = rootView.findViewById(R.id.input_date_submit);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.submitButton = (Button) findViewById3;
        View findViewById4 = rootView.findViewById(R.id.input_date_close);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.closeButton = (ImageView) findViewById4;
        View findViewById5 = rootView.findViewById(R.id.input_date_over_scroll);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.overScrollView = (OverScrollableScrollView) findViewById5;
    }
}
