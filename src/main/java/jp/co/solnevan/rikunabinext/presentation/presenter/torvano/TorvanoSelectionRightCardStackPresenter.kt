/*
 * Handles card-stack callbacks for the right-hand stack and turns right swipes into job selections
 * and tracking events. The a and e callbacks record positions and, in RIGHT state, reset the
 * timer, and onCardSwiped later reads currentIndex and the elapsed time. state decides whether a
 * right swipe selects a job (RIGHT or BOTH) and whether it is logged (RIGHT only). Reaching the
 * last card sets allCardsSwiped and calls the owner's callback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes

import com.yuyakaido.android.cardstackview.Direction

import java.util.concurrent.TimeUnit

import jp.co.solnevan.rikunabinext.domain.usecase.TorvanoSelectionUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.TimerUseCase
import jp.co.solnevan.rikunabinext.fragment.torvano.TorvanoSelectionMultipleFragment.TorvanoState
import jp.co.solnevan.rikunabinext.util.log.SCEvents

/**
 * 気になる・右用カードスタックプレゼンター
 */
internal class TorvanoSelectionRightCardStackPresenter(
    val context: Context?,
    val cardStackPresenter: TorvanoSelectionCardStackPresenter,
    val selectionUseCase: TorvanoSelectionUseCase,
    val timerUseCase: TimerUseCase,
    val onSwiped: () -> Unit,
    val onAllCardSwipedCallback: () -> Unit
) : TorvanoSelectionCardStackPresenter.CardStackListener {
    /**
     * Set only in onLastCardSwiped and never cleared here.
     */
    var allCardsSwiped = false

    /**
     * Set from outside; it gates both selectJob and tracking in onCardSwiped.
     */
    var state = TorvanoState.NONE
    /**
     * Stays -1 until e receives a non-null view, and a null view leaves the previous value in
     * place.
     */
    var currentIndex = -1
    /**
     * Last index already tracked, which keeps repeated right swipes at one position from logging
     * twice.
     */
    var lastIndex = -1
    /**
     * Holds the position from the latest a call that had a non-null view.
     */
    var swipedIndex = -1


    override fun a(view: View?, position: Int) {
        if (view != null) {
            swipedIndex = position
            onSwiped()
            // The timer is reset only in RIGHT state, so in other states the elapsed time keeps
            // running from an earlier reset.
            if (state == TorvanoState.RIGHT) {
                timerUseCase.reset()
            }
        }
    }

    override fun f() {}

    override fun onCardSwiped(direction: Direction) {
        when (direction) {
            Direction.Left -> {}
            Direction.Right -> {
                if (state == TorvanoState.RIGHT || state == TorvanoState.BOTH) {
                    // Maps the position to an odd index: position 0 selects 1 and position 3
                    // selects 7.
                    selectionUseCase.selectJob(currentIndex * 2 + 1)
                }
                // lastIndex is updated even when no tracker applies, so an index swiped in BOTH
                // state is not logged after a later switch to RIGHT.
                if (lastIndex != currentIndex) {
                    lastIndex = currentIndex
                    val tracker = when (state) {
                        TorvanoState.RIGHT -> SCEvents.TORVANO.SELECTION.torvanoKentoAddAction
                        else -> null
                    }
                    tracker?.let {
                        context?.also {
                            val bundle = Bundle()
                            bundle.putString(
                                "key_selection_time",
                                timerUseCase.getElapsed(TimeUnit.SECONDS).toString()
                            )
                            // Tracking errors are swallowed, so a logging failure cannot interrupt
                            // the swipe handling.
                            try {
                                it.also { tracker.track(it, bundle) }
                            } catch (ignored: Exception) {

                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun e(view: View?, position: Int) {
        if (view != null) {
            currentIndex = position
        }
    }

    override fun onCardDragging(direction: Direction, ratio: Float) {}

    override fun b() {}

    override fun onLastCardSwiped() {
        allCardsSwiped = true
        onAllCardSwipedCallback()
    }

    /**
     * Only sets the overlay background on the shared card stack presenter, and no swipe is started
     * here.
     */
    fun swipeCard(@DrawableRes icon: Int, direction: Direction) {
        cardStackPresenter.setOverlayBackground(icon, direction)
    }
}
