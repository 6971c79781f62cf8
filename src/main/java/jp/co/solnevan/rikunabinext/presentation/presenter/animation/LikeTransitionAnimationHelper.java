/*
 * Grows a copy of a list item from its on-screen position until it fills the display, drawn on a
 * transparent overlay added to the given container. startTransition places the copy at the
 * source's position relative to the container and binds data to it through the
 * NListAnimationHelper view holder. It then builds a translate-plus-resize set, adds the overlay
 * and starts the animation. LikeTransitionAnimationListener routes the animation's start to
 * onTransitionStart and its end to onTransitionEnd. Those methods hide the source, toggle the
 * Activity's isTransitionAnimating flag and call the callback. reset() undoes the on-screen
 * changes, and sourceView, animatedView and animating are the state these steps share.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.NListAnimationHelper;
import jp.co.solnevan.rikunabinext.presentation.view.animation.ResizeAnimation;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 「気になる」アニメーションを共通化したクラス。
 *
 * <p>
 * 本クラスはAnimation APIを使い、何もない透明なViewの上にアニメーションさせます。
 * 画面遷移が発生しないため、各アクティビティにアニメーション動作を追加するだけでOKです。
 * </p>
 *
 * @param <Data> リスナに渡すデータの型を指定する。
 */
public abstract class LikeTransitionAnimationHelper<Data> {
    public Context context;

    /** アニメーションで変形するViewを配置するコンテナ。 */
    public ViewGroup container;

    /** アニメーションをオーバーレイするView。 */
    public FrameLayout overlay;

    /** アニメーションさせるViewをコピーして、それを変形させる。 */
    public View animatedView;

    /** アニメーションの基点となるView。 */
    public View sourceView;

    /**
     * May be null; every call through it is checked first.
     */
    public Callback<Data> callback;

    /** アニメーション実行中フラグ。 */
    public boolean animating;

    /**
     * 遷移基点のViewからアニメーションを利用して別Viewに遷移するアニメーションイベントを受け取るインターフェース。 イベントが発生する順（#onTransitionStart() >
     * #onTransitionEnd）に呼び出される。
     *
     * @param <Data> リスナから受け取るデータの型を指定する。
     */
    public interface Callback<Data> {

        /** 基点から遷移先へのアニメーションが開始された際にコールされる。 */
        void onTransitionStart();

        /**
         * 遷移先へのアニメーションが終了した際にコールされる。
         *
         * @param data 指定されたDataそのもの。このDataを使ってNList内のアイテムに関する変更を反映させる。
         */
        void onTransitionEnd(Data data);
    }

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト。
     * @param container アニメーション実行する際に、画面全体を覆うオーバーレイを追加するViewGroup。
     * @param callback アニメーションのイベントを受け取るリスナ。
     */
    public LikeTransitionAnimationHelper(Context context, ViewGroup container, Callback<Data> callback) {
        this.context = context;
        this.container = container;
        this.callback = callback;

        // The overlay fills its parent with a transparent background. The empty click listener
        // makes it clickable, so touches land on the overlay instead of the views beneath it while
        // it is attached.
        overlay = new FrameLayout(context);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        overlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Do nothing.
            }
        });
        animating = false;
    }

    /**
     * アニメーション完了時に実行される。 サブクラスでオーバーライドする場合はsuperを呼び出すこと。
     *
     * @param data アニメーション開始時に渡されたData
     */
    @CallSuper
    public void onTransitionEnd(Data data) {
        // After reset() has cleared sourceView, a late end event returns here without touching the
        // Activity flag or calling the callback. onTransitionEnd does not detach the overlay or
        // show the source again; the copy stays on screen at full size until reset() runs.
        if (sourceView == null) {
            return;
        }
        // Activityのアニメーション中フラグを解除する。
        final BaseFragmentActivity activity = MastersUtil.findFragmentActivity(sourceView);
        if (activity != null) {
            activity.isTransitionAnimating = false;
        }
        if (callback != null) {
            callback.onTransitionEnd(data);
        }
        animating = false;
    }

    /**
     * アニメーション開始時に実行される。 サブクラスでオーバーライドする場合はsuperを呼び出すこと。
     */
    @CallSuper
    public void onTransitionStart() {
        // sourceView is non-null here because startTransition assigns it before the animation can
        // start.
        animating = true;
        // Activityにアニメーション中であることを設定する。
        {
            final BaseFragmentActivity activity = MastersUtil
                .findFragmentActivity(sourceView);
            if (activity != null) {
                activity.isTransitionAnimating = true;
            }
        }
        // The source is hidden so that only the moving copy is seen in its place.
        sourceView.setVisibility(View.INVISIBLE);

        if (callback != null) {
            callback.onTransitionStart();
        }
    }

    /**
     * アニメーションを中断し、実行前の状態に戻すための関数。 画面からアニメーションに関係のあるViewを全て削除する。
     */
    @CallSuper
    public void reset() {
        // The animation is cleared before the overlay's children are removed, so the copy stops
        // animating before it is detached.
        if (animatedView != null) {
            animatedView.clearAnimation();
            animatedView = null;
        }

        overlay.removeAllViews();
        container.removeView(overlay);

        // Restoring visibility undoes the INVISIBLE set in onTransitionStart, and clearing the
        // field makes any later onTransitionEnd return early.
        if (sourceView != null) {
            sourceView.setVisibility(View.VISIBLE);
            sourceView = null;
        }

        animating = false;
    }

    /**
     * アニメーションを実行する。
     *
     * <p>
     * アニメーション実行中の場合は何もしない。 リスナ呼び出しの詳細については#Callbackに記す。
     * </p>
     *
     * @param sourceView アニメーション基点となるView。
     * @param data リスナに渡すDataそのもの。
     * @param animationLayoutRes アニメーションで伸縮させるViewのlayout ID。
     */
    @CallSuper
    public void startFromLayout(View sourceView, Data data, @LayoutRes int animationLayoutRes) {
        // startTransition repeats this check, so the guard also holds when it is called directly.
        if (animating) {
            return;
        }

        // The view is inflated with a null root and so has no layout params; startTransition
        // supplies them when it adds the view to the overlay.
        startTransition(sourceView, data,
            View.inflate(context, animationLayoutRes, null));
    }

    /**
     * アニメションを実行する。
     *
     * <p>
     * 本メソッドは定型の「気になる」アニメーションを自動実行する。 `startFromLayout`はLayout Resourceを渡す関係上、細かいカスタマイズは難しいため、 本メソッドは実際に描画されるViewを指定する。
     * </p>
     *
     * @param sourceView 遷移の基点となるView。
     * @param data リスナに渡すDataそのもの。
     * @param animatedView アニメーションで伸縮させるための描画用のView。
     *     `ViewGroup#addView()`し、LayoutParamsや位置調整を行わず、他になにも描画されていないState。
     */
    @CallSuper
    public void startTransition(View sourceView, Data data, View animatedView) {
        if (animating) {
            return;
        }

        this.sourceView = sourceView;
        this.animatedView = animatedView;

        // 選択中に描画されるViewとして見せるためにClickやFocusを全て無効にする。
        this.animatedView.setClickable(false);
        this.animatedView.setFocusable(false);
        this.animatedView.setFocusableInTouchMode(false);

        // コンテナからの相対位置を計算する。
        int[] fromLocation = new int[2];
        sourceView.getLocationInWindow(fromLocation);
        int[] overlayLocation = new int[2];
        container.getLocationInWindow(overlayLocation);

        // This converts window coordinates into container coordinates. For example, a source at
        // (40, 500) in a container at (0, 200) gives (40, 300).
        fromLocation[0] -= overlayLocation[0];
        fromLocation[1] -= overlayLocation[1];

        this.animatedView.setX(fromLocation[0]);
        this.animatedView.setY(fromLocation[1]);

        // The copy starts with the source's current width and height, so the first frame matches
        // the item it replaces.
        overlay.addView(this.animatedView, new FrameLayout.LayoutParams(
            sourceView.getWidth(), sourceView.getHeight()));

        // 遷移前のViewをクローンしてアニメーションさせる。
        NListAnimationHelper helper = (NListAnimationHelper) this;
        {
            // クローン対象の実ViewにBindする。
            NListAnimationHelper.ViewHolder holder = helper.createViewHolder();
            // initView must run before bind so the holder has its child views when the data is
            // applied.
            holder.initView(this.animatedView);
            holder.bind(data);
        }

        // アニメーションを定義する。
        View animationView = this.animatedView;
        int fromWidth = sourceView.getWidth();
        int fromHeight = sourceView.getHeight();
        {
            // Passing true makes the set share its linear interpolator with both child animations.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new LinearInterpolator());

            // コンテナの原点へ移動させるため、正負を反転させる。
            TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                -animationView.getX(),
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                -animationView.getY());
            animationSet.addAnimation(translateAnimation);

            // The context must be an Activity for this cast. The display size in pixels becomes
            // the end size given to ResizeAnimation.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            ResizeAnimation resizeAnimation = new ResizeAnimation(
                animationView, fromWidth, size.x, fromHeight, size.y);
            animationSet.addAnimation(resizeAnimation);

            // The set's 300 ms duration applies to both children. Fill-after keeps the copy at its
            // final position and size after the animation ends.
            animationSet.setDuration(300);
            animationSet.setFillEnabled(true);
            animationSet.setFillAfter(true);

            animationSet.setAnimationListener(new LikeTransitionAnimationListener(this, data));

            // The overlay is attached just before the animation starts, so the copy is visible
            // from the first frame.
            container.addView(overlay);
            this.animatedView.startAnimation(animationSet);
        }
    }
}
