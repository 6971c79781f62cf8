/*
 * Shows two job card stacks side by side and lets the user like the left job, the right job, both
 * jobs or neither with four buttons. Each button press swipes both stacks at once. onViewCreated
 * takes ten entries from the activity-scoped selection use case, deals them alternately to the
 * left and right presenters, and wires the buttons to attachTorvanoStatus. Both presenters get
 * callbacks into trackPageView and runAddition; once both stacks report done, runAddition submits
 * the selection and showNextScreen moves the shared screen presenter to restart or to the finish
 * request.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionFragmentInterface
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.TorvanoSelectionUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.TimerUseCase
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.logSelectionEvent
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionCardStackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionLeftCardStackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionRightCardStackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.TorvanoSelectionAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents

class TorvanoSelectionMultipleFragment :
    Fragment(),
    TorvanoSelectionFragmentInterface {

    /**
     * Obtained from the activity's ViewModelProvider in onCreate, so this fragment sets the screen
     * on the same instance that anything else scoped to the activity sees; runAddition and
     * showNextScreen switch it.
     */
    private lateinit var screenPresenter: TorvanoSelectionScreenPresenter

    /**
     * Created from the root view in onViewCreated and handed only to the left presenter; its index
     * and maxCount feed the page number in trackPageView.
     */
    private lateinit var indexerPresenter: IndexerPresenter
    private lateinit var leftPresenter: TorvanoSelectionLeftCardStackPresenter
    private lateinit var rightPresenter: TorvanoSelectionRightCardStackPresenter

    /**
     * Activity-scoped like screenPresenter, so its job list, displayCount and pageIndex outlive
     * this fragment's view; it stays unassigned if onCreate runs with no activity.
     */
    private lateinit var selectionUseCase: TorvanoSelectionUseCase
    /**
     * Keyed to this fragment rather than the activity, so each fragment instance gets its own
     * timer; it is handed to both presenters and reset in onResume.
     */
    private lateinit var timerUseCase: TimerUseCase

    /**
     * Built on the first button press by attachTorvanoStatus and reused for every later swipe of
     * the matching stack.
     */
    private lateinit var leftAnimation: SwipeAnimationSetting
    private lateinit var rightAnimation: SwipeAnimationSetting

    /**
     * True once the page index has moved past 0 or either presenter's position is anything but -1;
     * on the first page with both positions at -1 it is false.
     */
    override fun hasSelection(): Boolean = selectionUseCase.pageIndex != 0 || leftPresenter.focusedPosition != -1 || rightPresenter.currentIndex != -1

    /**
     * Only forwards the context to logSelectionEvent; nothing is stored.
     */
    override fun bindContext(context: Context?) {
        logSelectionEvent(context)
    }

    /**
     * The verdict for the current pair: LEFT or RIGHT likes one job, BOTH likes both, and NONE is
     * the dislike-both choice as well as the field's default.
     */
    enum class TorvanoState {
        LEFT,
        RIGHT,
        BOTH,
        NONE,
    }

    private var state = TorvanoState.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            screenPresenter = ViewModelProvider(activity).get(TorvanoSelectionScreenPresenter::class.java)
            selectionUseCase =
                ViewModelProvider(activity)
                    .get(TorvanoSelectionUseCase::class.java)
        }
        timerUseCase = ViewModelProvider(this).get(TimerUseCase::class.java)
    }

    /**
     * Set in onCreateView and cleared at the end of every onResume, so the first resume after the
     * view is built skips tracking and the timer reset.
     */
    private var viewJustCreated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewJustCreated = true
        return inflater.inflate(R.layout.fragment_torvano_selection_multiple, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A resume without a new view, such as coming back from another screen, is logged as a
        // fresh page view and restarts the timer.
        if (!viewJustCreated) {
            trackPageView()
            timerUseCase.reset()
        }
        viewJustCreated = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Takes the ten entries ending at displayCount; with displayCount 20 these are jobList
        // indices 10 to 19. displayCount must be at least 10 and no more than jobList.size, or
        // subList throws.
        val jobs =
            selectionUseCase.let { presenter ->
                presenter.jobList.subList(presenter.displayCount - 10, presenter.displayCount)
            }
        indexerPresenter = IndexerPresenter(view)
        // Both stack presenters are given the same touchSnatcher view and the same trackPageView
        // and runAddition callbacks; only the left one also gets the indexer.
        leftPresenter =
            TorvanoSelectionLeftCardStackPresenter(
                context,
                TorvanoSelectionCardStackPresenter(
                    requireView().findViewById(R.id.leftCardStackView),
                    requireView().findViewById(R.id.touchSnatcher),
                ),
                indexerPresenter,
                selectionUseCase,
                timerUseCase,
                { trackPageView() },
                { runAddition() },
            )

        rightPresenter =
            TorvanoSelectionRightCardStackPresenter(
                context,
                TorvanoSelectionCardStackPresenter(
                    requireView().findViewById(R.id.rightCardStackView),
                    requireView().findViewById(R.id.touchSnatcher),
                ),
                selectionUseCase,
                timerUseCase,
                { trackPageView() },
                { runAddition() },
            )
        // Jobs alternate between the left and the right card stack
        val odd = mutableListOf<CommonNListJobEntry>()
        val even = mutableListOf<CommonNListJobEntry>()
        // Even positions go to the list named odd (left) and odd positions to the list named even
        // (right); ten jobs give positions 0, 2, 4, 6 and 8 to the left stack.
        jobs.forEachIndexed { index, job ->
            if (index % 2 == 0) {
                odd.add(job)
            } else {
                even.add(job)
            }
        }
        leftPresenter.apply {
            // Each presenter passes itself along with an adapter holding its own half of the jobs
            // and its own item layout.
            cardStackPresenter.setUpCardStack(
                requireContext(),
                TorvanoSelectionAdapter(
                    odd,
                    R.layout.item_torvano_selection_multiple_left,
                ),
                this,
            )
        }
        rightPresenter.apply {
            cardStackPresenter.setUpCardStack(
                requireContext(),
                TorvanoSelectionAdapter(
                    even,
                    R.layout.item_torvano_selection_multiple_right,
                ),
                this,
            )
        }

        indexerPresenter.index = 1
        // Integer division counts pairs: ten jobs give 5, and an odd count would leave the last
        // unpaired job out of the count.
        indexerPresenter.maxCount = jobs.size / 2

        requireView().findViewById<ImageButton>(R.id.leftLikeButton).setOnClickListener {
            attachTorvanoStatus(TorvanoState.LEFT)
        }
        requireView().findViewById<ImageButton>(R.id.rightLikeButton).setOnClickListener {
            attachTorvanoStatus(TorvanoState.RIGHT)
        }
        requireView().findViewById<ImageButton>(R.id.bothLikeButton).setOnClickListener {
            attachTorvanoStatus(TorvanoState.BOTH)
        }
        requireView().findViewById<TextView>(R.id.bothDislikeButton).setOnClickListener {
            attachTorvanoStatus(TorvanoState.NONE)
        }
    }

    /**
     * Applies one verdict to both stacks together. The state is copied to both presenters and the
     * pressed button is highlighted. The left stack gets its overlay through setOverlayBackground
     * and the right through swipeCard, then both swipes are scheduled. For LEFT the left card gets
     * the like overlay and the right the dislike one; NONE gives both the dislike overlay.
     */
    private fun attachTorvanoStatus(state: TorvanoState) {
        this.state = state
        leftPresenter.state = state
        rightPresenter.state = state
        // The touch snatcher shared by both stacks is made visible before either swipe is
        // scheduled.
        requireView().findViewById<View>(R.id.touchSnatcher).visibility = View.VISIBLE
        when (state) {
            TorvanoState.LEFT -> {
                requireView().findViewById<ImageButton>(R.id.leftLikeButton).isSelected = true
                leftPresenter.setOverlayBackground(R.drawable.overlay_like, Direction.Left)
                rightPresenter.swipeCard(R.drawable.overlay_dislike_both, Direction.Right)
            }
            TorvanoState.RIGHT -> {
                requireView().findViewById<ImageButton>(R.id.rightLikeButton).isSelected = true
                leftPresenter.setOverlayBackground(R.drawable.overlay_dislike_both, Direction.Left)
                rightPresenter.swipeCard(R.drawable.overlay_like, Direction.Right)
            }
            TorvanoState.BOTH -> {
                requireView().findViewById<ImageButton>(R.id.bothLikeButton).isSelected = true
                leftPresenter.setOverlayBackground(R.drawable.overlay_like, Direction.Left)
                rightPresenter.swipeCard(R.drawable.overlay_like, Direction.Right)
            }
            TorvanoState.NONE -> {
                requireView().findViewById<TextView>(R.id.bothDislikeButton).isSelected = true
                leftPresenter.setOverlayBackground(R.drawable.overlay_dislike_both, Direction.Left)
                rightPresenter.swipeCard(R.drawable.overlay_dislike_both, Direction.Right)
            }
        }
        // The isInitialized checks build each setting once and reuse it on every later press.
        if (!::leftAnimation.isInitialized) {
            leftAnimation = leftPresenter.cardStackPresenter.createSwipeSetting(Direction.Left)
        }
        if (!::rightAnimation.isInitialized) {
            rightAnimation = rightPresenter.cardStackPresenter.createSwipeSetting(Direction.Right)
        }
        // Only the left swipe's callback clears the highlight, and it clears all four buttons
        // whichever one was pressed; the right swipe passes an empty callback.
        leftPresenter.cardStackPresenter.scheduleSwipe(
            this,
            leftAnimation,
            {
                requireView().findViewById<ImageButton>(R.id.leftLikeButton).isSelected = false
                requireView().findViewById<ImageButton>(R.id.rightLikeButton).isSelected = false
                requireView().findViewById<ImageButton>(R.id.bothLikeButton).isSelected = false
                requireView().findViewById<TextView>(R.id.bothDislikeButton).isSelected = false
            },
        )
        rightPresenter.cardStackPresenter.scheduleSwipe(
            this,
            rightAnimation,
            {},
        )
    }

    // Loads further jobs once both card stacks have been swiped through
    private fun runAddition() {
        // Both presenters hold this callback, so either may call it. Nothing happens until the
        // left reports finished and the right reports all cards swiped. A fragment with no context
        // also skips the submission.
        leftPresenter
            .takeIf { it.finished }
            ?.also {
                rightPresenter
                    .takeIf { it.allCardsSwiped }
                    ?.also {
                        context
                            ?.let { context ->
                                screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.LOADING)
                                // Both callbacks call showNextScreen, so the screen leaves LOADING
                                // whichever one submitSelection runs.
                                selectionUseCase.submitSelection(
                                    context,
                                    {
                                        showNextScreen()
                                    },
                                    {
                                        showNextScreen()
                                    },
                                )
                            }
                    }
            }
    }

    private fun showNextScreen() {
        // The result of loadNextPage picks the screen: true restarts with the next page, false
        // requests the finish.
        if (selectionUseCase.loadNextPage()) {
            screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.RESTART)
        } else {
            screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.FINISH_REQUEST)
        }
    }

    fun trackPageView() {
        // Logs only when the left presenter's disappearedPosition is one past its focusedPosition
        // and the right presenter's swipedIndex is one past its currentIndex. For example,
        // focusedPosition 2 needs disappearedPosition 3; any other pairing returns without
        // logging.
        if (leftPresenter.disappearedPosition != leftPresenter.focusedPosition + 1) {
            return
        }
        if (rightPresenter.swipedIndex != rightPresenter.currentIndex + 1) {
            return
        }
        // Continues numbering across pages. With index 3, maxCount 5 and pageIndex 2, this gives
        // 13. A single digit is padded, so index 3 on the first page gives
        // "ap_torvano_detail_03".
        val index = (indexerPresenter.index + indexerPresenter.maxCount * selectionUseCase.pageIndex).toString()
        val pageName =
            if (index.length == 1) {
                "ap_torvano_detail_0$index"
            } else {
                "ap_torvano_detail_$index"
            }
        val parms =
            Bundle().apply {
                putString("page_name", pageName)
            }
        val context = requireContext()
        // An exception from the analytics call is swallowed, so the push-permission page view
        // below is still sent.
        try {
            SCEvents.TORVANO.SELECTION.startTorvanoPageName.track(context, parms)
        } catch (e: Exception) {
        }

        // Sends the same zero-padded number as the suffix, for example 01 for the first pair on
        // the first page or 13 for the case above.
        PushPermission
            .sendPageViewWithSuffix(
                context,
                ALUtil.PAGE.TORVANO_SELECTION_MULTIPLE,
                if (index.length == 1) "0$index" else index,
            )
    }
}
