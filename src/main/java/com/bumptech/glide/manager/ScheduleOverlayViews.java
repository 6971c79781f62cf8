package com.bumptech.glide.manager;

/**
 * The two views of the home screen that the schedule overlay works with: the schedule button
 * (R.id.schedule_fab) and the manual block (R.id.manual_block). Filled once by
 * ScheduleOverlayController.showOverlay.
 */
public final class ScheduleOverlayViews {
    public Object scheduleButton;
    public Object manualBlock;
}
