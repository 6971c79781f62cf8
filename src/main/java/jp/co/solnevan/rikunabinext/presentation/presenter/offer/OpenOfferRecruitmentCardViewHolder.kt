package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobCardItemViewHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobCardItemViewHolderDelegate

/**
 * Exposes the wrapped JobCardItemViewHolder's views through the delegate interface. Offer-specific
 * views are looked up in the same layout.
 */
class OpenOfferRecruitmentCardViewHolder(baseLayout: View) : JobCardItemViewHolderDelegate {
    val jobCardHolder = JobCardItemViewHolder(baseLayout)
    /**
     * Declared non-null, so construction throws if the layout lacks this id. The lookups below
     * keep platform types and are not checked.
     */
    var torvanoIcon: ImageView = baseLayout.findViewById(R.id.offerDetailJobCardTorvano)
    val containerView = baseLayout.findViewById<View>(R.id.offerDetailJobCardContainer)
    val jobTypeIcon = baseLayout.findViewById<TextView>(R.id.offerDetailJobTypeIcon)
    val holidayIcon = baseLayout.findViewById<View>(R.id.offerDetailHolidayIcon)
    val toJobDetailButton = baseLayout.findViewById<View>(R.id.offerDetailToJobDetailButton)

    /**
     * Each text view is optional and skipped when absent. setLines fixes both the minimum and the
     * maximum, so the maxLines and minLines set after it win. Every field ends up one to two lines
     * tall and vertically centred.
     */
    init {
        jobCardHolder.companyName?.apply {
            setLines(1)
            maxLines = 2
            minLines = 1
            gravity = Gravity.CENTER_VERTICAL
        }
        jobCardHolder.title?.apply {
            setLines(1)
            maxLines = 2
            minLines = 1
            gravity = Gravity.CENTER_VERTICAL
        }
        jobCardHolder.workplaceDescription?.apply {
            setLines(2)
            maxLines = 2
            minLines = 1
            gravity = Gravity.CENTER_VERTICAL
        }
        jobCardHolder.focusPoint1Description?.apply {
            setLines(2)
            maxLines = 2
            minLines = 1
            gravity = Gravity.CENTER_VERTICAL
        }
        jobCardHolder.focusPoint2Description?.apply {
            setLines(2)
            maxLines = 2
            minLines = 1
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /** 雇用形態 */
    override val employeeStateLabel get() = jobCardHolder.employeeStateLabel

    /** 休日 */
    override val holidayStateLabel get() = jobCardHolder.holidayStateLabel

    /** 訴求ポイント2のグループ */
    override val focusPoint2Group get() = jobCardHolder.focusPoint2Group

    /** 訴求ポイント2のラベル */
    override val focusPoint2Label get() = jobCardHolder.focusPoint2Label

    /** 訴求ポイント2の画像 */
    override val focusPoint2Image get() = jobCardHolder.focusPoint2Image

    /** 訴求ポイント2 */
    override val focusPoint2Description get() = jobCardHolder.focusPoint2Description

    /** 訴求ポイント1のグループ */
    override val focusPoint1Group get() = jobCardHolder.focusPoint1Group

    /** 訴求ポイント1のラベル */
    override val focusPoint1Label get() = jobCardHolder.focusPoint1Label

    /** 訴求ポイント1の画像 */
    override val focusPoint1Image get() = jobCardHolder.focusPoint1Image

    /** 訴求ポイント1 */
    override val focusPoint1Description get() = jobCardHolder.focusPoint1Description

    /** 仕事内容 */
    override val workplaceDescription get() = jobCardHolder.workplaceDescription

    /** 会社名 */
    override val companyName get() = jobCardHolder.companyName

    /** 職種名 */
    override val description get() = jobCardHolder.description

    /** 募集タイトル */
    override val title get() = jobCardHolder.title
}
