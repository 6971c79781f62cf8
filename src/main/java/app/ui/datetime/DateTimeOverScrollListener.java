/*
 * Handles over-scroll reports from the picker's scroll view. Past a distance threshold it passes a
 * back press to the fragment's activity and reports the event as handled.
 */
package app.ui.datetime;

import android.view.View;

import app.ui.click.ClickListener;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/* 上方向へのオーバースクロールで画面を閉じる */
public final class DateTimeOverScrollListener implements ClickListener {
    public final DateTimeInputHost presenter;

    public DateTimeOverScrollListener(DateTimeInputHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onViewClick(View v, int byY) {
        boolean onBackPressed;
        boolean z = false;
        Intrinsics.checkNotNullParameter(v, "v");
        // Only byY below -100 acts: -150 triggers the back press and returns true, while -100 or
        // -50 returns false.
        if (byY < -100) {
            z = true;
        }
        onBackPressed = false;
        if (z) {
            BaseFragmentActivity myActivity = presenter.fragment.getBaseActivity();
            Intrinsics.checkNotNullExpressionValue(myActivity, "getMyActivity(...)");
            myActivity.onBackPressed();
            onBackPressed = true;
        } else if (z) {
            throw new NoWhenBranchMatchedException();
        }
        return onBackPressed;
    }
}
