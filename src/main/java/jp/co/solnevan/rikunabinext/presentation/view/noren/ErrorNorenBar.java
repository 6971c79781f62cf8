/*
 * Drives the error bar that slides down at the top of an activity. The constructor adds the given
 * layout to the activity's noren_container unless an error_noren view is already there, and leaves
 * it INVISIBLE. NorenBarLayout moves through NOTSHOW, then SHOWING while sliding in, then NOWSHOW
 * once its children are revealed. toggle uses that status either to show the bar or to set
 * hideRequested. Two static helpers send a message to the activity's other error display rather
 * than to this bar.
 */
package jp.co.solnevan.rikunabinext.presentation.view.noren;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.overlay.MessageOverlayView;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import provider.NotificationSettingsView;

public class ErrorNorenBar {
    public final @NonNull NorenBarLayout barLayout;

    public ErrorNorenBar(@NonNull NorenBarLayout barLayout, @NonNull BaseFragmentActivity activity) {
        ViewGroup container = activity.findViewById(R.id.noren_container);

        // 既に追加済みの場合は追加しない
        if (container.findViewById(R.id.error_noren) == null) {
            container.addView(barLayout);
        }

        this.barLayout = barLayout;
        // Set even when the layout was not added above.
        barLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the message in the activity's error bar, the one NotificationSettingsView shows.
     */
    public static void showMessageRes(BaseFragmentActivity activity, @StringRes int messageId) {
        NotificationSettingsView.showMessage(activity, messageId);
    }

    public static void showMessageText(BaseFragmentActivity activity, @NonNull String message) {
        // The view is enabled first, then given the text, then shown if the holder is ready, so
        // the message is in place before it appears.
        activity.enableErrorNorenView();
        ((MessageOverlayView) activity.errorNorenHolder.mView).setMessage(message);
        activity.errorNorenHolder.showIfReady();
    }

    public boolean toggle() {
        NorenBarLayout.NorenBarStatus status = barLayout.getStatus();
        // Refused while sliding in, which returns false. Every other state returns true.
        if (status == NorenBarLayout.NorenBarStatus.SHOWING) {
            return false;
        }
        if (status == NorenBarLayout.NorenBarStatus.NOWSHOW) {
            // No hide starts here. status stays NOWSHOW during a hide slide, so a toggle at that
            // point sets this flag and the slide's end shows the bar again instead of leaving it
            // NOTSHOW.
            barLayout.hideRequested = true;
        } else {
            barLayout.show();
        }
        return true;
    }

    public static class NorenBarLayout extends RelativeLayout {
        public NorenBarStatus status = NorenBarStatus.NOTSHOW;
        @Nullable public View.OnClickListener extraClickListener;
        /**
         * Read and cleared when a hide slide ends. A true value makes that end call show again.
         */
        public boolean hideRequested = false;
        public Runnable pendingTask;

        public NorenBarLayout(Context context) {
            super(context);
            inflate(context, R.layout.error_noren, this);
            View closeButton = findViewById(R.id.close);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared first so that an earlier toggle does not turn this close into a
                    // re-show. The extra listener then runs before the slide starts.
                    hideRequested = false;
                    View.OnClickListener listener = extraClickListener;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    hide();
                }
            });
        }

        public void show() {
            status = NorenBarStatus.SHOWING;
            setVisibility(VISIBLE);
            setChildVisibility(INVISIBLE);
            TranslateAnimation translateAnimation;
            translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, -1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F);
            // Example: a 48 px bar starts 48 px above its spot and slides down over 220 ms.
            translateAnimation.setDuration(220);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 80 ms after the slide, the children appear and the status becomes NOWSHOW.
                    // toggle refuses to act until then.
                    postDelayed(pendingTask = new Runnable() {
                        @Override
                        public void run() {
                            setChildVisibility(VISIBLE);
                            status = NorenBarStatus.NOWSHOW;
                            pendingTask = null;
                        }
                    }, 80);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(translateAnimation);
        }

        public void hide() {
            // Made VISIBLE so the slide can be seen even if the bar was INVISIBLE. status stays
            // unchanged until the slide ends.
            setVisibility(VISIBLE);
            setChildVisibility(INVISIBLE);
            TranslateAnimation translateAnimation;
            translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, -1.0F);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (hideRequested) {
                        show();
                    } else {
                        status = NorenBarStatus.NOTSHOW;
                        // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
                        setVisibility(INVISIBLE);
                    }
                    hideRequested = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(translateAnimation);
        }

        private void setChildVisibility(int visibility) {
            // Acts on the children of the inflated root, which must be a RelativeLayout for this
            // cast. With no root or no children it does nothing.
            RelativeLayout relativeLayout = (RelativeLayout) getChildAt(0);
            if (relativeLayout == null) {
                return;
            }
            if (relativeLayout.getChildCount() <= 0) {
                return;
            }
            for (int i=0; i < relativeLayout.getChildCount(); i++) {
                relativeLayout.getChildAt(i).setVisibility(visibility);
            }
        }

        public NorenBarStatus getStatus() {
            return status;
        }

        public void setExtraOnClickListener(@Nullable View.OnClickListener listener) {
            this.extraClickListener = listener;
        }

        public void setMessage(@StringRes int stringResId) {
            TextView textView = findViewById(R.id.message);
            textView.setText(stringResId);
        }

        public void setMessage(@NonNull String text) {
            TextView textView = findViewById(R.id.message);
            textView.setText(text);

            // API 26 では単純な改行方式を使う
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                textView.setBreakStrategy(0);
            }
        }

        /**
         * SHOWING means sliding in, and NOTSHOW means hidden. NOWSHOW means fully shown, and it is
         * also kept while a hide slide runs.
         */
        public enum NorenBarStatus {
            SHOWING, NOWSHOW, NOTSHOW;
        }
    }
}
