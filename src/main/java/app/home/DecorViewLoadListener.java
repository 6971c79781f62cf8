/*
 * Attaches a BalloonView overlay to its decor view once an image load succeeds; on failure this
 * listener never adds the overlay.
 */
package app.home;

import android.view.ViewGroup;

import com.bumptech.glide.load.engine.GlideException;

import app.balloon.BalloonView;
import app.image.ImageLoadListener;

public final class DecorViewLoadListener implements ImageLoadListener {
    public final BalloonView overlay;

    public DecorViewLoadListener(BalloonView balloonView) {
        this.overlay = balloonView;
    }

    @Override // app.image.ImageLoadListener
    public void onLoadFailed(GlideException glideException) {
    }

    @Override // app.image.ImageLoadListener
    public void onResourceReady(Object obj) {
        ViewGroup viewGroup = this.overlay.decorView;
        viewGroup.addView(this.overlay);
        // Forces a redraw of the newly added overlay.
        this.overlay.invalidate();
    }
}
