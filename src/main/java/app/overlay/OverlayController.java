package app.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Shows the in-app message view over an activity's content until dismissed. */
public final class OverlayController {
    private final ViewGroup parent;
    private final View content;

    public OverlayController(Activity activity, View content) {
        this.parent = (ViewGroup) activity.getWindow().getDecorView();
        this.content = content;
        ViewGroup previous = (ViewGroup) content.getParent();
        if (previous != null) {
            previous.removeView(content);
        }
        parent.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the view off the activity; with keepHidden the view is also hidden until shown again. */
    public final void dismiss(boolean keepHidden) {
        parent.removeView(content);
        if (keepHidden) {
            content.setVisibility(View.INVISIBLE);
        }
    }
}
