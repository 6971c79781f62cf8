/*
 * Builds a notice bar that slides down, plus its show and hide animations. The base constructor
 * inflates the wish-to-search layout and points its click, animation and completion callbacks at
 * the WishToSearchNorenBar subclass. It then wraps the layout in a NorenBarLayout that is added
 * hidden to the parent. NorenBarLayout shows by sliding in with its children hidden and reveals
 * them 150 ms after the slide ends. It hides by hiding the children, waiting 100 ms, then sliding
 * out. The bar and the layout each keep their own isLocked flag, and each flag only affects checks
 * in its own class.
 */
package jp.co.solnevan.rikunabinext.presentation.view.noren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;

/**
 * カスタムのれんバーの基底クラス
 */
public abstract class CustomNorenBar {
    /** のれんバーを追加する親ビュー */
    public ViewGroup parent;
    /** アニメーションを含んだのれんバー表示レイアウト */
    public NorenBarLayout barLayout;
    /** ツールチップのロック用 */
    public boolean isLocked;

    /**
     * のれんバーの抽象クラス
     * @param context   スクリーンコンテキスト（通常はActivity Instance）
     * @param parent    のれんバーを追加する親ビュー
     */
    public CustomNorenBar(Context context, ViewGroup parent) {
        this.parent = parent;

        // WishToSearchNorenBar のビューとアニメーションを設定する
        WishToSearchNorenBar wishToSearchBar = (WishToSearchNorenBar) this;
        View norenView = View.inflate(context, R.layout.noren_wish_to_search, null);
        // The whole bar and the settings container send their clicks to the same subclass
        // listener.
        norenView.setOnClickListener(wishToSearchBar);
        wishToSearchBar.container = norenView.findViewById(R.id.noren_wish_to_search_button_setting);
        wishToSearchBar.container.setOnClickListener(wishToSearchBar);
        wishToSearchBar.messageView = (TextView) norenView.findViewById(R.id.noren_wish_to_search_text_message);
        // Fades from fully transparent to opaque over 500 ms. It is only built and given its
        // listener here, not started.
        wishToSearchBar.animation = new AnimationSet(true);
        wishToSearchBar.animation.setInterpolator(new LinearInterpolator());
        wishToSearchBar.animation.setDuration(500);
        wishToSearchBar.animation.addAnimation(new AlphaAnimation(0.0F, 1.0F));
        wishToSearchBar.animation.setAnimationListener(wishToSearchBar);
        // Starts GONE so the bar takes no room in the parent until show runs.
        barLayout = new NorenBarLayout(context);
        barLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.accent_1));
        barLayout.setVisibility(View.GONE);
        // The layout later casts this listener to WishToSearchNorenBar to report that showing has
        // finished.
        barLayout.setOnCompleteListener(wishToSearchBar);
        barLayout.addView(norenView);
        // Full parent width, with the height wrapped to the inflated content.
        ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barLayout.setLayoutParams(linearLayoutParams);
        parent.addView(barLayout);

        isLocked = false;
    }

    /**
     * ツールチップを非表示にする
     * @param isAnimation   アニメーションを行う場合はtrue
     */
    public void hide(boolean isAnimation) {
        // Only this object's flag is checked here. barLayout keeps a separate isLocked, which its
        // own hide checks next.
        if (isLocked) {
            return;
        }
        barLayout.hide(isAnimation);
    }

    /**
     * のれんバーの表示レイアウト
     */
    public static class NorenBarLayout extends FrameLayout
            implements Animation.AnimationListener {
        /** アイテムの出現アニメーション */
        public AnimationSet showAnimation;
        /** 親の消滅アニメーション */
        public AnimationSet hideAnimation;

        /** ツールチップのロック用 */
        public boolean isLocked;

        public NorenBarLayout(@NonNull Context context) {
            super(context);

            if (showAnimation == null) {
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new LinearInterpolator());
                // Both animation sets report to this layout, which tells them apart by identity in
                // onAnimationEnd.
                animationSet.setAnimationListener(this);
                TranslateAnimation translateAnimation
                        = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(200);
                animationSet.addAnimation(translateAnimation);
                this.showAnimation = animationSet;
            }
            if (hideAnimation == null) {
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new LinearInterpolator());
                animationSet.setAnimationListener(this);
                TranslateAnimation translateAnimation
                        = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                translateAnimation.setDuration(200);
                animationSet.addAnimation(translateAnimation);
                this.hideAnimation = animationSet;
            }

            isLocked = false;
        }

        /**
         * ツールチップ内の子の表示状態を設定する
         */
        private void setChildVisibility(int visibility) {
            if (getChildCount() <= 0) {
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(visibility);
            }
        }

        public void hide(boolean isAnimation) {
            if (isLocked) {
                return;
            }
            // Already GONE means there is nothing to hide. An INVISIBLE bar still passes this
            // check.
            if (getVisibility() == GONE) {
                return;
            }
            if (isAnimation) {
                // The children vanish at once, and the empty bar slides out 100 ms later.
                setChildVisibility(INVISIBLE);
                postDelayed(pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        // A lock set during the delay skips the slide and leaves pendingAction
                        // pointing at this task.
                        if (isLocked) {
                            return;
                        }

                        startAnimation(hideAnimation);
                        pendingAction = null;
                    }
                }, 100);
            }
            else {
                // Without animation the bar simply goes GONE, and its children keep whatever
                // visibility they had.
                setVisibility(GONE);
            }
        }

        /**
         * ツールチップを表示する
         * @param isAnimation   表示・非表示のアニメーションを行う場合はtrue
         */
        public void show(boolean isAnimation) {
            if (isLocked) {
                return;
            }
            // Returns only when the bar is fully VISIBLE, so a bar that is GONE or INVISIBLE is
            // shown again.
            if (getVisibility() == VISIBLE) {
                return;
            }
            setVisibility(VISIBLE);
            // The children stay hidden while the empty bar slides in. They appear after the slide,
            // or right away below when there is no animation.
            setChildVisibility(INVISIBLE);
            if (isAnimation) {
                startAnimation(showAnimation);
            }
            else {
                // Without animation the children are shown at once. The listener must be a
                // WishToSearchNorenBar, or the cast throws.
                setChildVisibility(VISIBLE);
                OnCompleteListener completeListener = this.completeListener;
                if (completeListener != null) {
                    ((WishToSearchNorenBar) completeListener).onShowComplete(false);
                }
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // 何もない
        }

        /** 遅延実行中の処理 */
        public Runnable pendingAction;

        @Override
        public void onAnimationEnd(Animation animation) {
            // While locked, no end step runs, including clearAnimation.
            if (isLocked) {
                return;
            }

            if (animation == this.showAnimation) {
                // show アニメーションが終了したら一定時間後に子を表示する
                postDelayed(pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        if (isLocked) {
                            return;
                        }
                        // If any child is already visible, this run stops without clearing
                        // pendingAction or calling the listener.
                        boolean isChildVisible = false;
                        if (getChildCount() > 0) for (int i = 0; i < getChildCount(); i++) {
                            if (getChildAt(i).getVisibility() == VISIBLE) {
                                isChildVisible = true;
                                break;
                            }
                        }

                        // 有効 Visibility が検出された場合
                        if (isChildVisible) {
                            return;
                        }

                        setChildVisibility(VISIBLE);
                        pendingAction = null;

                        // onShowComplete(true) marks the animated path, while show without
                        // animation reports false.
                        OnCompleteListener completeListener = NorenBarLayout.this.completeListener;
                        if (completeListener != null) {
                            ((WishToSearchNorenBar) completeListener).onShowComplete(true);
                        }
                    }
                }, 150);
            }
            else if (animation == this.hideAnimation) {
                if (getVisibility() == GONE) {
                    return;
                }
                // The slide leaves no transform after it ends, so going GONE here keeps the bar
                // from reappearing at its resting spot.
                setVisibility(GONE);
            }
            // Reached after both hide and show. In the show case, the child reveal still runs
            // later from the posted task.
            clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Nullable
        public OnCompleteListener completeListener;

        public void setOnCompleteListener(@Nullable OnCompleteListener completeListener) {
            this.completeListener = completeListener;
        }

        /**
         * ツールチップを閉じるまたは開く処理が完了した際に通知を受け取るリスナー
         */
        public interface OnCompleteListener {
        }
    }
}
