/*
 * Drives a single card stack that has right and left buttons. It mirrors drag and swipe direction
 * onto the button highlights, selects the job on right swipes, and logs one tracking event per
 * card index with the elapsed seconds. After the last card it shows LOADING and submits the
 * selection, and then moves to RESTART or FINISH_REQUEST. The companion helpers take the presenter
 * explicitly, so they can be called without an instance receiver.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting

import java.util.concurrent.TimeUnit

import jp.co.solnevan.rikunabinext.domain.usecase.TorvanoSelectionUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.TimerUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerPresenter
import jp.co.solnevan.rikunabinext.util.log.SCEvents

/**
 * 気になる・左右カードスタックプレゼンター
 */
internal class TorvanoSelectionSingleCardStackPresenter(
    val context: Context?,
    val cardStackPresenter: TorvanoSelectionCardStackPresenter,
    val rightButton: ImageButton,
    val leftButton: ImageButton,
    val screenPresenter: TorvanoSelectionScreenPresenter,
    val indexerPresenter: IndexerPresenter,
    val selectionUseCase: TorvanoSelectionUseCase,
    val timerUseCase: TimerUseCase,
    val onSwiped: () -> Unit
) : TorvanoSelectionCardStackPresenter.CardStackListener {

    companion object {
        /**
         * Used for both the success and the failure callback of submitSelection, so a failed
         * submission still moves the screen on.
         */
        fun showNextScreen(presenter: TorvanoSelectionSingleCardStackPresenter) {
            // RESTART if another page was loaded, otherwise the finish screen.
            if (presenter.selectionUseCase.loadNextPage()) {
                presenter.screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.RESTART)
            } else {
                presenter.screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.FINISH_REQUEST)
            }
        }

        /**
         * Delegates the swipe to the shared card stack presenter, and doAfter defaults to a no-op.
         */
        fun swipeAuto(
            presenter: TorvanoSelectionSingleCardStackPresenter,
            fragment: Fragment,
            setting: SwipeAnimationSetting,
            doAfter: () -> Unit = {}
        ) {
            presenter.cardStackPresenter.scheduleSwipe(fragment, setting, doAfter)
        }
    }

    var currentIndex = -1
    /**
     * Last index already tracked, which keeps one card from logging twice.
     */
    private var lastIndex = -1

    override fun a(view: View?, position: Int) {
        if (view != null) {
            // Clearing is delayed 100 ms, so the highlight from the swipe stays visible briefly
            // after the new card arrives.
            view.postDelayed({
                rightButton.isSelected = false
                leftButton.isSelected = false
            }, 100)

            // The indexer is 1-based, so position 0 shows 1.
            indexerPresenter.setIndex(position + 1)
            onSwiped()
            // Reset on every non-null view, which makes getElapsed in trackSelectionEvent measure
            // from this point.
            timerUseCase.reset()
        }
    }

    override fun f() {
        rightButton.isSelected = false
        leftButton.isSelected = false
    }

    override fun onCardSwiped(direction: Direction) {
        // Runs before the selection, so the button matching the final direction is highlighted.
        updateButtons(direction)

        when (direction) {
            Direction.Left -> {
                trackSelectionEvent(false)
            }
            Direction.Right -> {
                // Uses the position recorded in e (the card leaving), which stays -1 until a card has
                // left the stack.
                selectionUseCase.selectJob(currentIndex)

                trackSelectionEvent(true)
            }
            else -> {
            }
        }
    }

    /**
     * A drag highlights the matching button, and any other direction clears both.
     */
    override fun onCardDragging(direction: Direction, ratio: Float) {
        updateButtons(direction)
    }

    override fun e(view: View?, position: Int) {
        view?.let { currentIndex = position }
    }

    override fun b() {}

    override fun onLastCardSwiped() {
        // Without a context nothing happens: no loading screen, no submit and no next screen.
        context?.also {
            screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.LOADING)
            selectionUseCase.submitSelection(it,
                {
                    showNextScreen(this)
                },
                {
                    showNextScreen(this)
                })
        }
    }

    /**
     * ボタン更新
     */
    private fun updateButtons(direction: Direction) {
        when (direction) {
            Direction.Left -> {
                rightButton.isSelected = false
                leftButton.isSelected = true
            }
            Direction.Right -> {
                rightButton.isSelected = true
                leftButton.isSelected = false
            }
            else -> {
                rightButton.isSelected = false
                leftButton.isSelected = false
            }
        }
    }

    /**
     * Logs at most once per index. A left or right swipe at an already tracked index is skipped.
     */
    private fun trackSelectionEvent(result: Boolean) {
        if (lastIndex == currentIndex) {
            return
        }
        // Updated before the context check, so an index is marked as tracked even when no event
        // could be sent.
        lastIndex = currentIndex
        val bundle = Bundle()
        // Elapsed seconds since the timer was reset in a (the card appearing).
        bundle.putString(
            "key_selection_time",
            timerUseCase.getElapsed(TimeUnit.SECONDS).toString()
        )
        context?.also {
            if (result) {
                val tracker = SCEvents.TORVANO.SELECTION.torvanoKentoAddAction
                // Tracking errors are ignored so the swipe flow continues.
                try {
                    tracker.track(it, bundle)
                } catch (e: Exception) {

                }
            } else {
                val tracker = SCEvents.TORVANO.SELECTION.torvanoKentoNotAction
                try {
                    tracker.track(it, bundle)
                } catch (e: Exception) {

                }
            }
        }
    }
}
