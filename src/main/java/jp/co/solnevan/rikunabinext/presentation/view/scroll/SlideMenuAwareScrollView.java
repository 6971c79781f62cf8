/*
 * ScrollView that reports each vertical fling to registered listeners. Its constructor attaches a
 * TouchListener whose GestureDetector builds a ScrollEvent with a scaled speed and a direction.
 * The event goes first to onFlingNested on all listeners, then to onFlingStateChanged on all
 * listeners. Over-scroll effects and the vertical scroll bar are disabled from the start.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.RikunabiNextConstants;

/**
 * Subclass of ScrollView that listens to touch events and detects when the user performs a fling gesture.
 */
public class SlideMenuAwareScrollView extends ScrollView {

    /**
     * Listeners run in the order added, and changing this list from inside a callback makes the
     * for-each loop throw ConcurrentModificationException.
     */
    public final List<ScrollChangeListener> scrollListeners = new ArrayList<>();

    public SlideMenuAwareScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Installed through super, so a later setOnTouchListener call on this view replaces the
        // detector and fling reports stop.
        super.setOnTouchListener(new TouchListener(this));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        super.setVerticalScrollBarEnabled(false);
    }

    /**
     * Returns the height of the one child a ScrollView holds, the full content height; it throws
     * NullPointerException while no child is attached.
     */
    public int getTotalHeight() {
        return getChildAt(0).getHeight();
    }

    public interface ScrollChangeListener {
        void onFlingNested(ScrollView scrollView, ScrollEvent scrollEvent);
        void onFlingStateChanged(ScrollView scrollView, ScrollEvent scrollEvent);
    }

    public static class ScrollEvent {
        public float velocity;
        public Direction direction;

        @Override
        public String toString() {
            // Requires direction to be set, since name() on null throws.
            return String.format(RikunabiNextConstants.JAPAN_LOCALE, "%f, %s", velocity, direction.name());
        }
    }

    public enum Direction {
        UP,
        DOWN,
    }

    public static class TouchListener implements View.OnTouchListener {

        public final SlideMenuAwareScrollView scrollView;
        public final GestureDetector gestureDetector;

        public TouchListener(SlideMenuAwareScrollView scrollView) {
            this.scrollView = scrollView;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Requires an Activity context, otherwise this cast throws ClassCastException when the
            // view is inflated.
            Activity activity = (Activity) scrollView.getContext();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            gestureDetector = new GestureDetector(scrollView.getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Only flings whose vertical speed exceeds the horizontal one are reported.
                    if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                        return false;
                    }
                    if (e1 == null || e2 == null) {
                        return false;
                    }

                    // Both events are needed to measure the gesture duration, so a fling without
                    // them is dropped.
                    long time = e2.getEventTime() - e1.getEventTime();

                    ScrollEvent scrollEvent = new ScrollEvent();
                    // velocityY is pixels per second divided by the gesture length in
                    // milliseconds. A value of 2400 over 120 ms gives 20, reported as speed 2000
                    // with direction UP.
                    float velocity = velocityY / time;
                    scrollEvent.velocity = Math.abs(100 * velocity);
                    scrollEvent.direction = velocity < 0 ? Direction.DOWN : Direction.UP;

                    // One ScrollEvent instance is shared by both passes, so changes made by one
                    // listener are seen by later ones.
                    for (ScrollChangeListener scrollListener : scrollView.scrollListeners) {
                        scrollListener.onFlingNested(scrollView, scrollEvent);
                    }
                    for (ScrollChangeListener scrollListener : scrollView.scrollListeners) {
                        scrollListener.onFlingStateChanged(scrollView, scrollEvent);
                    }
                    return false;
                }
            });
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The detector only observes, and returning false lets ScrollView handle the touch
            // normally.
            gestureDetector.onTouchEvent(motionEvent);
            return false;
        }
    }
}
