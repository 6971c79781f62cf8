/*
 * Fills the header of an open offer's detail screen from an OfferMessageDetail.OpenOfferMessage:
 * the received date, the sender, the subject and a deadline area. The deadline area has three
 * variants, and the day count from SearchResultHopeRegister.getDaysUntilOrClosed picks which one
 * shows. initViewHolder must run before bindOpenOffer, because bindOpenOffer reads the lateinit
 * holder, and the fragment's view must already exist at that point. Every view reference is
 * nullable, so a view that the layout lacks is skipped rather than failing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.RNNDateFormat

class OpenOfferHeaderPresenter(
    delegate: OfferDetailHeaderEventDelegate
) : OfferDetailHeaderPresenter<OfferMessageDetail.OpenOfferMessage>(delegate) {

    private lateinit var holder: ViewHolder

    override fun initViewHolder(fragment: Fragment) {
        holder = ViewHolder(fragment)
    }

    override fun bindOpenOffer(typeName: String, limitDateLabel: String, offerTypeResponse: OfferMessageDetail.OpenOfferMessage) {
        holder.dateView?.text = RNNDateFormat.MMdd.formatDate(offerTypeResponse.receivedDate)
        // takeIf guards get(0): a null or empty job list gives a null jobInfo instead of an
        // out-of-bounds read.
        val jobInfo = offerTypeResponse.offerJobList?.takeIf { it.isNotEmpty() }?.get(0)
        // A null or empty official company name falls back to the message's own from field.
        val company = jobInfo?.title?.officialCompanyName?.takeIf { !TextUtils.isEmpty(it) }
        if (company != null) {
            holder.fromView?.text = company
        } else {
            holder.fromView?.text = offerTypeResponse.from
        }
        holder.subjectView?.text = offerTypeResponse.title

        val limitDate = offerTypeResponse.limitDate
        // The deadline views are only touched when headerView and its context exist; the default
        // branch needs the context for its string resource.
        holder.headerView?.context?.let { context ->
            val days = SearchResultHopeRegister.getDaysUntilOrClosed(limitDate, limitDateLabel)
            // Exactly one deadline variant is shown for each value: -1 shows the over view, 0
            // shows the today view, Long.MAX_VALUE hides all three, and any other value shows the
            // group with the count, e.g. 3 formatted through deadline_days_format_with_label.
            when {
                days == -1L -> {
                    holder.deadlineGroup?.visibility = View.GONE
                    holder.deadlineOverView?.visibility = View.VISIBLE
                    holder.deadlineTodayView?.visibility = View.GONE
                }
                days == 0L -> {
                    holder.deadlineGroup?.visibility = View.GONE
                    holder.deadlineOverView?.visibility = View.GONE
                    holder.deadlineTodayView?.visibility = View.VISIBLE
                }
                days == Long.MAX_VALUE -> {
                    holder.deadlineGroup?.visibility = View.GONE
                    holder.deadlineOverView?.visibility = View.GONE
                    holder.deadlineTodayView?.visibility = View.GONE
                }
                else -> {
                    holder.deadlineGroup?.visibility = View.VISIBLE
                    holder.deadlineOverView?.visibility = View.GONE
                    holder.deadlineTodayView?.visibility = View.GONE
                    holder.deadlineDateView?.text =
                        context.getString(R.string.deadline_days_format_with_label, days)
                }
            }
        }
    }

    private class ViewHolder(fragment: Fragment) {
        /**
         * All lookups run once at construction and throw if the fragment has no view yet.
         */
        val headerView : View? = fragment.view!!.findViewById(R.id.offerDetailHeader)
        val fromView : TextView? = fragment.view!!.findViewById(R.id.offerDetailHeaderFrom)
        val dateView : TextView? = fragment.view!!.findViewById(R.id.offerDetailHeaderDate)
        val subjectView : TextView? = fragment.view!!.findViewById(R.id.offerDetailHeaderSubject)
        val deadlineGroup : View? = fragment.view!!.findViewById<Group>(R.id.offerDetailHeaderDeadline)
        val deadlineDateView : TextView? = fragment.view!!.findViewById(R.id.offerDetailHeaderDeadlineDate)
        val deadlineOverView : View? = fragment.view!!.findViewById<TextView>(R.id.offerDetailHeaderDeadlineOver)
        val deadlineTodayView : View? = fragment.view!!.findViewById<TextView>(R.id.offerDetailHeaderDeadlineToday)
    }
}
