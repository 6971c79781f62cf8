/*
 * Glide request listener that shows the manual layout once its image is ready. Both callbacks
 * return false, so Glide still handles the event itself, for example by delivering the drawable to
 * the target. On a failed load the layout is never shown.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.co.solnevan.rikunabinext.presentation.view.manual.ManualLayout;

public class SchedulePromotionTaskChain$3 implements RequestListener {
    public final ManualLayout layout;

    public SchedulePromotionTaskChain$3(SchedulePromotionTaskChain chain, ManualLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable)resource;
        this.layout.show();
        // Returning false leaves delivery of the resource to the target, in addition to the show()
        // call above.
        return false;
    }
}
