/*
 * Builds the company offer list's empty and no-permission screens, and passes switch events on to
 * eventDelegate. Because the class implements CompanyOfferListSwitchLayoutEventDelegate itself,
 * its overrides and the section click handlers created in createEmptyView all end at the
 * constructor's delegate. The empty screen reads resumeInputStatus and ResumeDataStore at build
 * time, so the status must be assigned first. The adapter created there is stored in emptyAdapter.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyRecyclerAdapter

class CompanyOfferListSwitchLayoutPresenter(
    fragment: Fragment,
    contentView: View,
    emptyContainer: View,
    notLoginContainer: View,
    onRefreshCallback: (SwipeRefreshLayout) -> Unit,
    errorView: View,
    val eventDelegate: CompanyOfferListSwitchLayoutEventDelegate
) : OfferListSwitchLayoutPresenter(
    fragment,
    contentView,
    emptyContainer,
    notLoginContainer,
    onRefreshCallback,
    errorView
), CompanyOfferListSwitchLayoutEventDelegate {

    /**
     * Consulted only inside createEmptyView. A value set after the view exists has no effect until
     * the view is built again, and null is treated like any status other than CanVisible or Error.
     */
    var resumeInputStatus: ResumeInputStatusUseCase.Status? = null

    /**
     * Overwritten by every createEmptyView call and null before the first one, so it refers to the
     * adapter of the most recently built empty view.
     */
    var emptyAdapter: EmptyRecyclerAdapter? = null

    override fun onSwitchType(resumeType: ResumeType) {
        eventDelegate.onSwitchType(resumeType)
    }

    override fun isEnabled(): Boolean {
        return eventDelegate.isEnabled()
    }

    override fun onLayoutSwitched() {
        eventDelegate.onLayoutSwitched()
    }

    override fun createEmptyView(context: Context, headerTextRes: Int, imageRes: Int, textRes: Int): View {
        val items = mutableListOf<EmptyItem>()
        // A Space sized by getEmptyTopMargin() goes first, so the message sits below that margin.
        items.add(EmptyItem.Space(getEmptyTopMargin()))

        // Each section's tap asks for its own part of the resume.
        val onWhClick = { _: View -> onSwitchType(ResumeType.CONFIRM_WORK_HISTORY) }
        val onHcClick = { _: View -> onSwitchType(ResumeType.CONFIRM_HOPE_CONDITION) }
        val onElqClick = { _: View -> onSwitchType(ResumeType.CONFIRM_ELQ) }

        // For CanVisible and Error, the item carries the resume info and hope condition that
        // ResumeDataStore holds now. For any other status, including null, it carries neither. The
        // positional order must match the named order in the else branch, which is work history,
        // ELQ, then hope condition, or taps would reach the wrong section.
        items.add(
            when (resumeInputStatus) {
                is ResumeInputStatusUseCase.Status.CanVisible,
                is ResumeInputStatusUseCase.Status.Error -> {
                    EmptyItem.MainResumeInputStatus(
                        R.string.no_data_message_offer_company,
                        R.string.resume_input_status_description_offer_empty,
                        ResumeDataStore.resumeDataInfo,
                        ResumeDataStore.resumeHopeCondition,
                        onWhClick,
                        onElqClick,
                        onHcClick,
                        EmptyItem.MainForNoCassette(
                            headerTextRes, imageRes, textRes
                        )
                    )
                }
                else -> {
                    EmptyItem.MainResumeInputStatus(
                        titleRes = R.string.no_data_message_offer_company,
                        descriptionRes = R.string.resume_input_status_description_offer_empty,
                        info = null,
                        condition = null,
                        doClickWh = onWhClick,
                        doClickElq = onElqClick,
                        doClickHc = onHcClick,
                        defaultItem = EmptyItem.MainForNoCassette(
                            headerTextRes, imageRes, textRes
                        )
                    )
                }
            }
        )

        val view = View.inflate(context, R.layout.view_empty_offer_list, null)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.empty_view_offer_list_container)
        // Disabling this SwipeRefreshLayout leaves the empty view without a pull-to-refresh
        // gesture.
        swipeRefreshLayout.isEnabled = false
        val recyclerView = view.findViewById<RecyclerView>(R.id.empty_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        emptyAdapter = EmptyRecyclerAdapter(context, items)
        recyclerView.adapter = emptyAdapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        val button = view.findViewById<View>(R.id.offer_list_footer_button_to_expired)
        // A tap on the footer button calls eventDelegate.onLayoutSwitched directly, as the
        // onLayoutSwitched override does.
        button.setOnClickListener {
            eventDelegate.onLayoutSwitched()
        }

        return view
    }

    override fun createNoPermissionView(context: Context, listener: View.OnClickListener): View {
        // The company no-permission layout gets the listener only when it contains a
        // permission_on_button.
        val view = View.inflate(context, R.layout.message_list_view_no_permission_company, null)
        view?.findViewById<View?>(R.id.permission_on_button)?.setOnClickListener(listener)
        return view
    }

}
