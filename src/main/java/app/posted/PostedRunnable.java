package app.posted;

import android.view.View;
import android.view.ViewGroup;

import app.balloon.BalloonView;
import app.home.ScheduleOverlayController;
import app.prefs.BooleanPreference;
import com.bumptech.glide.manager.ScheduleOverlayViews;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

/**
 * The home screen's schedule tip, posted by InterviewPlanBellHandler once an interview plan is found: a balloon over
 * the schedule button (views.scheduleButton) on the activity's decor view, where ScheduleOverlayController.findScheduleOverlay looks
 * for it. The tip counts as shown once it is up; closing it moves the chain on.
 */
public final class PostedRunnable implements Runnable {

    private final ScheduleOverlayController chain;
    private final CommonFragmentActivity activity;
    private final ScheduleOverlayViews views;
    private final BooleanPreference shown;

    public PostedRunnable(ScheduleOverlayController chain, CommonFragmentActivity activity, ScheduleOverlayViews views,
            BooleanPreference shown, int kind) {
        this.chain = chain;
        this.activity = activity;
        this.views = views;
        this.shown = shown;
    }

    @Override
    public void run() {
        chain.pendingRunnable = null;
        BalloonView balloon = new BalloonView(activity, (View) views.scheduleButton, R.layout.manual_home_schedule,
                R.id.manual_home_schedule_image);
        balloon.setOnDismissListener(chain::complete);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(balloon);
        shown.setValue(true);
    }
}
