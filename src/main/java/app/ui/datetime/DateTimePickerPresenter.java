/*
 * Wires the date and time picker screen in its constructor. It finds the views, presets the time
 * picker from the hour after now, and attaches submit, close and over-scroll listeners that share
 * one DateTimeInputHost. Only the views are kept.
 */
package app.ui.datetime;

import android.view.View;

import java.util.Date;

import app.eldera.ClickDispatcher;
import app.eldera.HomeClickHandler;
import app.eventstore.KarteUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;

import mapping.ValueMapper;

public final class DateTimePickerPresenter {
    public final DateTimePickerViews views;

    public DateTimePickerPresenter(View rootView, DateTimeInputHost presenterInterface) {
        HomeClickHandler homeClickHandler;
        ClickDispatcher clickDispatcher;
        DateTimeOverScrollListener dateTimeOverScrollListener;
        DateTimePickerViews dateTimePickerViews;
        Intrinsics.checkNotNullParameter(presenterInterface, "presenterInterface");
        homeClickHandler = new HomeClickHandler(2, this, presenterInterface);
        clickDispatcher = new ClickDispatcher(presenterInterface, 4);
        dateTimeOverScrollListener = new DateTimeOverScrollListener(presenterInterface);
        dateTimePickerViews = new DateTimePickerViews(rootView);
        // 現在時刻の次の時（0〜23）
        int nextHour = (KarteUtilsKt.toCalendar(new Date()).get(11) + 1) % 24;
        RNNTimePicker timePicker = dateTimePickerViews.timePicker;
        // Throws NullPointerException here if the picker field is null.
        timePicker.getClass();
        // Hour 0 maps to 0 and other hours go through ValueMapper.DOUBLED. 1 is subtracted while
        // the picker is not initialized, so nextHour 0 gives -1 then and 0 afterwards.
        timePicker.setValue((nextHour == 0 ? 0 : ((Number) ValueMapper.DOUBLED.invoke(Integer.valueOf(nextHour))).intValue()) - (!timePicker.initialized ? 1 : 0));
        dateTimePickerViews.submitButton.setOnClickListener(homeClickHandler);
        dateTimePickerViews.closeButton.setOnClickListener(clickDispatcher);
        dateTimePickerViews.overScrollView.setOnOverScrolledListener(dateTimeOverScrollListener);
        this.views = dateTimePickerViews;
    }
}
