package app.belritra;

import android.view.View;

/**
 * Holds the view that is made visible once the image has been shown.
 */
public final class ViewVisibilityCallback {
    /**
     * The dialog root, which onViewCreated leaves INVISIBLE until an image is set.
     */
    public final View view;

    public ViewVisibilityCallback(View view) {
        this.view = view;
    }
}
