/*
 * Task in the home chain that fades a notice layout in and then out. run2 returns without calling
 * complete() unless pending is true. Otherwise it requires four date checks to pass: it must be
 * updating-jobs time, the notice must not already be stored as shown today, and two DateUtilKt
 * checks on the removal date must pass. If all pass, it posts a fade-in at 550 ms and a fade-out
 * at 2750 ms; only the end of the fade-out calls complete(), so the chain waits for the whole
 * display. If any check fails, it completes at once. layout must be set before run2 runs.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.Date;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.DateUtilKt;
import jp.co.solnevan.rikunabinext.util.RNNDateFormat;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

public class NotifyUpdateJobsTaskChain extends TaskChain{
    /**
     * run2 does nothing, and the chain does not advance, until this is set to true.
     */
    public boolean pending = false;
    public RelativeLayout layout;

    /**
     * Bound to the main looper, so both runnables and their animators run on the UI thread
     * whatever thread run2 runs on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void run2() {
        if (!pending) {
            return;
        }
        Context context = layout.getContext();
        Date date = new Date();
        boolean validDate = DateUtilKt.isUpdatingJobsTime(date);
        // Today's date in Japan time as yyyyMMdd is compared with the stored
        // "last_show_notify_time"; a missing value is null, so the check is false and the notice
        // is allowed.
        String now = RNNDateFormat.yyyyMMdd.formatJapan(date);
        boolean alreadyToRemove = now.equals(context.getSharedPreferences("pref_name_notify_update_jobs", Context.MODE_PRIVATE)
                .getString("last_show_notify_time", null));
        boolean showNotifyJobs = validDate && !alreadyToRemove && DateUtilKt.isRemoveDateWithinMonth(context, date) && !DateUtilKt.isDateRemoved(context,date);
        if (showNotifyJobs) {
            // Timeline: fade-in from 550 to 1050 ms, fully visible until 2750 ms, fade-out from
            // 2750 to 3250 ms.
            handler.postDelayed(showRunnable, 550);
            handler.postDelayed(hideRunnable, 2750);
        } else {
            complete();
        }
    }

    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Each runnable gives up quietly if layout was cleared before its delay ran out.
            if (layout == null) {
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view becomes visible when the fade starts, so the animation from alpha 0
                    // can be seen.
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //Analytics
                    SCLog.i(layout.getContext(), SCEvents.HOME.homeNoticeView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    };

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (layout == null) {
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The shown time is saved and the view removed from layout before complete()
                    // moves the manager on.
                    Context context = layout.getContext();
                    if (context == null) {
                        return;
                    }
                    AbTestUtil.SearchResultHopeRegister.saveNotifyUpdateJobsShownTime(context);
                    layout.setVisibility(View.GONE);
                    complete();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    };

}
