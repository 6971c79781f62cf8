/*
 * Shows the offer messages whose recruitment has ended for one ExpiredType, read from the
 * fragment's arguments under "expiredType". It reuses the loading, paging and job lookup of
 * OfferListViewFragment. It supplies only its own header, footer, switch layout presenter and
 * loading helper, plus the keys and event names taken from the selected ExpiredType.
 */
package jp.co.solnevan.rikunabinext.fragment.offer

import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.ExpiredOfferListFooterPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.ExpiredOfferListSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.IOfferListFooterPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferListSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvent
import jp.co.solnevan.rikunabinext.util.log.SCEvents

/**
 * 募集終了オファーメッセージ一覧
 */
class ExpiredOfferListViewFragment : OfferListViewFragment() {

    override fun createHeaderView(): View? {
        val view = View.inflate(context, R.layout.include_common_header, null)
        MastersUtil.setCommonHeaderTextRes(view, expiredType.titleResId)
        return view
    }

    override fun createFooterPresenter(view: View): IOfferListFooterPresenter {
        val presenter = ExpiredOfferListFooterPresenter()

        val listView: ListView = view.findViewById(R.id.message_list_view)
        // Looking up offerListFooter first lets a repeated call reuse the footer already attached
        // to the list instead of adding a second one.
        var footerView: View? = listView.findViewById(R.id.offerListFooter)

        if (footerView == null) {
            footerView = View.inflate(listView.context, R.layout.footer_offer_list_expired, null)
            // The footer is added with no data and isSelectable false, so taps on it are not
            // handled as list item clicks.
            listView.addFooterView(footerView, null, false)
        }

        presenter.holder = ExpiredOfferListFooterPresenter.ViewHolder(footerView)
        return presenter
    }

    override fun createSwitchLayoutPresenter(view: View): OfferListSwitchLayoutPresenter {
        val presenter = ExpiredOfferListSwitchLayoutPresenter(
            this,
            view.findViewById(R.id.message_list_view),
            view.findViewById(R.id.message_list_empty_layout),
            view.findViewById(R.id.message_list_not_login_layout),
            { onRefresh() },
            view.findViewById(R.id.common_error_message_layout),
            expiredType
        )
        // The empty message is set up front, and hideAllViews then leaves every state layout
        // hidden until the first load decides which one to show.
        presenter.showEmptyMessage(expiredType.titleResId, 0, R.string.no_data_offer_expired)
        presenter.updateErrorSpace()
        presenter.hideAllViews()
        return presenter
    }

    override fun setRefreshEnabled(enable: Boolean) {
        // Ignores enable and always disables swipe refresh on the list.
        swipeRefreshLayout.isEnabled = false
    }

    override fun setEmptyRefreshEnabled(enable: Boolean) {
        // Ignores enable, so the setEmptyRefreshEnabled(true) call that OfferListViewFragment
        // makes after showing content still leaves this refresh off.
        emptySwipeRefreshLayout.isEnabled = false
    }

    override fun getLogTitle(): String? {
        return null
    }

    override val offerTypeKey: String
        get() = expiredType.subtitleKey.orEmpty()

    override val messageTypeKey: String
        get() = expiredType.typeCode

    override fun getSourceScreen(): String {
        return expiredType.offerEventKey.orEmpty()
    }

    override fun getToJobEventName(): String? {
        return expiredType.jobEventKey
    }

    override fun getDefaultExpiredType(): ExpiredOfferListViewFragment.ExpiredType? {
        return null
    }

    override val requestKey: String
        get() = "1"

    override fun onItemLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        return false
    }

    /**
     * Each constant bundles the header title, the typeCode returned as messageTypeKey, the keys
     * behind offerTypeKey, the source screen and the job event name, and an SCEvent; Agent has no
     * jobEventKey, so getToJobEventName returns null for it.
     */
    enum class ExpiredType(
        val titleResId: Int,
        val typeCode: String,
        val subtitleKey: String?,
        val offerEventKey: String?,
        val jobEventKey: String?,
        val event: SCEvent
    ) {
        Agent(
            R.string.expired_message_list_agent,
            "3",
            null,
            "ap_expired_agent_to_offer",
            null,
            SCEvents.OFFER.offerExpiredAgentPageView
        ),
        Company(
            R.string.expired_message_list_company,
            "0",
            null,
            "ap_expired_recruitment_to_offer",
            "ap_expired_recruitment_to_job",
            SCEvents.OFFER.offerExpiredRecruitmentPageView
        )
    }

    inner class ExpiredOfferMessageListLoadingHelper : LoadingViewHelper() {
        override fun bind(view: View) {
            viewHolder = ViewHolder(view)
            val headerView = viewHolder!!.headerContainer
            headerView?.visibility = View.GONE
        }
    }

    override fun createLoadingViewHelper(): BaseOfferListViewFragment.LoadingViewHelper {
        return ExpiredOfferMessageListLoadingHelper()
    }

    val expiredType: ExpiredOfferListViewFragment.ExpiredType
        get() = arguments!!.getSerializable("expiredType") as ExpiredOfferListViewFragment.ExpiredType
}
