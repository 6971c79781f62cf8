/*
 * A SwipeRefreshLayout that steps out of touch handling while its ImageView child is visible. That
 * child is looked up once in the constructor. While it is shown, this layout does not intercept
 * and asks its parent not to intercept either. Otherwise it lets the parent intercept again and
 * returns SwipeRefreshLayout's own decision.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewGroupKt;
import androidx.privacysandbox.ads.adservices.java.internal.a_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

public final class NestedSwipeRefreshLayout extends SwipeRefreshLayout {

    public static final int DEFAULT_VALUE = 0;
    public final ImageView childImageView;

    public NestedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Find the first ImageView child of this layout
        Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
        View found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            View child = iterator.next();
            if (child instanceof ImageView) {
                found = child;
                break;
            }
        }
        childImageView = found != null ?
                (ImageView) found : null;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Called first in every case so SwipeRefreshLayout sees each event, even when its answer
        // is dropped.
        boolean superIntercepted = super.onInterceptTouchEvent(ev);
        boolean intercepted;
        boolean imageVisible = this.childImageView != null && this.childImageView.getVisibility() == View.VISIBLE;
        if (imageVisible) {
            // While the image is shown, keep the touch events away from the parent and this layout
            this.getParent().requestDisallowInterceptTouchEvent(true);
            intercepted = false;
        } else if (false) {
            throw new NoWhenBranchMatchedException();
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(false);
            intercepted = superIntercepted;
        }
        return intercepted;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(new a_2(18, listener, this));
    }

}
