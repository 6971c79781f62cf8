/*
 * Receives top-edge over-scrolls, and returning true counts the event as delivered.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll;

import android.view.View;

public interface OnOverScrolledListener {
    boolean onOverScroll(View view, int overScrollDeltaY, boolean clampedY);
}
