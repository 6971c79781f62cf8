/*
 * Animates a promotion balloon. showBalloon posts a delayed grow-and-fade-in and installs a tap
 * listener that posts a shrink-and-fade-out ending in hideBalloon. hideBalloon cancels both posted
 * tasks, stops animation and makes the view GONE. The hidden flag shared by these paths is only
 * ever set to true, so once hidden this instance never shows the balloon again.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

/**
 * ふきだし
 */
class BalloonPromotionPresenter {
    companion object {
        /**
         * Each Triple is (from, to, duration in ms), used for both scale axes or for alpha.
         */
        private val showAlpha = Triple(0.1f, 1.0f, 400L)
        private val showScale = Triple(0.1f, 1.0f, 300L)
        private val hideAlpha = Triple(1.0f, 0.0f, 400L)
        private val hideScale = Triple(1.0f, 0.0f, 300L)
    }

    /**
     * Kept so hideBalloon can remove tasks that are still queued on the view.
     */
    private var showTask: Runnable? = null
    private var hideTask: Runnable? = null
    private var hidden = false

    fun hideBalloon(view: View) {
        hidden = true
        showTask?.let { view.removeCallbacks(it) }
        showTask = null
        hideTask?.let { view.removeCallbacks(it) }
        hideTask = null
        view.clearAnimation()
        view.visibility = View.GONE
    }

    fun showBalloon(view: View, parameter: BalloonPromotion.Parameter) {
        if (hidden) return
        view.setOnClickListener {
            if (!hidden) {
                hideTask = Runnable {
                    val animationSet = AnimationSet(true)
                    // Pivots are fractions of the view's own size; with the defaults 0.5 and 1.0
                    // the balloon shrinks toward its bottom centre.
                    ScaleAnimation(hideScale.first, hideScale.second, hideScale.first, hideScale.second, Animation.RELATIVE_TO_SELF, parameter.pivotX, Animation.RELATIVE_TO_SELF, parameter.pivotY).also {
                        it.duration = hideScale.third
                        animationSet.addAnimation(it)
                    }
                    AlphaAnimation(hideAlpha.first, hideAlpha.second).also {
                        it.duration = hideAlpha.third
                        animationSet.addAnimation(it)
                    }
                    animationSet.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        // The set finishes with its longest child, the 400 ms fade.
                        override fun onAnimationEnd(animation: Animation?) {
                            hideBalloon(view)
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                    view.startAnimation(animationSet)
                    view.visibility = View.VISIBLE
                }
                view.postOnAnimation(hideTask)
            }
            // Set even when already hidden, so only the first tap posts a hide.
            hidden = true
        }
        showTask = Runnable {
            val animationSet = AnimationSet(true)
            ScaleAnimation(showScale.first, showScale.second, showScale.first, showScale.second, Animation.RELATIVE_TO_SELF, parameter.pivotX, Animation.RELATIVE_TO_SELF, parameter.pivotY).also {
                it.duration = showScale.third
                animationSet.addAnimation(it)
            }
            AlphaAnimation(showAlpha.first, showAlpha.second).also {
                it.duration = showAlpha.third
                animationSet.addAnimation(it)
            }
            view.startAnimation(animationSet)
            view.visibility = View.VISIBLE
        }
        // With the default 1000 ms delay the balloon starts growing one second after this call.
        view.postOnAnimationDelayed(showTask, parameter.showDelayMillis)
    }

}
