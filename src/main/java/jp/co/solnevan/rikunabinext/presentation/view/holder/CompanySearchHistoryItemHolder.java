/*
 * Holds the views and state of one company search history row and listens to its animations.
 * expanded picks which of defaultView and expandedView is shown, detached makes the animation
 * callbacks and the $1 to $4 listeners return early, and the animation fields are compared by
 * identity in onAnimationEnd to decide what to reset.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.CompanyHistoryDto;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;

public class CompanySearchHistoryItemHolder implements Animation.AnimationListener {

    public CompanyHistoryDto history;
    public View contentView;
    public View defaultView;
    public View expandedView;
    public TextView titleView;
    public MultipleTapGuard tapGuard;

    public Animation showItemAnimation;
    public Animation hideItemAnimation;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public AnimationSet animationSet;

    public boolean expanded = false;
    public boolean detached = false;
    public Context context;

    public CompanySearchHistoryItemHolder(Context context) {
        this.context = context;
    }

    /**
     * Collapsed rows make the content view clickable and show the default view; expanded rows turn
     * clicks off and show the expanded view.
     */
    public final void updateVisibility() {
        if (expanded) {
            contentView.setClickable(false);
            defaultView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);
        } else {
            contentView.setClickable(true);
            defaultView.setVisibility(View.VISIBLE);
            expandedView.setVisibility(View.GONE);
        }
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Example: when showItemAnimation ends, expandedView stays VISIBLE and the method returns
     * without the expanded check; when enterAnimation ends on a collapsed row, the content
     * animation is cleared and updateVisibility restores the collapsed layout. Any other animation
     * also reaches the expanded check.
     */
    public void onAnimationEnd(Animation animation) {
        if (detached) {
            return;
        }
        if (animation == showItemAnimation) {
            expandedView.setVisibility(View.VISIBLE);
            expandedView.clearAnimation();
            return;
        } else if (animation == hideItemAnimation) {
            // INVISIBLE rather than GONE keeps the expanded view's space in the layout.
            expandedView.setVisibility(View.INVISIBLE);
            expandedView.clearAnimation();
            return;
        } else if (animation == enterAnimation || animation == exitAnimation) {
            contentView.clearAnimation();
        }
        if (!expanded) {
            updateVisibility();
        }
    }

    /**
     * Declares no methods; the click listeners cast implementations to
     * CompanySearchHistoryHelper$2.
     */
    public interface Callback {
    }
}
