package com.bumptech.glide.manager;

/**
 * The two views of the home screen that the schedule overlay works with: a is the schedule button
 * (R.id.schedule_fab), b the manual block (R.id.manual_block). Filled once by
 * ScheduleOverlayController.showOverlay.
 */
public final class ScheduleOverlayViews {
    public Object a;
    public Object b;
}
