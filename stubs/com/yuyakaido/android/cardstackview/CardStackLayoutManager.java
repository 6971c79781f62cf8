// Stand-in for the card stack view library (com.yuyakaido.android.cardstackview), which no registry here serves:
// NOT the real library, a small working replacement written from the app's calls. Lays out the adapter's items
// as a stack (the top card at d.f, up to c.b cards, each one below smaller and shifted), lets the top card be
// dragged and swipes it out past a third of the view, or sends it back, and swipes it when the app asks for the
// next position (smoothScrollToPosition) as c.j says. k() is the top card's view. The overlays named
// left_overlay, right_overlay, top_overlay and bottom_overlay in a card fade in as it is dragged their way.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    /** Past this share of the view's width (or height) a dragged card is swiped out. */
    private static final float SWIPE_THRESHOLD = 0.3f;
    private static final int RETURN_DURATION = 150;

    public final CardStackSetting c = new CardStackSetting();
    public final CardStackState d = new CardStackState();

    private final Context context;
    private final CardStackListener listener;
    private float dragX;
    private float dragY;
    private boolean swiping;
    private int appearedPosition = RecyclerView.NO_POSITION;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The view of the top card, or null when every card has been swiped. */
    public View k() {
        return findViewByPosition(d.f);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (d.f > count) {
            d.f = count;
        }
        int last = Math.min(d.f + Math.max(c.b, 1), count) - 1;
        // The deepest card first, so that the top card is drawn over the others.
        for (int position = last; position >= d.f; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            place(card, position - d.f);
        }
        View top = k();
        if (top != null && appearedPosition != d.f) {
            appearedPosition = d.f;
            listener.a(top, d.f);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return c.g && !swiping && d.f < getItemCount();
    }

    @Override
    public boolean canScrollVertically() {
        return c.h && !swiping && d.f < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A finger moving right scrolls by a negative dx: the card follows the finger.
        dragX -= dx;
        dragged();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragY -= dy;
        dragged();
        return dy;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || swiping || (dragX == 0 && dragY == 0)) {
            return;
        }
        Direction direction = dragDirection();
        if (ratio() >= SWIPE_THRESHOLD && c.f.contains(direction)) {
            SwipeAnimationSetting setting = c.j;
            swipe(direction, setting.duration, setting.interpolator);
        } else {
            sendBack();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position > getItemCount() || swiping) {
            return;
        }
        d.f = position;
        dragX = 0;
        dragY = 0;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position == d.f + 1 && d.f < getItemCount() && !swiping) {
            SwipeAnimationSetting setting = c.j;
            swipe(setting.direction, setting.duration, setting.interpolator);
        } else {
            scrollToPosition(position);
        }
    }

    /** Scales and shifts a card by its depth in the stack (0 for the top card, which follows the drag). */
    private void place(View card, int depth) {
        float shift = c.c * context.getResources().getDisplayMetrics().density;
        float side = c.a == StackFrom.Bottom ? 1f : c.a == StackFrom.Top ? -1f : 0f;
        if (depth == 0) {
            card.setTranslationX(dragX);
            card.setTranslationY(dragY);
            card.setRotation(getWidth() == 0 ? 0f : c.e * dragX / getWidth());
            card.setScaleX(1f);
            card.setScaleY(1f);
            showOverlays(card, dragX == 0 && dragY == 0 ? null : dragDirection(), ratio());
        } else {
            // While the top card is dragged, the cards below move up toward the place of the one above.
            float level = depth - Math.min(ratio() / SWIPE_THRESHOLD, 1f);
            float scale = 1f - level * (1f - c.d);
            card.setTranslationX(0f);
            card.setTranslationY(side * shift * level);
            card.setRotation(0f);
            card.setScaleX(scale);
            card.setScaleY(scale);
            showOverlays(card, null, 0f);
        }
    }

    private void dragged() {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            place(card, getPosition(card) - d.f);
        }
        if (dragX != 0 || dragY != 0) {
            listener.onCardDragging(dragDirection(), ratio());
        }
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    /** How far the top card is dragged, as a share of the view's width or height (0 to 1). */
    private float ratio() {
        float x = getWidth() == 0 ? 0f : Math.abs(dragX) / getWidth();
        float y = getHeight() == 0 ? 0f : Math.abs(dragY) / getHeight();
        return Math.min(Math.max(x, y), 1f);
    }

    private void swipe(Direction direction, int duration, android.animation.TimeInterpolator interpolator) {
        final View top = k();
        if (top == null) {
            return;
        }
        swiping = true;
        float toX = direction == Direction.Left ? -2f * getWidth() : direction == Direction.Right ? 2f * getWidth() : dragX;
        float toY = direction == Direction.Top ? -2f * getHeight() : direction == Direction.Bottom ? 2f * getHeight() : dragY;
        showOverlays(top, direction, 1f);
        top.animate()
                .translationX(toX)
                .translationY(toY)
                .rotation(direction == Direction.Left ? -c.e : direction == Direction.Right ? c.e : 0f)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        int position = d.f;
                        swiping = false;
                        dragX = 0;
                        dragY = 0;
                        listener.e(top, position);
                        d.f = position + 1;
                        listener.onCardSwiped(direction);
                        requestLayout();
                    }
                })
                .start();
    }

    private void sendBack() {
        final View top = k();
        dragX = 0;
        dragY = 0;
        if (top == null) {
            return;
        }
        top.animate()
                .translationX(0f)
                .translationY(0f)
                .rotation(0f)
                .setDuration(RETURN_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                        listener.f();
                    }
                })
                .start();
        showOverlays(top, null, 0f);
    }

    private static void showOverlays(View card, Direction direction, float ratio) {
        float alpha = Math.min(ratio / SWIPE_THRESHOLD, 1f);
        setAlpha(card, "left_overlay", direction == Direction.Left ? alpha : 0f);
        setAlpha(card, "right_overlay", direction == Direction.Right ? alpha : 0f);
        setAlpha(card, "top_overlay", direction == Direction.Top ? alpha : 0f);
        setAlpha(card, "bottom_overlay", direction == Direction.Bottom ? alpha : 0f);
    }

    private static void setAlpha(View card, String idName, float alpha) {
        // The overlays are the app's views: looked up by id name, as this library has no ids of its own.
        int id = card.getResources().getIdentifier(idName, "id", card.getContext().getPackageName());
        View overlay = id == 0 ? null : card.findViewById(id);
        if (overlay != null) {
            overlay.setAlpha(alpha);
        }
    }
}
