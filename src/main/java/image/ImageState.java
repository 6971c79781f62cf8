/*
 * Drawable constant state that holds one Expression; each newDrawable call, with or without
 * Resources, builds a fresh Helper over this same object, so all those drawables share it.
 */
package image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ImageState extends Drawable.ConstantState {
    public final Expression state;

    public ImageState(Expression state) {
        this.state = state;
    }

    @Override
    public final Drawable newDrawable() {
        return new Helper(this);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new Helper(this);
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }
}
