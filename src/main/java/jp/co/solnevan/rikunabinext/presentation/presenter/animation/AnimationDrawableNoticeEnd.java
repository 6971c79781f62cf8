/*
 * Copies the frames of an existing AnimationDrawable and adds an end-of-animation notice. When
 * start() runs with a listener set, it posts a delayed task on mHandler that fires after the sum
 * of all frame durations. The listener must be assigned before start(), because a listener set
 * later is not notified for that run.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * AnimationDrawableにアニメーションの終了を監視できる機能を実装
 */
public class AnimationDrawableNoticeEnd extends AnimationDrawable {

    /**
     * コンストラクタ
     * 
     * @param animationDrawable 元になるAnimationDrawable
     */
    public AnimationDrawableNoticeEnd(AnimationDrawable animationDrawable) {
        // Each frame is copied with its own duration, in the same order. The source's one-shot
        // setting is not copied; the two-argument constructor sets it explicitly.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
        }
    }

    /**
     * @param animationDrawable 元になるAnimationDrawable
     * @param oneShot true plays the frames once and stops on the last one
     */
    public AnimationDrawableNoticeEnd(AnimationDrawable animationDrawable, boolean oneShot) {
        this(animationDrawable);
        setOneShot(oneShot);
    }

    // ===========================================================
    // Listener
    // ===========================================================

    /** アニメーション終了通知インターフェース */
    public interface OnAnimationStateListener {
        public void onAnimationEnd();
    }

    public OnAnimationStateListener animationStateListener;
    /**
     * new Handler() binds to the Looper of the thread that creates this object, so the end notice
     * runs on that thread.
     */
    public Handler mHandler = new Handler();

    // ===========================================================
    // Methods from AnimationDrawable
    // ===========================================================

    @Override
    public void start() {
        super.start();
        if (animationStateListener != null) {
            // 全フレームの表示時間の合計が経過した後に終了を通知する
            int duration = 0;
            // The delay covers one pass through the frames whatever the one-shot setting; for
            // example, frames of 100, 100 and 200 ms give a 400 ms delay.
            for (int i = 0; i < getNumberOfFrames(); i++) {
                duration += getDuration(i);
            }
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    animationStateListener.onAnimationEnd();
                }
            }, duration);
        }
    }
}
