/*
 * Slides a message view in and out by its own height. show() and hide() start the animations, and
 * an AnimationEndListener completes each state change when its animation ends. status and
 * pendingShow are shared with that listener and with ClickDispatcher. If pendingShow is set while
 * a hide runs, the hide ends by sliding the view back in. The inner content stays invisible during
 * both animations.
 */
package app.overlay;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;

public final class MessageOverlayView extends RelativeLayout {
    public OnClickListener extraClickListener;
    /**
     * Null until the first show(). show() sets SHOWING, and only the end of a hide sets NOTSHOW,
     * so status still reads SHOWING while a hide is running.
     */
    public MessageState status;
    public boolean pendingShow;

    public MessageOverlayView(Context context) {
        super(context);
    }

    /**
     * Both overloads need a TextView with id message in this view's tree; otherwise findViewById
     * returns null and setText throws.
     */
    public void setMessage(@StringRes int resId) {
        ((TextView) findViewById(R.id.message)).setText(resId);
    }

    public void setMessage(@NonNull String text) {
        ((TextView) findViewById(R.id.message)).setText(text);
    }

    public static void showChildren(MessageOverlayView overlayView) {
        overlayView.setChildVisibility(View.VISIBLE);
    }

    private void setChildVisibility(int visibility) {
        // The first child must be a RelativeLayout, or a ClassCastException is thrown. A missing
        // or empty first child makes the call a no-op.
        RelativeLayout firstChild = (RelativeLayout) getChildAt(0);
        if (firstChild == null || firstChild.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < firstChild.getChildCount(); ++i) {
            firstChild.getChildAt(i).setVisibility(visibility);
        }
    }

    public final void show() {
        status = MessageState.SHOWING;
        setVisibility(View.VISIBLE);
        // Hides the inner content for the slide; showChildren is the shown path that makes it
        // visible again.
        setChildVisibility(View.INVISIBLE);

        // Slide in from above
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // A from-Y of -1.0 relative to self starts the view one full height above its place. For
        // example, a 120 px tall view starts at offset -120 and reaches 0 after 220 ms.
        anim.setDuration(220);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(new AnimationEndListener(this, 0));

        startAnimation(anim);
    }

    public final void hide() {
        // Made visible first so the slide-out is drawn even if the view was hidden; the end
        // handler then makes it invisible.
        setVisibility(View.VISIBLE);
        setChildVisibility(View.INVISIBLE);

        // Slide out upwards
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Kind 1 makes the end handler either re-show the view (when pendingShow is set) or mark
        // it NOTSHOW and make it invisible.
        anim.setAnimationListener(new AnimationEndListener(this, 1));

        startAnimation(anim);
    }

    public MessageState getStatus() {
        return status;
    }

    public void setExtraOnClickListener(@Nullable OnClickListener listener) {
        this.extraClickListener = listener;
    }
}
