/*
 * Controls the home-screen balloon that asks the user to set up hope conditions again.
 * attachFragment enables the chain and, if the chain is running and no balloon is showing, binds
 * the views through findViews and calls run2. run2 decides visibility from in-memory flags and
 * from the "ReSetupHomeCondition" preferences. It then either completes the chain or starts show
 * and hide runnables through BalloonAnimationHelper, passing this object as the animation setting.
 * onStop drops the view references, and setCompleted writes the completion flag that run2 reads.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.content.Context
import android.graphics.PointF
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Space

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.parser.isHopeSettingDesignEnabled
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.balloon.BalloonAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.balloon.BalloonHideRunnable
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.balloon.BalloonShowRunnable
import jp.co.solnevan.rikunabinext.util.AbTestUtil

/**
 * ホーム画面の希望条件再設定の吹き出しをコントロールします。
 */
open class ReSetupHopeConditionTaskChain : TaskChain(), BalloonAnimationHelper.BalloonAnimationSetting {

    /**
     * Stays false until attachFragment, so an earlier run2 returns without completing the chain.
     */
    @JvmField var enabled: Boolean = false
    @JvmField var container: ViewGroup? = null
    @JvmField var spacer: Space? = null
    /**
     * Only setHidden changes this, and only to true; nothing here sets it back to false.
     */
    @JvmField var hidden: Boolean = false
    /**
     * run2 shows the balloon only while this is true.
     */
    @JvmField var balloonReady: Boolean = false

    @JvmField val balloonHelper = BalloonAnimationHelper()


    override fun run2() {
        if (!enabled) {
            return
        }
        // The context is null before findViews or after onStop; the balloon is then treated as not
        // visible and the chain completes.
        val context = getContainerContext()

        val isVisible = if (context != null) {
            val preferences = context.getSharedPreferences("ReSetupHomeCondition", Context.MODE_PRIVATE)
            val isCompleted = preferences.getBoolean(PreferenceKey.ReSetupHomeCondition.IsCompleted.key, false)
            val threshold = preferences.getLong(PreferenceKey.ReSetupHomeCondition.Threshold.key, 0L)
            val now = AbTestUtil.SearchResultHopeRegister.getNow().time
            // Visible only if not hidden, balloon ready, not completed and the threshold is not
            // after now; for example, a threshold of 0 with the other flags clear shows the
            // balloon.
            !(hidden || !balloonReady || isCompleted || threshold > now)
        } else {
            false
        }

        if (!isVisible) {
            complete()
        } else {
            val spacer = this.spacer
            if (spacer != null) {
                // The spacer is shown only when no search condition is specified; it is looked up
                // only for the non-pink layout.
                spacer.visibility = if (hasSpecifiedCondition()) View.GONE else View.VISIBLE
            }

            with (balloonHelper) {
                // Skipping this while a balloon is already showing avoids building a second
                // animation over the first.
                if (!isShowing) {
                    val hideAction = BalloonHideRunnable(this, this@ReSetupHopeConditionTaskChain)
                    val showAction = BalloonShowRunnable(this, this@ReSetupHopeConditionTaskChain, hideAction)
                    animation = BalloonAnimationHelper.BalloonAnimationImpl(showAction, hideAction, this@ReSetupHopeConditionTaskChain)
                    // A zero delay still runs the show action on a later handler pass, not inside
                    // run2.
                    handler.postDelayed(showAction, 0L)
                }
            }
        }
    }

    override fun onStop() {
        // After this, getContainerContext returns null, so a later run2 completes the chain
        // without showing anything.
        container = null
        spacer = null
    }

    /**
     * レイアウトから必要なViewの参照を取得。
     */
    open fun findViews(root: View) {
        val context = root.context ?: return
        // In the pink design the spacer is not looked up and keeps its previous value.
        if (context.isHopeSettingDesignEnabled()) {
            container = (root.findViewById<ViewGroup>(R.id.home_re_setup_hope_condition_pink)).apply {
                visibility = View.GONE
            }
        } else {
            container = (root.findViewById<ViewGroup>(R.id.home_re_setup_hope_condition)).apply {
                visibility = View.GONE
            }
            spacer = root.findViewById(R.id.home_re_setup_hope_condition_space)
        }
    }

    /**
     * ホーム画面と紐づける。この流れを通さないとうまく表示されない可能性があります。
     * @param fragment ホーム画面
     */
    open fun attachFragment(fragment: HomeFragment) {
        enabled = true
        // Binding happens only while the task is running, so attaching after completion or
        // cancellation just sets enabled.
        if (!balloonHelper.isShowing && state == TaskState.RUNNING) {
            findViews(fragment.rootView)
            run2()
        }
    }

    /**
     * 非表示にされたかどうかを設定し、吹き出しを閉じる。
     */
    open fun setHidden(hidden: Boolean) {
        if (hidden) {
            this.hidden = true
        }
        // The balloon is dismissed even when hidden is false, but the flag is not cleared.
        balloonHelper.dismiss(true)
    }

    fun getContainerContext(): Context? = container?.context

    private fun hasSpecifiedCondition(): Boolean {
        return getContainerContext()?.let { context ->
            val preferences = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
            val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val oldCondition = GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.OldAppWishCondition,
                defaultPreferences,
                AppWishSearchCondition()
            )
            val condition = GsonPreferenceAccessor(
                PreferenceKey.SearchCondition.AppWishCondition,
                preferences,
                AppWishSearchCondition()
            )
            // 旧形式の希望条件だけが残っていれば新形式へ移行する。
            if (!condition.hasValue() && oldCondition.hasValue()) {
                condition.setValue(oldCondition.getValue())
                oldCondition.remove()
            }
            // Returns false when there is no container context, so the spacer is then made
            // visible.
            SearchCondition(condition.getValue()).isSpecified()
        } ?: false
    }

    companion object {

        @JvmField
        val balloonPivot = PointF(0.91f, 0.0f)

        /**
         * 「再設定してください」の完了状態を設定する。
         * @param context コンテキスト
         * @param value 完了状態
         */
        @JvmStatic
        fun setCompleted(context: Context, value: Boolean) {
            // Writes to the same preferences file and key that run2 reads, so setting true keeps
            // the balloon from appearing.
            val preferences = context.getSharedPreferences("ReSetupHomeCondition", Context.MODE_PRIVATE)
            val isCompleted = BooleanPreferenceAccessor(PreferenceKey.ReSetupHomeCondition.IsCompleted, preferences, false)
            isCompleted.set(value)
        }
    }
}
