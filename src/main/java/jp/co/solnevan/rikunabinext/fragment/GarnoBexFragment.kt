/*
 * Shows a screen offering login, member registration or skip, and passes the choice to the host
 * activity through Callback. After the first layout, the image is moved up by its offset from the
 * splash image and then slides down; only when that slide ends do the three buttons fade in. Each
 * click disables all three buttons, logs the event and calls the callback, and enableButtons turns
 * them back on. Views are found through findCachedView, whose cache is cleared in onDestroyView.
 */
package jp.co.solnevan.rikunabinext.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.karte.android.tracking.Tracker
import java.util.HashMap
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.ALUtil.PAGE
import jp.co.solnevan.rikunabinext.util.log.SCEvents.FOLLOW_LOGIN
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * ログイン・会員登録・スキップを選択させるフラグメント
 */
class GarnoBexFragment : Fragment() {
    /**
     * Views by id, filled lazily by findCachedView and cleared in onDestroyView so views of a
     * destroyed layout are not returned.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * onResume sends the page-view logs only while this is false.
     */
    var tracked = false
    var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is set only if the host implements Callback; otherwise clicks are logged
        // but reach no one.
        if (context is Callback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_follow_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached host is neither kept nor called.
        callback = null
    }

    override fun onResume() {
        super.onResume()
        // All three page-view sends run on every resume while tracked stays false.
        if (!tracked) {
            SCLog.i(activity, FOLLOW_LOGIN.garnoBexPageView)
            Tracker.view("ViewOther", "\u4ed6\u306e\u753b\u9762")
            PushPermission.sendPageView(requireActivity(), PAGE.FOLLOW_LOGIN)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.loginButton) as Button).setOnClickListener(GarnoBexClickListener(0, this))
        (findCachedView(R.id.registerMemberButton) as Button).setOnClickListener(GarnoBexClickListener(1, this))
        (findCachedView(R.id.skipButton) as TextView).setOnClickListener(GarnoBexClickListener(2, this))

        //アニメーション
        this.view?.let { anchorView ->
            anchorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first call so the setup runs once, after views have measured
                    // positions and heights.
                    anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Offset between the two images, e.g. garnoBex image at y=400 and splash at
                    // y=300 gives 100.
                    val lHeightDiff = (findCachedView(R.id.garnoBexImage) as ImageView).y - (findCachedView(R.id.splashImage) as ImageView).y
                    // Spacer height plus login button height minus 20dp plus the offset, e.g. 200
                    // + 120 - 60 + 100 = 360 px. The next line moves the image up by the offset
                    // before the slide.
                    val targetPositionY = (findCachedView(R.id.imageBottomSpace) as Space).height + (findCachedView(R.id.loginButton) as Button).height - PushPermission.dpToPx(20) + lHeightDiff
                    (findCachedView(R.id.garnoBexImage) as ImageView).translationY = (findCachedView(R.id.garnoBexImage) as ImageView).translationY - lHeightDiff

                    (findCachedView(R.id.garnoBexImage) as ImageView).animate()
                            .setStartDelay(500)
                            .setDuration(500)
                            .setInterpolator(DecelerateInterpolator())
                            .translationY(targetPositionY)
                            .withEndAction {
                                // Runs only after the slide ends, so the buttons stay hidden until
                                // the image settles.
                                animateFadeIn(findCachedView(R.id.loginButton) as Button).start()
                                animateFadeIn(findCachedView(R.id.registerMemberButton) as Button).start()
                                animateFadeIn(findCachedView(R.id.skipButton) as TextView).start()
                            }
                            .start()
                }
            })
        }
    }

    /**
     * Needs the view to exist: findCachedView returns null otherwise, and casting null to Button
     * throws.
     */
    fun enableButtons() {
        (findCachedView(R.id.loginButton) as Button).isEnabled = true
        (findCachedView(R.id.registerMemberButton) as Button).isEnabled = true
        (findCachedView(R.id.skipButton) as TextView).isEnabled = true
    }

    /**
     * type 0, 1 and 2 mean login, register and skip; any other value does nothing.
     */
    private class GarnoBexClickListener(private val type: Int, private val fragment: GarnoBexFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    // Disabling first keeps a second tap from firing another callback.
                    disableButtons(fragment)
                    SCLog.i(fragment.getApplicationContext(), FOLLOW_LOGIN.garnoBexToSso)
                    fragment.callback?.onLogin()
                }
                1 -> {
                    disableButtons(fragment)
                    SCLog.i(fragment.getApplicationContext(), FOLLOW_LOGIN.garnoBexAtRegister)
                    fragment.callback?.onRegisterMember()
                }
                2 -> {
                    disableButtons(fragment)
                    SCLog.i(fragment.getApplicationContext(), FOLLOW_LOGIN.garnoBexToTutorial)
                    fragment.callback?.onSkip()
                }
            }
        }
    }

    interface Callback {
        fun onLogin()
        fun onRegisterMember()
        fun onSkip()
    }

    companion object {
        // ボタンを無効化
        private fun disableButtons(fragment: GarnoBexFragment) {
            (fragment.findCachedView(R.id.loginButton) as Button).isEnabled = false
            (fragment.findCachedView(R.id.registerMemberButton) as Button).isEnabled = false
            (fragment.findCachedView(R.id.skipButton) as TextView).isEnabled = false
        }

        // フェードインアニメーション
        private fun animateFadeIn(view: View): ViewPropertyAnimator {
            // Alpha is set to 0 before the view is shown so it doesn't flash at full opacity.
            view.alpha = 0F
            view.visibility = View.VISIBLE

            // The animator is returned unstarted, so the caller must call start().
            return view.animate().setDuration(300).setInterpolator(AccelerateDecelerateInterpolator()).alpha(1f)
        }
    }

    /**
     * Returns the cached view for id, or finds it in the fragment's root view and caches it.
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // The return inside the lambda exits findCachedView itself, so a missing root view or id
        // yields null and nothing is stored.
        return cache.getOrPut(id) { view?.findViewById(id) ?: return null }
    }
}
