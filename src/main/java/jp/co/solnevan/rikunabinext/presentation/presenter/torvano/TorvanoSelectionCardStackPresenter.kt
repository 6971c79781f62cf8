/*
 * Configures a CardStackView with a CardStackLayoutManager and drives its swipes from code.
 * setUpCardStack must run first. It builds the manager, wraps the caller's listener so a last-card
 * notification can be added, and stores the manager in layoutManager. Until then,
 * setOverlayBackground and scheduleSwipe return without doing anything. scheduleSwipe shows the
 * indicator and posts two delayed steps on the card stack view: the first applies the swipe
 * setting and scrolls one card ahead, and the second runs the caller's callback and hides the
 * indicator if the fragment is still resumed.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.listener.DefaultCardStackListener

class TorvanoSelectionCardStackPresenter(
    val cardStackView: CardStackView?,
    val indicatorView: View?
) {
    /**
     * Assigned only by setUpCardStack. The other methods check isInitialized first, because
     * reading an unassigned lateinit property throws.
     */
    lateinit var layoutManager: CardStackLayoutManager

    /**
     * Adds a callback to DefaultCardStackListener that the wrapper fires when the swiped card was
     * the adapter's last item.
     */
    interface CardStackListener : DefaultCardStackListener {
        fun onLastCardSwiped()
    }

    fun <T : CardStackListener> setUpCardStack(
        context: Context,
        adapter: RecyclerView.Adapter<*>,
        listener: T
    ) {
        // The manager gets the wrapper instead of the caller's listener, so onCardSwiped can
        // detect the last card while every other callback is passed through unchanged.
        val manager = CardStackLayoutManager(context, WrapCardStackListener(listener))
        // Card stack settings written directly into the layout manager's setting object
        manager.c.apply {
            e = 75.0f
            d = 0.95f
            a = StackFrom.Bottom
            b = 2
            c = 4.0f
            g = true
            h = false
            f = Direction.e
        }
        // Stored before the view is touched, so the later guards pass even when cardStackView is
        // null.
        layoutManager = manager
        cardStackView?.let {
            it.layoutManager = manager
            it.adapter = adapter
        }
    }

    /**
     * Picks the overlay view matching the direction, one id per direction, and sets its
     * background; an overlay missing from the layout is skipped by the null-safe call.
     */
    fun setOverlayBackground(@DrawableRes resId: Int, direction: Direction) {
        if (!::layoutManager.isInitialized) {
            return
        }
        val overlay = when (direction) {
            Direction.Left -> layoutManager.k().findViewById<View?>(R.id.left_overlay)
            Direction.Right -> layoutManager.k().findViewById<View?>(R.id.right_overlay)
            Direction.Top -> layoutManager.k().findViewById<View?>(R.id.top_overlay)
            Direction.Bottom -> layoutManager.k().findViewById<View?>(R.id.bottom_overlay)
        }
        overlay?.setBackgroundResource(resId)
    }

    fun scheduleSwipe(fragment: Fragment, setting: SwipeAnimationSetting, doAfter: () -> Unit) {
        if (!::layoutManager.isInitialized) {
            return
        }
        cardStackView?.let {
            // The indicator appears at once and is hidden only by the second delayed task, and
            // only when the fragment is resumed at that moment.
            indicatorView?.visibility = View.VISIBLE
            // With a setting from createSwipeSetting, the swipe starts at 100 ms and its 300 ms
            // animation ends near 400 ms, before the 500 ms step runs doAfter.
            it.postDelayed(DelayedTask(0, this, setting, fragment, doAfter), 100)
            it.postDelayed(DelayedTask(1, this, setting, fragment, doAfter), 500)
        }
    }

    /**
     * Builds the animation for programmatic swipes: the given direction, 300 ms, linear speed.
     */
    fun createSwipeSetting(direction: Direction): SwipeAnimationSetting =
        SwipeAnimationSetting.Builder()
            .setDirection(direction)
            .setDuration(300)
            .setInterpolator(LinearInterpolator())
            .build()

    /**
     * Declared inner so it can read the enclosing presenter's cardStackView when checking for the
     * last card.
     */
    inner class WrapCardStackListener<T : CardStackListener>(private val listener: T) :
        CardStackListener {

        // Position last passed to e(); starts at -1.
        private var appearedPosition: Int = -1

        // Left empty because the wrapper only raises this callback on the wrapped listener and
        // never receives it itself.
        override fun onLastCardSwiped() {
        }

        override fun a(view: View?, position: Int) {
            listener.a(view, position)
        }

        override fun b() {
            listener.b()
        }

        override fun onCardSwiped(direction: Direction) {
            listener.onCardSwiped(direction)
            // Notify once the last card of the adapter has been swiped
            if (appearedPosition == (cardStackView?.adapter?.itemCount ?: 0) - 1) {
                listener.onLastCardSwiped()
            }
        }

        override fun onCardDragging(direction: Direction, ratio: Float) {
            listener.onCardDragging(direction, ratio)
        }

        override fun e(view: View?, position: Int) {
            // Recorded before forwarding so the next onCardSwiped compares against this card.
            appearedPosition = position
            listener.e(view, position)
        }

        override fun f() {
            listener.f()
        }
    }

    /**
     * A nested class rather than an inner one, so the presenter is passed in explicitly; index
     * selects the step, 0 for the swipe and 1 for the follow-up.
     */
    private class DelayedTask(
        private val index: Int,
        val presenter: TorvanoSelectionCardStackPresenter,
        private val setting: SwipeAnimationSetting,
        private val fragment: Fragment,
        private val doAfter: () -> Unit
    ) : Runnable {
        override fun run() {
            when (index) {
                0 -> presenter.apply {
                    layoutManager.c.j = setting
                    cardStackView?.let {
                        if (it.layoutManager is CardStackLayoutManager) {
                            // Scrolls only when the view's current layout manager is a
                            // CardStackLayoutManager; otherwise step 0 only stores the setting.
                            it.smoothScrollToPosition((it.layoutManager as CardStackLayoutManager).d.f + 1)
                        }
                    }
                }
                1 -> presenter.apply {
                    if (!fragment.isResumed) {
                        // Leaves run() entirely, so doAfter is skipped and the indicator stays
                        // visible.
                        return
                    }
                    doAfter()
                    indicatorView?.visibility = View.GONE
                }
            }
        }
    }
}
