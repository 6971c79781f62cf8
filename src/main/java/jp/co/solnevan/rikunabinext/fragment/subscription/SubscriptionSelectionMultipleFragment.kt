/*
 * Shows one slice of job cards as pairs in two side-by-side stacks and lets the user tap one card
 * to open its entry form, or press a button to skip both cards. onViewCreated takes the MAX_COUNT
 * entries ending at the use case's pageSize and deals them alternately into a left list and a
 * right list. bindNextCards then shows the pair at pageCount and advances it. Skipping fades both
 * stacks out, binds the next pair and fades them back in. After the fifth pair, skipping instead
 * advances the use case and asks the screen presenter for Restart or Finish. The presenter and use
 * case are scoped to the activity, so sibling fragments share them, and onCreate must set them
 * before onViewCreated reads them.
 */
package jp.co.solnevan.rikunabinext.fragment.subscription

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.domain.usecase.SubscriptionSelectionUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.SimpleTouchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.presentation.presenter.subscription.SubscriptionSelectionItemPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.subscription.SubscriptionSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.holder.SubscriptionSelectionItemViewHolder
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import org.parceler.Parcels

class SubscriptionSelectionMultipleFragment : Fragment() {

    private lateinit var screenPresenter: SubscriptionSelectionScreenPresenter
    private lateinit var selectionUseCase: SubscriptionSelectionUseCase

    private lateinit var indexerPresenter: IndexerPresenter

    private lateinit var leftPagePresenter: SubscriptionSelectionItemPresenter
    private lateinit var rightPagePresenter: SubscriptionSelectionItemPresenter

    /**
     * Set in onCreateView and cleared at the end of onResume, so the first resume after the view
     * is built skips sendApplyLog; bindNextCards has already logged that first pair.
     */
    private var viewJustCreated = false

    /**
     * True from the start of the fade-out until the end of the fade-in; skip presses during that
     * window are ignored.
     */
    private var animating: Boolean = false

    /**
     * Number of pairs bound so far; once bindNextCards has run it is the 1-based number of the
     * pair on screen, so the shown pair sits at pageCount - 1 in each list.
     */
    private var pageCount: Int = 0

    /**
     * Left gets the even positions of the slice and right the odd ones, so pair k is slice entries
     * 2k and 2k+1.
     */
    private val leftJobList = ArrayList<CommonNListJobEntry>()
    private val rightJobList = ArrayList<CommonNListJobEntry>()

    private lateinit var touchPresenter: SimpleTouchPresenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request codes 40 and 210 are handled; every other request or result code leaves the
        // screen unchanged.
        when (requestCode) {
            40, 210 -> {
                when (resultCode) {
                    4003 -> {
                        //TopPageへ戻る
                        screenPresenter.setScreen(SubscriptionSelectionScreenPresenter.Screen.Home)
                    }
                    // If data is null or the unwrap yields null, the second let is skipped and no
                    // screen change happens; the same holds for 4016.
                    4015 -> {
                        //求人詳細へ遷移
                        data
                            ?.let {
                                Parcels.unwrap<CommonNListJobEntry>(
                                    it.getParcelableExtra<Parcelable>("nextJob@OneOneEntryFormWebViewActivity")
                                )
                            }
                            ?.let {
                                screenPresenter.setScreen(
                                    SubscriptionSelectionScreenPresenter.Screen.HomeWithStartDetail(
                                        it
                                    )
                                )
                            }
                    }
                    4016 -> {
                        //エントリーシートへ遷移
                        data
                            ?.let {
                                Parcels.unwrap<CommonNListJobEntry>(
                                    it.getParcelableExtra<Parcelable>("nextJob@OneOneEntryFormWebViewActivity")
                                )
                            }
                            ?.let {
                                screenPresenter.setScreen(
                                    SubscriptionSelectionScreenPresenter.Screen.HomeWithStartEntryForm(
                                        it
                                    )
                                )
                            }
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity hands this fragment the same presenter and use-case instances as
        // its sibling fragments.
        activity?.let {
            screenPresenter =
                ViewModelProvider(it).get(SubscriptionSelectionScreenPresenter::class.java)
            selectionUseCase =
                ViewModelProvider(
                    it
                )[SubscriptionSelectionUseCase::class
                    .java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewJustCreated = true
        return inflater.inflate(
            R.layout.fragment_subscription_selection,
            container,
            false
        )
    }

    override fun onDestroyView() {
        // Detaches the listeners and empties the list so the touch presenter holds no views from
        // the destroyed layout.
        touchPresenter.views.forEach { it.setOnTouchListener(null) }
        touchPresenter.views.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears the overlay and selection left from the tap that opened the entry form; onTap
        // refuses to select while either stack is still selected.
        requireView().findViewById<FrameLayout>(R.id.leftCardStackView).findViewById<View>(
            R.id.overlay
        )
            .setBackgroundResource(0)
        requireView().findViewById<FrameLayout>(R.id.rightCardStackView).findViewById<View>(
            R.id.overlay
        )
            .setBackgroundResource(0)
        requireView().findViewById<FrameLayout>(R.id.leftCardStackView).isSelected = false
        requireView().findViewById<FrameLayout>(R.id.rightCardStackView).isSelected = false

        // On a later resume, such as returning from the entry form, the currently shown pair is
        // logged again.
        if (!viewJustCreated) {
            sendApplyLog()
        }
        viewJustCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val jobEntries = selectionUseCase.jobEntries
        val pageSize = selectionUseCase.pageSize
        //これから表示する求人群をスライス
        val slicedJobEntries = jobEntries.subList(pageSize - MAX_COUNT, pageSize)

        leftPagePresenter =
            SubscriptionSelectionItemPresenter()
        rightPagePresenter =
            SubscriptionSelectionItemPresenter()
        indexerPresenter = IndexerPresenter(view)
        // A full slice of ten gives five pairs; integer division drops a lone trailing entry.
        indexerPresenter.setMaxCount(slicedJobEntries.size / 2)

        slicedJobEntries.forEachIndexed { index, commonNListJobEntry ->
            if (index % 2 == 0) leftJobList.add(commonNListJobEntry)
            else rightJobList.add(commonNListJobEntry)
        }
        // Binds the first pair and moves pageCount from 0 to 1.
        bindNextCards()

        touchPresenter = SimpleTouchPresenter(
            arrayOf<View>(
                requireView().findViewById<FrameLayout>(R.id.leftCardStackView),
                requireView().findViewById<FrameLayout>(R.id.rightCardStackView)
            ), object : SimpleTouchPresenter.OnTouchListener {
                override fun onPress(view: View) {
                    view.findViewById<View>(R.id.overlay)
                        ?.setBackgroundResource(R.drawable.overlay_like)
                }

                override fun onTap(view: View) {
                    view.findViewById<View>(R.id.overlay)?.setBackgroundResource(0)
                    // Only one card per pair can be chosen; the selected state blocks further taps
                    // until onResume resets it.
                    if (requireView().findViewById<FrameLayout>(
                            R.id.leftCardStackView
                        ).isSelected.not() && requireView().findViewById<FrameLayout>(
                            R.id.rightCardStackView
                        ).isSelected.not()
                    ) {
                        when (view.id) {
                            R.id.leftCardStackView -> selectJobCard(this@SubscriptionSelectionMultipleFragment, view, leftJobList)
                            R.id.rightCardStackView -> selectJobCard(this@SubscriptionSelectionMultipleFragment, view, rightJobList)
                        }
                    }
                }

                override fun onRelease(view: View) {
                    view.findViewById<View>(R.id.overlay)?.setBackgroundResource(0)
                }
            }
        )

        requireView().findViewById<TextView>(R.id.bothDislikeButton).setOnClickListener {
            // Logs the pair being skipped, read before pageCount changes.
            preLog(pageCount)
            val fadeOutAnimation =
                AnimationUtils.loadAnimation(activity, R.anim.subscription_selection_fade_out)
            val fadeInAnimation =
                AnimationUtils.loadAnimation(activity, R.anim.subscription_selection_fade_in)

            // One fade-in instance is started on both stacks, and its end re-enables the skip
            // button.
            fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    animating = false
                }

                override fun onAnimationStart(animation: Animation) {}
            })

            fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    //nextList
                    bindNextCards()
                    requireView().findViewById<FrameLayout>(R.id.leftCardStackView)
                        .startAnimation(fadeInAnimation)
                    requireView().findViewById<FrameLayout>(R.id.rightCardStackView)
                        .startAnimation(fadeInAnimation)
                }

                override fun onAnimationStart(animation: Animation) {
                    animating = true
                }
            })

            if (animating.not()) {
                // With five pairs already shown, bindNextCards would read index 5 of five-element
                // lists, so control moves to the next slice instead.
                if (pageCount == 5) {
                    selectNextCards()
                } else {
                    requireView().findViewById<FrameLayout>(R.id.leftCardStackView)
                        .startAnimation(fadeOutAnimation)
                    requireView().findViewById<FrameLayout>(R.id.rightCardStackView)
                        .startAnimation(fadeOutAnimation)
                }
            }
        }
    }


    /**
     * Advances the shared use case by one slice. For example, pageSize 10 becomes 20 and gives
     * Restart if there are at least 20 entries; 20 becomes 30, which exceeds 20, and gives Finish.
     */
    private fun selectNextCards() {
        context?.let {
            selectionUseCase.let {
                it.selectedIndex++
                val newPageSize = it.pageSize + MAX_COUNT
                it.pageSize = newPageSize

                if (newPageSize > 20
                    || it.pageSize > it.jobEntries.size
                ) {
                    screenPresenter.setScreen(SubscriptionSelectionScreenPresenter.Screen.Finish)
                } else {
                    screenPresenter.setScreen(SubscriptionSelectionScreenPresenter.Screen.Restart)
                }
            }
        }
    }

    private fun sendApplyLog() {
        context?.let {
            // For example, maxCount 5, selectedIndex 1 and pageCount 3 give 8, sent as "08". Each
            // tracker call has its own try, so a failure in one does not stop the other.
            val index = indexerPresenter.maxCount * selectionUseCase.selectedIndex + pageCount
            var indexString = index.toString()

            // Pads single digits only; 10 and above pass through unchanged.
            if (indexString.length == 1) indexString = "0$indexString"

            val bundle = Bundle()
            bundle.putString("page_name", "ap_2apply_$indexString")
            try {
                SCEvents.SUBSCRIPTION.applyTopPage.track(it, bundle)
            } catch (e: Exception) {
            }
            try {
                WebApiService.sendAccessLog(it, "ap_2apply_$indexString", null, null)
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Entries per slice, and also the step by which selectNextCards grows pageSize.
         */
        const val MAX_COUNT = 10

        /**
         * <ol>
         *    <li>cardの選択表現をつける</li>
         *    <li>エントリー制御をする</li>
         * </ol>
         */
        fun selectJobCard(
            fragment: SubscriptionSelectionMultipleFragment,
            view: View,
            currentJobList: List<CommonNListJobEntry>
        ) {
            // Acts only on an unselected card. The card stays selected with the like overlay, so
            // repeat taps do nothing.
            if (!view.isSelected) {
                view.isSelected = true
                view.findViewById<View>(R.id.overlay)?.setBackgroundResource(R.drawable.overlay_like)

                // pageCount was already incremented past the shown pair, hence the minus one.
                val item = currentJobList[fragment.pageCount - 1] //0始まりだから
                val rqmtId = item.jobId

                fragment.context?.let {
                    //Logging
                    val index =
                        fragment.indexerPresenter.maxCount * fragment.selectionUseCase.selectedIndex + fragment.pageCount
                    var indexString = index.toString()

                    if (indexString.length == 1) indexString = "0$indexString"

                    val bundle = Bundle()
                    bundle.putString("subscription_page_num", indexString)
                    try {
                        SCEvents.SUBSCRIPTION.applyAtApply.track(it, bundle)
                    } catch (e: Exception) {
                    }
                    SPUtil.PushPermission.sendPageViewWithParams(
                        it,
                        ALUtil.PAGE.TAP_APPLICATION,
                        "rqmt_id=$rqmtId",
                        "ap_2apply_$indexString"
                    )

                }
                // Passes true for the new-form flag unless the use case's formType is OLD.
                EntryFormSwitchPresenter.openEntryForm(
                    fragment,
                    fragment.selectionUseCase.formType != EntryFormType.OLD,
                    item,
                    "ap_subscription",
                    0
                )
            }
        }


    }

    //ここでviewを生成
    private fun bindNextCards() {
        // The indexer shows the 1-based number of the pair about to be bound, read before
        // pageCount advances.
        indexerPresenter.setIndex(pageCount + 1)
        leftPagePresenter.bindItem(
            requireContext(),
            SubscriptionSelectionItemViewHolder(
                requireView().findViewById(R.id.leftCardStackView)
            ), leftJobList[pageCount]
        )
        rightPagePresenter.bindItem(
            requireContext(),
            SubscriptionSelectionItemViewHolder(
                requireView().findViewById(R.id.rightCardStackView)
            ), rightJobList[pageCount]
        )
        // Incremented only after both lists are read, so the pair just bound is at pageCount - 1
        // afterwards.
        pageCount++

        sendApplyLog()
    }

    /**
     * Takes the index as a parameter instead of reading pageCount; the skip button passes the
     * current pageCount and logs it under applyAtOthers.
     */
    @VisibleForTesting
    internal fun preLog(
        index: Int
    ) {
        context?.let {
            val finalIndex = indexerPresenter.maxCount * selectionUseCase.selectedIndex + index

            var indexString = finalIndex.toString()
            if (indexString.length == 1) indexString = "0$indexString"

            val bundle = Bundle()
            bundle.putString("subscription_page_num", indexString)
            try {
                SCEvents.SUBSCRIPTION.applyAtOthers.track(it, bundle)
            } catch (e: Exception) {
            }
        }

    }
}
