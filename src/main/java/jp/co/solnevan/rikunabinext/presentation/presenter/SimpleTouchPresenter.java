/*
 * Attaches a single touch listener to a set of views and forwards its gestures to an
 * OnTouchListener. The forwarding is crossed: a tap calls onRelease, a touch down calls onTap, and
 * a move calls onPress. Each handler returns true whether or not a listener was given.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

import jp.co.solnevan.rikunabinext.presentation.view.listener.SimpleTouchListener;

public final class SimpleTouchPresenter {

    public final Set<View> views;

    public final SimpleTouchListener touchListener;
    public final OnTouchListener listener;


    public SimpleTouchPresenter(View[] views, OnTouchListener listener) {
        this.listener = listener;
        // A HashSet, so a view passed more than once is stored only once. It still has the touch
        // listener set on it each time it appears.
        this.views = new HashSet<>();
        this.touchListener = new SimpleTouchListener() {
            @Override
            public boolean onTap(View view) {
                // The constructor parameter is captured here, not this.listener. A null listener
                // just leaves every gesture consumed.
                if (listener != null) {
                    listener.onRelease(view);
                }
                return true;
            }

            @Override
            public boolean onDown(View view) {
                if (listener != null) {
                    listener.onTap(view);
                }
                return true;
            }

            @Override
            public boolean onMoved(View view) {
                if (listener != null) {
                    listener.onPress(view);
                }

                return true;
            }
        };
        // Null entries in the array are skipped. A null array itself throws NullPointerException.
        for (View v : views) {
            if (v != null) {
                v.setOnTouchListener(this.touchListener);
                this.views.add(v);
            }
        }
    }

    public interface OnTouchListener {
        void onPress(View v);
        void onRelease(View v);
        void onTap(View view);
    }

}
