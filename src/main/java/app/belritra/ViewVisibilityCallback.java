package app.belritra;

import com.squareup.picasso.Callback;

import android.view.View;

/**
 * Holds the view that is made visible once the image has been shown.
 */
public final class ViewVisibilityCallback implements Callback {
    /**
     * The dialog root, which onViewCreated leaves INVISIBLE until an image is set.
     */
    public final View view;

    public ViewVisibilityCallback(View view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.setVisibility(View.VISIBLE);
    }

    /** Without an image the dialog stays hidden. */
    @Override
    public void onError() {
    }
}
