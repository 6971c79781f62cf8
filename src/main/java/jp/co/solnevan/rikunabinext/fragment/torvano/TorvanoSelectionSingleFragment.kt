/*
 * Shows a batch of ten job cards as a swipeable stack with like and dislike buttons, and reports
 * which card position is being viewed. The screen and selection use cases are activity-scoped and
 * shared with the other selection fragments, while the timer belongs to this fragment.
 * onViewCreated wires them into a single-card presenter, builds the adapter over the current
 * ten-item window and hands both to the card stack. The like and dislike listeners read and write
 * this fragment's internal presenter and animation fields, and skipRefresh stops onResume from
 * tracking and resetting the timer right after a new view is created.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionFragmentInterface
import jp.co.solnevan.rikunabinext.domain.usecase.TorvanoSelectionUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.TimerUseCase
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.logSelectionEvent
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionCardStackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionSingleCardStackPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.TorvanoSelectionAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.log.ALUtil.PAGE
import jp.co.solnevan.rikunabinext.util.log.SCEvents

class TorvanoSelectionSingleFragment : Fragment(), TorvanoSelectionFragmentInterface {

    private lateinit var screenPresenter: TorvanoSelectionScreenPresenter
    private lateinit var selectionUseCase: TorvanoSelectionUseCase
    private lateinit var timerUseCase: TimerUseCase
    internal lateinit var cardStackPresenter: TorvanoSelectionSingleCardStackPresenter
    private lateinit var indexerPresenter: IndexerPresenter
    private lateinit var adapter: TorvanoSelectionAdapter
    /**
     * ButtonClickListener caches this on the first tap and reuses it after that; it stays null
     * until then.
     */
    internal var likeAnimation: SwipeAnimationSetting? = null
    internal var dislikeAnimation: SwipeAnimationSetting? = null
    /**
     * onCreateView sets this and the next onResume clears it, so only resumes without a fresh view
     * do the tracking and timer reset.
     */
    private var skipRefresh: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            screenPresenter = ViewModelProvider(it).get(TorvanoSelectionScreenPresenter::class.java)
            selectionUseCase = ViewModelProvider(it).get(TorvanoSelectionUseCase::class.java)
        }

        // This is scoped to the fragment rather than the activity, so each fragment instance gets
        // its own timer.
        timerUseCase = ViewModelProvider(this).get(TimerUseCase::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        skipRefresh = true
        return inflater.inflate(R.layout.fragment_torvano_selection_single, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after onCreateView nothing is tracked here; the callback given to
        // the presenter also calls trackDetailPage, at times that presenter decides.
        if (!skipRefresh) {
            trackDetailPage()
            timerUseCase.reset()
        }
        skipRefresh = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        indexerPresenter = IndexerPresenter(view)

        // The trailing lambda is how the presenter triggers page tracking for the current card.
        cardStackPresenter = TorvanoSelectionSingleCardStackPresenter(
            context,
            TorvanoSelectionCardStackPresenter(
                requireView().findViewById(R.id.torvanoCardStackView),
                requireView().findViewById(R.id.touchSnatcher)
            ),
            requireView().findViewById(R.id.likeButton),
            requireView().findViewById(R.id.dislikeButton),
            screenPresenter,
            indexerPresenter,
            selectionUseCase,
            timerUseCase
        ) {
            trackDetailPage()
        }

        // The window is jobList[displayCount - 10, displayCount). For example, displayCount 20
        // gives items 10..19. subList throws if displayCount is below 10 or above jobList.size.
        adapter = TorvanoSelectionAdapter(
            selectionUseCase.jobList.subList(
                selectionUseCase.displayCount - 10,
                selectionUseCase.displayCount
            ),
            R.layout.item_torvano_selection_single
        )
        cardStackPresenter.cardStackPresenter.setUpCardStack(
            requireContext(),
            adapter,
            cardStackPresenter
        )
        // The indexer is one-based, with index 1 as the first card, so with displayCount 20 the
        // first card is tracked as position 11.
        indexerPresenter.setIndex(1)
        indexerPresenter.setMaxCount(adapter.itemCount)

        requireView().findViewById<ImageButton>(R.id.likeButton)
            .setOnClickListener(ButtonClickListener(ButtonClickListener.CHECK, this))

        requireView()
            .findViewById<ImageButton>(R.id.dislikeButton)
            .setOnClickListener(ButtonClickListener(ButtonClickListener.DISLIKE, this))
    }

    override fun bindContext(context: Context) {
        logSelectionEvent(context)
    }

    override fun hasSelection(): Boolean {
        // On the first page, a selection counts only once the card stack reports a current index
        // other than -1; on later pages it always counts.
        if (selectionUseCase.pageIndex == 0) {
            return cardStackPresenter.currentIndex != -1
        }
        return true
    }

    /**
     * Position = displayCount - 10 + index. Values 10 and 3 give "03", 20 and 3 give "13". Only
     * single digits are zero-padded, so 100 or more stays three digits.
     */
    private fun trackDetailPage() {
        // SCEvents
        val raPositionName = (
                selectionUseCase.displayCount - 10 + indexerPresenter.index
                ).toString()
        val scPageName = Bundle().apply {
            putString(
                "page_name",
                if (raPositionName.length == 1) "ap_torvano_detail_0$raPositionName"
                else "ap_torvano_detail_$raPositionName"
            )
        }
        try {
            SCEvents.TORVANO.SELECTION.startTorvanoPageName.track(requireContext(), scPageName)
        } catch (e: Exception) {
            // tracking failures are ignored
        }

        // This sends the same zero-padded position as a suffix; the call sits outside the try, so
        // its exceptions are not caught.
        PushPermission.sendPageViewWithSuffix(
            requireContext(),
            PAGE.TORVANO_SELECTION_SINGLE,
            if (raPositionName.length == 1) "0$raPositionName" else raPositionName
        )
    }
}
