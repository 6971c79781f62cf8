/*
 * Draws a row of up to six icon dots for the setup steps, with a bar between each dot and the
 * next. setItemList rebuilds the row through createItemView, which inflates each view and chains
 * it to the right of the previous one by its id from Id; the first dot is scaled up at once.
 * Dot.animateDot scales a dot up and can report the end of the animation. The Dot and Bar view
 * holders are cached in each view's tag, so each view's children are looked up only once.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

public class SetupNavigationView extends RelativeLayout {
    
    /**
     * Matches the six dot ids; five bars join them.
     */
    public static final int MAX_ITEM_COUNT = 6;

    /**
     * Each step kind carries the drawable used as its dot's icon.
     */
    public enum Item {
        FOCUS_POINT(R.drawable.ic_important),
        INCOME(R.drawable.ic_income),
        JOB_TYPE(R.drawable.ic_job),
        KODAWARI(R.drawable.ic_kodawari),
        CHANGE_JOB_SEASON(R.drawable.ic_period),
        AREA(R.drawable.ic_workplace);
        @DrawableRes
        public final int iconRes;

        Item(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }
    }

    /**
     * Called when a dot's scale animation ends.
     */
    public interface NavigationListener
    {
        void onAnimationEnd();
    }

    public SetupNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(MastersUtil.dpToPx(context, 20));
    }

    /*
     * ドットと棒線のViewID
     */
    public static class Id {
        /**
         * Index k holds the id of dot or bar k+1; the RIGHT_OF rules refer to these ids.
         */
        public static final int[] dotIds = new int[] {R.id.dot_1, R.id.dot_2, R.id.dot_3, R.id.dot_4, R.id.dot_5, R.id.dot_6};
        public static final int[] barIds = new int[] {R.id.bar_1, R.id.bar_2, R.id.bar_3, R.id.bar_4, R.id.bar_5};

    }

    /**
     * A bar is placed right of dot dotIdx-1 and a dot right of bar barIdx-1, while the first dot
     * gets no RIGHT_OF rule. item is read only for dots, whose icon comes from item.iconRes.
     */
    public final View createItemView(boolean isDot, @Nullable Item item, int barIdx, int dotIdx) {
        int[] ids = Id.barIds;
        int[] dotIds = Id.dotIds;

        @LayoutRes int viewLayout = isDot ? R.layout.setup_navigation_dot : R.layout.setup_navigation_bar;
        // Inflating with this as parent but without attaching yields the
        // RelativeLayout.LayoutParams needed by the cast below.
        View view = LayoutInflater.from(getContext()).inflate(viewLayout, this, false);

        // Viewの配置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (!isDot || dotIdx != 0) {
            final int leftView = isDot ? ids[barIdx - 1] : dotIds[dotIdx - 1];
            params.addRule(RelativeLayout.RIGHT_OF, leftView);
        }
        view.setLayoutParams(params);
        view.setId(isDot ? dotIds[dotIdx] : ids[barIdx]);
        if (isDot) {
            Dot.ViewHolder dotViewHolder = Dot.getViewHolder(view);
            dotViewHolder.iconView.setBackgroundResource(item.iconRes);

            // 先頭のドットは即座にオン状態にする
            if (dotIdx == 0) {
                // Duration 0 shows the first dot as already on.
                Dot.animateDot(view, true, null);
            }
        }
        return view;
    }

    /**
     * With three items this builds dot_1, then bar_1 right of dot_1 and dot_2 right of bar_1, then
     * bar_2 and dot_3. i advances only when a bar is made, and j once per item.
     */
    public void setItemList(@NonNull List<Item> items) {
        // More than six items throws RNNRuntimeException before any view is removed.
        if (items.size() > MAX_ITEM_COUNT) {
            throw new RNNRuntimeException("illegal size");
        }
        removeAllViews();
        setGravity(Gravity.CENTER);
        ArrayList<View> dotViews = new ArrayList<View>(items.size());
        ArrayList<View> barViews = new ArrayList<View>(items.size() - 1);
        int i = 0, j = 0;
        for (Item item : items) {
            if (dotViews.size() != 0) {
                View bar = createItemView(false, item, i++, j);
                barViews.add(bar);
            }
            View dot = createItemView(true, item, i, j);
            dotViews.add(dot);
            j++;
        }
        // Bars are added before dots, so the dots draw on top of the bars they touch.
        for (View v : barViews) {
            addView(v);
        }
        for (View v : dotViews) {
            addView(v);
        }
    }


    /**
     * ドットのアニメーション
     */
    public static class Dot {
        public static final Interpolator decelerateInterpolator = new DecelerateInterpolator(1.5f);
        public static final Interpolator accelerateInterpolator = new AccelerateInterpolator(1.5f);

        public static class ViewHolder {
            @NonNull
            public final View onView;
            @NonNull
            public final View iconView;

            ViewHolder(View view) {
                onView = MastersUtil.findViewOrThrow(view, R.id.on);
                iconView = MastersUtil.findViewOrThrow(view, R.id.icon);
            }
        }

        /**
         * Scales the whole view 2.5 times around its centre, and fillAfter keeps it at that size.
         * When isLoading is true the animation starts at once and lasts 0 ms; otherwise it starts
         * 300 ms later and runs for 250 ms. listener may be null.
         */
        public static void animateDot(final View view, boolean isLoading, final NavigationListener listener) {
            ScaleAnimation s = new ScaleAnimation(1f, 2.5f,
                    1f, 2.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            // 即時表示の場合はアニメーション時間を0にする
            s.setDuration(isLoading ? 0 : 250);
            // 最後の状態を保持させる
            s.setFillAfter(true);
            s.setInterpolator(decelerateInterpolator);

            s.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The on view and the icon become visible as soon as scaling begins, including
                    // the zero-length case.
                    getViewHolder(view).onView.setVisibility(View.VISIBLE);
                    getViewHolder(view).iconView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            if (isLoading) {
                view.startAnimation(s);
            } else {
                // The Handler is bound to the main looper, so the delayed start runs on the UI
                // thread whichever thread calls this.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.startAnimation(s);
                            }
                        }, 300);
            }

        }

        /**
         * Builds the holder lazily and stores it in the view's tag, so findViewOrThrow runs once
         * per view; the tag must not hold another type.
         */
        public static ViewHolder getViewHolder(@NonNull View view) {
            ViewHolder vh = (ViewHolder)view.getTag();
            if (vh == null) {
                vh = new ViewHolder(view);
                view.setTag(vh);
            }
            return vh;
        }
    }

    /**
     * 棒線のアニメーション
     */
    public static class Bar {
        public static final Interpolator barInterpolator = new DecelerateInterpolator(1.0f);

        public static class ViewHolder {
            @NonNull
            public final View onView;
            public ViewHolder(View view) {
                onView = MastersUtil.findViewOrThrow(view, R.id.on);
            }
        }
    }

}
