/*
 * Tracks the one balloon currently shown, holding its show runnable, hide runnable and setting,
 * and provides a main-thread handler for scheduling them. dismiss() cancels both runnables, hides
 * the container at once, completes the setting's task chain if it is not finished, and clears the
 * record. isShowing() is simply whether a record is held. Each setting stored here must be a
 * ReSetupHopeConditionTaskChain, because dismiss casts it to one.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation.balloon;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.util.chain.home.ReSetupHopeConditionTaskChain;
import jp.co.solnevan.rikunabinext.util.chain.home.TaskChain;

/**
 * 吹き出しアニメーション制御ヘルパ。
 */
public class BalloonAnimationHelper {
    /**
     * 吹き出し設定の基底インターフェース。
     */
    public interface BaseBalloonAnimationSetting {
    }

    /**
     * 利用側が実装する吹き出し設定のインターフェース。
     */
    public interface BalloonAnimationSetting extends BaseBalloonAnimationSetting {
    }

    /**
     * 現在進行中の吹き出しアニメーションの情報。
     */
    public static class BalloonAnimationImpl {
        /**
         * 吹き出しが出現するアニメーションのランナブル。
         */
        @NonNull
        public Runnable showRunnable;

        /**
         * 吹き出しを閉じるアニメーションのランナブル。
         */
        @NonNull
        public Runnable hideRunnable;

        /**
         * 表示に関する全パラメータに関する設定。
         */
        @NonNull
        public BaseBalloonAnimationSetting setting;

        /**
         * コンストラクタ。
         *
         * @param showRunnable 吹き出しが出現するアニメーション。
         * @param hideRunnable 吹き出しを閉じるアニメーションのランナブル。
         * @param setting 表示に関する全パラメータに関する設定。
         */
        public BalloonAnimationImpl(@NonNull final Runnable showRunnable, @NonNull final Runnable hideRunnable,
            @NonNull final BaseBalloonAnimationSetting setting) {
            this.showRunnable = showRunnable;
            this.hideRunnable = hideRunnable;
            this.setting = setting;
        }
    }

    /**
     * 吹き出しアニメーションを遅延実行するためのハンドラ。
     */
    @NonNull
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 表示中の吹き出しを閉じる。
     *
     * @param isForce 強制的に閉じるかを示すフラグ。
     * @return 閉じた場合は`true`。
     */
    public final boolean dismiss(final boolean isForce) {
        // 吹き出し表示中でない場合は処理しない。
        if (!isShowing()) {
            return false;
        }

        // 吹き出し表示に伴う各種ランナブルを取り消す。
        handler.removeCallbacks(animation.showRunnable);
        handler.removeCallbacks(animation.hideRunnable);

        // 直接的にレイアウトを非表示にする。
        final View container = ((ReSetupHopeConditionTaskChain) animation.setting).container;
        if (container != null) {
            // Clearing the animation stops any running scale or fade before the view is set to
            // GONE.
            container.clearAnimation();
            container.setVisibility(View.GONE);
        }

        // タスク完了する。
        final TaskChain completionTask = (ReSetupHopeConditionTaskChain) animation.setting;
        // The isFinished check keeps complete() from being called a second time on a chain that
        // has already finished.
        if (!completionTask.state.isFinished) {
            completionTask.complete();
        }
        // Dropping the record makes isShowing() false, so a repeated dismiss returns false without
        // doing anything.
        animation = null;
        return true;
    }


    /**
     * 現在表示中の吹き出しのアニメーション。
     */
    @Nullable
    public BalloonAnimationImpl animation;

    /**
     * 現在、吹き出しがあるかチェックする。
     *
     * @return 表示中の吹き出しが存在する場合は`true`。
     */
    public boolean isShowing() {
        return animation != null;
    }
}
