/*
 * Click callback with a position; its boolean result tells ClickDebouncer whether to record the
 * click time.
 */
package app.ui.click;

import android.view.View;

public interface ClickListener {
    boolean onViewClick(View view, int i10);
}
