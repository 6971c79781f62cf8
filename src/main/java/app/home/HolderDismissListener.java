/*
 * Reacts to a balloon being dismissed by hiding the manual block of a schedule overlay's views.
 */
package app.home;

import android.view.View;

import app.balloon.DismissListener;

public final class HolderDismissListener implements DismissListener {
    public final com.bumptech.glide.manager.ScheduleOverlayViews holder;

    public HolderDismissListener(com.bumptech.glide.manager.ScheduleOverlayViews holder) {
        this.holder = holder;
    }

    /**
     * Hides holder.manualBlock with View.GONE and leaves holder.scheduleButton untouched.
     */
    @Override // app.balloon.DismissListener
    public void onDismiss() {
        ((View) this.holder.manualBlock).setVisibility(8);
    }
}
