/*
 * Slides the fragment container into view from below and back out by animating translationY
 * between its measured height and 0 over 300 ms. The status field gates this: enter and exit
 * animate only from READY with a known height, and otherwise park their callback in doWaitCallback
 * under WAIT_ENTER or WAIT_EXIT. attachLayout sets containerView and registers the layout listener
 * that supplies the height and replays a parked request; the end of an enter animation also
 * replays a parked exit.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.animation.Animator
import android.app.Activity
import android.view.View
import jp.co.solnevan.rikunabinext.R

class SearchPickAnimationPresenter {

    enum class AnimationStatus {
        NONE,
        READY,
        WAIT_ENTER,
        WAIT_EXIT,
        ENTER,
        EXIT,
        EXITED
    }

    /**
     * From EXITED, any later enter or exit only parks, since both need READY.
     */
    var status: AnimationStatus = AnimationStatus.NONE
    var containerHeight: Float = 0f
    lateinit var containerView: View

    /**
     * Holds the single parked callback; a newer parked request replaces it, and each animation end
     * or cancel resets it to a no-op.
     */
    var doWaitCallback: () -> Unit = {}

    /**
     * Slides the activity's fragment container. Its height is read once it is laid out, and a
     * request made before that waits for it.
     */
    fun attachLayout(activity: Activity) {
        containerView = activity.findViewById(R.id.fragmentContainer)
        containerView.viewTreeObserver.addOnGlobalLayoutListener(SearchPickAnimationLayoutListener(this))
    }

    fun enter(doEntered: () -> Unit = {}) {
        val viewHeight = containerHeight
        // Example: enter() before layout sees NONE and height 0, so it parks as WAIT_ENTER; the
        // listener later sets READY and calls enter again with that callback.
        if (status != AnimationStatus.READY || viewHeight == 0f) {
            status = AnimationStatus.WAIT_ENTER
            doWaitCallback = doEntered
            return
        }

        status = AnimationStatus.ENTER

        containerView.apply {
            translationY = viewHeight
            visibility = View.VISIBLE
            animate().translationY(0f).setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        // An exit asked for mid-slide parked as WAIT_EXIT; it is captured before
                        // the reset and run last, when status is READY again, so exit can start.
                        val parkedExit = if (status == AnimationStatus.WAIT_EXIT) doWaitCallback else null
                        status = AnimationStatus.READY
                        doWaitCallback = {}
                        doEntered()
                        parkedExit?.let { exit(it) }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        status = AnimationStatus.READY
                        doWaitCallback = {}
                        doEntered()
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                }).start()
        }
    }

    fun exit(doExited: () -> Unit) {
        val viewHeight = containerHeight
        if (status != AnimationStatus.READY || viewHeight == 0f) {
            status = AnimationStatus.WAIT_EXIT
            doWaitCallback = doExited
            return
        }

        status = AnimationStatus.EXIT

        containerView.apply {
            translationY = 0f
            visibility = View.VISIBLE
            animate().translationY(viewHeight).setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        // End and cancel are treated alike: status becomes EXITED and doExited
                        // runs.
                        status = AnimationStatus.EXITED
                        doWaitCallback = {}
                        doExited()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        status = AnimationStatus.EXITED
                        doWaitCallback = {}
                        doExited()
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                .start()
        }
    }
}
