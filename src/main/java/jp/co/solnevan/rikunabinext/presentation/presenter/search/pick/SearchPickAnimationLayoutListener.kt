/*
 * Waits for the fragment container's first layout with a nonzero height, stores that height on the
 * presenter and replays an enter or exit that was requested too early. It unregisters itself once
 * it has a height, so this work runs once.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.view.ViewTreeObserver

class SearchPickAnimationLayoutListener(private val presenter: SearchPickAnimationPresenter) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val height = presenter.containerView.height
        // A zero height means layout is not done yet, so the listener stays registered for the
        // next layout pass.
        if (height == 0) {
            return
        }

        presenter.containerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The height is stored before the replay because enter and exit go back to waiting while
        // containerHeight is 0.
        presenter.containerHeight = height.toFloat()

        // Run any enter/exit request that arrived before the height was known
        when (presenter.status) {
            SearchPickAnimationPresenter.AnimationStatus.WAIT_ENTER -> {
                presenter.status =
                    SearchPickAnimationPresenter.AnimationStatus.READY
                presenter.enter(presenter.doWaitCallback)
            }
            SearchPickAnimationPresenter.AnimationStatus.WAIT_EXIT -> {
                presenter.status =
                    SearchPickAnimationPresenter.AnimationStatus.READY
                presenter.exit(presenter.doWaitCallback)
            }
            else -> {
                presenter.status =
                    SearchPickAnimationPresenter.AnimationStatus.READY
            }
        }
    }
}
