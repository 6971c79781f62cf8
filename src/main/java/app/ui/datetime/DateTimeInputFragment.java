/*
 * Fragment for the date and time input screen. It inflates the layout and lets
 * DateTimePickerPresenter wire the views through a DateTimeInputHost that points back at this
 * fragment. It also sends tracking events when ready and whenever its visibility changes.
 */
package app.ui.datetime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberFragment;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;

import jp.co.solnevan.rikunabinext.R;

/**
 * 日時選択フラグメント
 */
public final class DateTimeInputFragment extends MemberFragment {

    /**
     * Created together with the fragment, so listeners built from it can reach the fragment later.
     */
    public final DateTimeInputHost presenter = new DateTimeInputHost(this);

    @Override
    public void onFragmentReady() {
        TrackingEvents.sendEvent(getContext(), TrackingEvents.selectScheduleAtClose);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.input_date_time, container, false);
        Intrinsics.checkNotNull(inflate);
        DateTimeInputHost presenterInterface =  presenter;
        // The presenter is not stored; the listeners it sets on the views keep it reachable.
        new DateTimePickerPresenter(inflate, presenterInterface);
        return inflate;
    }

    @ColorRes
    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * 表示状態変更
     */
    @Override
    public void onVisibilityChanged(boolean show) {
        // Both events are sent for every change, whether show is true or false.
        TrackingEvents.sendEvent(getContext(), TrackingEvents.selectScheduleScreen);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
    }

}
