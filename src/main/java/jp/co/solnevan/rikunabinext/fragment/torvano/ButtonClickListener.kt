/*
 * Handles taps on the like and dislike buttons of the single-card screen. Each tap marks the
 * tapped button selected, creates a swipe animation setting on first use and stores it on the
 * fragment, then asks the card stack presenter to swipe the top card automatically. The type
 * chosen at construction sets the direction: Right for CHECK and Left for DISLIKE.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.view.View
import android.widget.ImageButton
import com.yuyakaido.android.cardstackview.Direction
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionSingleCardStackPresenter

internal class ButtonClickListener constructor(
    private val type: Int,
    private val fragment: TorvanoSelectionSingleFragment,
) : View.OnClickListener {

    companion object {

        const val CHECK = 0
        const val DISLIKE = 1
    }

    override fun onClick(view: View) {
        // Any type other than CHECK or DISLIKE throws IllegalStateException on the first tap, not
        // at construction.
        when (type) {
            CHECK -> {
                fragment.requireView().findViewById<ImageButton>(R.id.likeButton).isSelected =
                    true
                // The setting is built once per fragment and reused on later taps, because the
                // fragment keeps it in a field.
                if (fragment.likeAnimation == null) {
                    fragment.likeAnimation =
                        fragment.cardStackPresenter.cardStackPresenter.createSwipeSetting(
                            Direction.Right
                        )
                }
                TorvanoSelectionSingleCardStackPresenter.swipeAuto(fragment.cardStackPresenter, fragment, fragment.likeAnimation!!)
            }

            DISLIKE -> {
                fragment.requireView().findViewById<ImageButton>(R.id.dislikeButton).isSelected =
                    true
                if (fragment.dislikeAnimation == null) {
                    fragment.dislikeAnimation =
                        fragment.cardStackPresenter.cardStackPresenter.createSwipeSetting(
                            Direction.Left
                        )
                }
                TorvanoSelectionSingleCardStackPresenter.swipeAuto(fragment.cardStackPresenter, fragment, fragment.dislikeAnimation!!)
            }

            else -> throw IllegalStateException()
        }
    }
}
