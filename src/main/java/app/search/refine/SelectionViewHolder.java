/*
 * Caches a row's views, stored as the row view's tag for reuse.
 */
package app.search.refine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SelectionViewHolder {
    public View layout;

    public TextView label;

    public ImageView checkIcon;
}
