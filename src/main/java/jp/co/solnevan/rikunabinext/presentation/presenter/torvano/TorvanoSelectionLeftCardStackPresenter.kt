/*
 * Listens to the left card stack and turns left swipes into job selections and analytics events,
 * based on state. e() records the focused card. a() moves the indexer to a one-based index,
 * notifies onCardChanged, and restarts the timer unless state is RIGHT. A left swipe selects a job
 * when state is LEFT or BOTH, and sends at most one event per card, carrying the elapsed seconds.
 * onLastCardSwiped sets finished and calls the callback.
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
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerPresenter
import jp.co.solnevan.rikunabinext.util.log.SCEvents

internal class TorvanoSelectionLeftCardStackPresenter(
    val context: Context?,
    val cardStackPresenter: TorvanoSelectionCardStackPresenter,
    val indexerPresenter: IndexerPresenter,
    val selectionUseCase: TorvanoSelectionUseCase,
    val timerUseCase: TimerUseCase,
    val onCardChanged: () -> Unit,
    val onLastCardSwipedCallback: () -> Unit
) : TorvanoSelectionCardStackPresenter.CardStackListener {

    /**
     * Set from outside and read on every callback; it decides the selection, the event and whether
     * the timer restarts.
     */
    var state = TorvanoState.NONE
    var focusedPosition: Int = -1
    /**
     * Last card an event was attempted for, which stops a second event for the same card.
     */
    var trackedPosition: Int = -1
    var disappearedPosition: Int = -1

    /**
     * Set to true only in onLastCardSwiped and never reset here.
     */
    var finished = false

    override fun a(view: View?, position: Int) {
        if (view != null) {
            disappearedPosition = position
            // Converts to one-based: position 0 shows index 1.
            indexerPresenter.setIndex(position + 1)
            onCardChanged()
            if (state != TorvanoState.RIGHT) {
                // In RIGHT state the timer keeps running across cards.
                timerUseCase.reset()
            }
        }
    }

    override fun onCardSwiped(direction: Direction) {
        when (direction) {
            Direction.Left -> {
                if (state == TorvanoState.LEFT || state == TorvanoState.BOTH) {
                    // Passes twice the focused position: focusedPosition 2 selects job 4.
                    selectionUseCase.selectJob(focusedPosition * 2)
                }
                // Track each card only once
                if (trackedPosition != focusedPosition) {
                    trackedPosition = focusedPosition
                    // RIGHT maps to no event, yet trackedPosition has already been updated, so a
                    // later left swipe of the same card sends nothing.
                    when (state) {
                        TorvanoState.LEFT -> {
                            SCEvents.TORVANO.SELECTION.torvanoKentoAddAction
                        }
                        TorvanoState.BOTH -> {
                            SCEvents.TORVANO.SELECTION.torvanoKentoAddBothAction
                        }
                        TorvanoState.NONE -> {
                            SCEvents.TORVANO.SELECTION.torvanoKentoNotAction
                        }
                        else -> null
                    }?.let { event ->
                        context?.let {
                            val params = Bundle()
                            // Elapsed time is measured from the last timer reset in a().
                            params.putString("key_selection_time",
                                    timerUseCase.getElapsed(TimeUnit.SECONDS).toString())
                            try {
                                // Exceptions thrown while tracking are caught and dropped, so
                                // swipe handling carries on.
                                event.track(it, params)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }

            // Right swipes trigger no selection and no event here.
            Direction.Right -> {
            }

            else -> {}
        }
    }

    override fun e(view: View?, position: Int) {
        if (view != null) {
            focusedPosition = position
        }
    }

    override fun b() {}
    override fun f() {}
    override fun onCardDragging(direction: Direction, ratio: Float) {}

    override fun onLastCardSwiped() {
        finished = true
        onLastCardSwipedCallback()
    }

    fun setOverlayBackground(@DrawableRes resId: Int, direction: Direction) {
        // Does nothing until cardStackPresenter.setUpCardStack has run.
        cardStackPresenter.setOverlayBackground(resId, direction)
    }
}
