/*
 * Manages the footer added to the offer message list. bindView inflates or reuses the footer and
 * caches its child views in a ViewHolder, and the other methods switch which of the title, resume
 * input status, loading and completed sections are visible. bindView must run first, because every
 * other method reads the lateinit holder and would throw before it is set. onFooterShown picks a
 * layout from the last status, binding resume details and falling back to the completed layout
 * when no section is left visible. Taps on the expired button and on status sections reach the
 * delegate only while isEnabled is true.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.view.ResumeInputStatusView

class OfferListFooterPresenter(
    val delegate: OfferListFooterEventDelegate
) : IOfferListFooterPresenter, OfferListFooterEventDelegate by delegate {
    lateinit var holder: ViewHolder
    /**
     * Holds the last resume input status. onFooterShown reads it and treats null like NeedGone.
     */
    var status: ResumeInputStatusUseCase.Status? = null

    fun bindView(fragmentView: View) {
        val listView = fragmentView.findViewById<ListView>(R.id.message_list_view)
        // Reuse the footer if it was already added to the list, otherwise inflate and add it
        val footer = listView.findViewById<View>(R.id.offerListFooter)
            ?: View.inflate(listView.context, R.layout.footer_offer_list, null).also { footerView ->
                with(footerView) {
                    // The description text is set only on a freshly inflated footer; a reused
                    // footer keeps whatever it already shows.
                    findViewById<View>(R.id.risDescription)?.run {
                        (this as TextView).setText(R.string.resume_input_status_description_offer_footer)
                    }
                    // Passing false for isSelectable stops the footer from being selected like a
                    // list item.
                    listView.addFooterView(footerView, null, false)
                }
            }
        holder = ViewHolder(footer).also { vh ->
            vh.expiredButton?.setOnClickListener {
                // Taps are dropped while isEnabled is false.
                if (isEnabled) {
                    delegate.onFooterClicked()
                }
            }
        }
    }

    fun bindResumeInfo(
        resumeDataInfo: ResumeDataInfo?,
        hopeCondition: ResumeHopeCondition?
    ) {
        holder.statusView?.run {
            bindWorkHistory(resumeDataInfo = resumeDataInfo) {
                // This is qualified because inside run the receiver is the status view, so a plain
                // isEnabled would read the view's own flag instead of the presenter's.
                if (this@OfferListFooterPresenter.isEnabled) {
                    onSwitchType(ResumeType.CONFIRM_WORK_HISTORY)
                }
            }
            bindElqSection(resumeDataInfo = resumeDataInfo) {
                if (this@OfferListFooterPresenter.isEnabled) {
                    onSwitchType(ResumeType.CONFIRM_ELQ)
                }
            }
            bindHopeCondition(resumeHopeCondition = hopeCondition) {
                if (this@OfferListFooterPresenter.isEnabled) {
                    onSwitchType(ResumeType.CONFIRM_HOPE_CONDITION)
                }
            }
        }
    }

    fun showResumeStatus(): Unit = holder.run {
        titleView?.visibility = View.VISIBLE
        statusView?.visibility = View.VISIBLE
        loadingLayout?.visibility = View.GONE
        // Unlike showCompletedLayout, this keeps the completed section visible below the status.
        completedLayout?.visibility = View.VISIBLE
    }

    fun showCompletedLayout(): Unit = holder.run {
        titleView?.visibility = View.GONE
        statusView?.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
        completedLayout?.visibility = View.VISIBLE
    }

    fun showExpiredButton() {
        holder.expiredButton?.visibility = View.VISIBLE
    }

    fun hideExpiredButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        holder.expiredButton?.visibility = View.INVISIBLE
    }

    override fun onFooterHidden() {
        holder.run {
            titleView?.visibility = View.GONE
            statusView?.visibility = View.GONE
            loadingLayout?.visibility = View.GONE
            completedLayout?.visibility = View.GONE
        }
    }

    override fun onFooterShown() {
        // A null status becomes NeedGone and so leads to the completed layout.
        when (val status = status ?: ResumeInputStatusUseCase.Status.NeedGone()) {
            is ResumeInputStatusUseCase.Status.CanVisible -> {
                bindResumeInfo(status.resumeDataInfo, status.hopeCondition)
                // `!= false` is true when statusView is missing or all its sections are hidden.
                // For example, a null statusView gives null != false, so the completed layout is
                // shown.
                if (holder.statusView?.isAllHidden() != false) {
                    showCompletedLayout()
                } else {
                    showResumeStatus()
                }
            }
            is ResumeInputStatusUseCase.Status.Error -> {
                bindResumeInfo(status.resumeDataInfo, status.hopeCondition)
                if (holder.statusView?.isAllHidden() != false) {
                    showCompletedLayout()
                } else {
                    showResumeStatus()
                }
            }
            is ResumeInputStatusUseCase.Status.NotLogin -> {
                showCompletedLayout()
            }
            is ResumeInputStatusUseCase.Status.NotRegistered -> {
                showCompletedLayout()
            }
            is ResumeInputStatusUseCase.Status.NeedGone -> {
                showCompletedLayout()
            }
        }
    }

    override fun onFooterClicked() {
        delegate.onFooterClicked()
    }

    override fun onFooterLoadMore() {
        holder.run {
            titleView?.visibility = View.GONE
            statusView?.visibility = View.GONE
            loadingLayout?.visibility = View.VISIBLE
            completedLayout?.visibility = View.GONE
        }
    }

    override fun onFooterLoaded() {
        holder.run {
            // Only the spinner is hidden; the other sections stay as onFooterLoadMore left them,
            // all gone.
            loadingLayout?.visibility = View.GONE
        }
    }

    override fun onSwitchType(resumeType: ResumeType) {
        this.delegate.onSwitchType(resumeType)
    }

    /**
     * Any id missing from the footer yields null. expiredButton is searched only under
     * completedLayout, so it is null whenever that layout is.
     */
    class ViewHolder(root: View) {
        val titleView = root.findViewById<View>(R.id.offerRisFooterTitle)
        val statusView = root.findViewById<ResumeInputStatusView>(R.id.offerRisFooterView)
        val loadingLayout = root.findViewById<View>(R.id.offerLoadingLayout)
        val completedLayout = root.findViewById<ViewGroup>(R.id.offerCompletedLayout)
        val expiredButton = completedLayout?.findViewById<View>(R.id.offer_list_footer_button_to_expired)
    }
}
