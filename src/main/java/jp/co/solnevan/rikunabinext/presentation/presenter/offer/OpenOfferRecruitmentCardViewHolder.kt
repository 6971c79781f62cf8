/*
 * Binds one open-offer job card layout: it wraps a general job card holder, looks up the card's
 * extra views and adjusts text line limits. The delegate getters hand back the wrapped holder's
 * views, so job card binding code written against the delegate interface fills this layout.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobCardItemViewHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.JobCardItemViewHolderDelegate

class OpenOfferRecruitmentCardViewHolder(baseLayout: View) : JobCardItemViewHolderDelegate {
    val jobCardHolder = JobCardItemViewHolder(baseLayout)
    /**
     * Declared non-null, so construction throws if the layout lacks this view; the other lookups
     * below are not checked.
     */
    var torvanoIcon: ImageView = baseLayout.findViewById(R.id.offerDetailJobCardTorvano)
    val containerView = baseLayout.findViewById<View>(R.id.offerDetailJobCardContainer)
    val jobTypeIcon = baseLayout.findViewById<TextView>(R.id.offerDetailJobTypeIcon)
    val holidayIcon = baseLayout.findViewById<View>(R.id.offerDetailHolidayIcon)
    val toJobDetailButton = baseLayout.findViewById<View>(R.id.offerDetailToJobDetailButton)

    /**
     * Each field is reached null-safely, so a view the holder did not find is skipped.
     */
    init {
        jobCardHolder.companyName?.apply {
            // setLines fixes the height at one line, but the maxLines and minLines calls after it
            // override that, leaving company name and title 1 to 2 lines tall.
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
            // Same final 1-to-2 line range as above; the two-line setLines value is likewise
            // overridden.
            setLines(2)
            maxLines = 2
            minLines = 1
            gravity = Gravity.CENTER_VERTICAL
        }
        // Both focus point descriptions get the same treatment, with text centred vertically
        // within that height.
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
    override fun getEmployeeStateLabel() = jobCardHolder.employeeStateLabel

    /** 休日 */
    override fun getHolidayStateLabel() = jobCardHolder.holidayStateLabel

    /** 訴求ポイント2のグループ */
    override fun getFocusPoint2Group() = jobCardHolder.focusPoint2Group

    /** 訴求ポイント2のラベル */
    override fun getFocusPoint2Label() = jobCardHolder.focusPoint2Label

    /** 訴求ポイント2の画像 */
    override fun getFocusPoint2Image() = jobCardHolder.focusPoint2Image

    /** 訴求ポイント2 */
    override fun getFocusPoint2Description() = jobCardHolder.focusPoint2Description

    /** 訴求ポイント1のグループ */
    override fun getFocusPoint1Group() = jobCardHolder.focusPoint1Group

    /** 訴求ポイント1のラベル */
    override fun getFocusPoint1Label() = jobCardHolder.focusPoint1Label

    /** 訴求ポイント1の画像 */
    override fun getFocusPoint1Image() = jobCardHolder.focusPoint1Image

    /** 訴求ポイント1 */
    override fun getFocusPoint1Description() = jobCardHolder.focusPoint1Description

    /** 仕事内容 */
    override fun getWorkplaceDescription() = jobCardHolder.workplaceDescription

    /** 会社名 */
    override fun getCompanyName() = jobCardHolder.companyName

    /** 職種名 */
    override fun getDescription() = jobCardHolder.description

    /** 募集タイトル */
    override fun getTitle() = jobCardHolder.title
}
