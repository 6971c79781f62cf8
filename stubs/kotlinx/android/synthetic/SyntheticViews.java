// Stand-in for the view properties that the Kotlin Android Extensions compiler plugin (kotlinx.android.synthetic,
// gone from Kotlin 2) made for each layout: NOT the plugin. Finds a view by id in a fragment's view.
package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class SyntheticViews {
    private SyntheticViews() {
    }

    /** The view with this id in the fragment's view, or null when there is none (or no view yet). */
    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }
}
