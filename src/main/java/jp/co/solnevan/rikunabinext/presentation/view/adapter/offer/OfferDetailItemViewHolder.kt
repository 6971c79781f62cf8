/*
 * Holds one RecyclerView view holder per row kind of the offer detail list. Each holder looks up
 * its child views once, in its constructor, so binding code can set text and visibility without
 * searching the layout again. Because these lookups run when the holder is built, the inflated
 * layout must contain every id the holder asks for. Holders for Empty, Divider and the three
 * labels keep no references and only wrap their root view.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.offer

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.image.RNNImageView

/**
 * スカウト詳細画面の RecyclerView の ViewHolder.
 */
sealed class OfferDetailItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Empty(view: View) : OfferDetailItemViewHolder(view)

    class Divider(view: View) : OfferDetailItemViewHolder(view)

    /**
     * Every property has a declared non-null type. If an id is missing from the header layout,
     * Kotlin's null check throws NullPointerException while the holder is being built, before any
     * bind.
     */
    class Header(view: View) : OfferDetailItemViewHolder(view) {
        val from: TextView = itemView.findViewById(R.id.offerDetailHeaderFrom)
        val date: TextView = itemView.findViewById(R.id.offerDetailHeaderDate)
        val subject: TextView = itemView.findViewById(R.id.offerDetailHeaderSubject)
        val deadline: View = itemView.findViewById(R.id.offerDetailHeaderDeadline)
        val deadlineDate: TextView = itemView.findViewById(R.id.offerDetailHeaderDeadlineDate)
        val deadlineOver: View = itemView.findViewById(R.id.offerDetailHeaderDeadlineOver)
        val deadlineToday: View = itemView.findViewById(R.id.offerDetailHeaderDeadlineToday)
        /**
         * The typed declaration needs the layout's view with this id to be a Button. Any other
         * view class fails the cast at construction.
         */
        val deleteButton: Button = itemView.findViewById(R.id.offerDetailHeaderDeleteButton)
    }

    class Message(view: View) : OfferDetailItemViewHolder(view) {
        /**
         * The cast needs the root of the message layout to be a TextView itself. Otherwise
         * building this holder throws ClassCastException.
         */
        val text: TextView = itemView as TextView
    }

    class SpecialInfoLabel(view: View) : OfferDetailItemViewHolder(view)
    class SpecialInfoCassette(view: View) : OfferDetailItemViewHolder(view) {
        val cassette: View = itemView.findViewById(R.id.offerDetailSpecialInfoCassette)
        val title: TextView = itemView.findViewById(R.id.offerDetailSpecialInfoCassetteTitle)
        val next: View = itemView.findViewById(R.id.offerDetailSpecialInfoCassetteNext)
        /**
         * The special info, other jobs and seminar cassette holders all look up
         * offerDetailCassetteLastMarginBottom, so each of those three cassette layouts must
         * contain a view with that id.
         */
        val lastMarginBottom: View = itemView.findViewById(R.id.offerDetailCassetteLastMarginBottom)
    }

    class SpeakerInfo(view: View) : OfferDetailItemViewHolder(view) {
        /**
         * These types come from the generic findViewById call, so they are platform types and are
         * not null-checked here. A missing id shows up only when binding code uses the field.
         */
        val image = itemView.findViewById<RNNImageView>(R.id.offerDetailSpeakerImage)
        val name = itemView.findViewById<TextView>(R.id.offerDetailSpeakerName)
        val pr = itemView.findViewById<TextView>(R.id.offerDetailSpeakerPr)
    }

    class OtherJobsLabel(view: View) : OfferDetailItemViewHolder(view)
    class OtherJobsCassette(view: View) : OfferDetailItemViewHolder(view) {
        val cassette: View = itemView.findViewById(R.id.offerDetailOtherJobsCassette)
        val title: TextView = itemView.findViewById(R.id.offerDetailOtherJobsCassetteTitle)

        init {
            itemView.findViewById<View>(R.id.offerDetailOtherJobsCassetteNext)
        }

        /**
         * Properties and init blocks run in the order they are declared, so this lookup runs after
         * cassette, title and the init block.
         */
        val lastMarginBottom: View = itemView.findViewById(R.id.offerDetailCassetteLastMarginBottom)
    }

    class SeminarLabel(view: View) : OfferDetailItemViewHolder(view)
    /**
     * Like the other cassette holders, but it also holds date and place text plus a separate
     * spacer view above the place.
     */
    class SeminarCassette(view: View) : OfferDetailItemViewHolder(view) {
        val cassette: View = itemView.findViewById(R.id.offerDetailSeminarCassette)
        val title: TextView = itemView.findViewById(R.id.offerDetailSeminarCassetteTitle)
        val date: TextView = itemView.findViewById(R.id.offerDetailSeminarCassetteDate)
        val placeMarginTop: View = itemView.findViewById(R.id.offerDetailSeminarCassettePlaceMarginTop)
        val place: TextView = itemView.findViewById(R.id.offerDetailSeminarCassettePlace)
        val lastMarginBottom: View = itemView.findViewById(R.id.offerDetailCassetteLastMarginBottom)
    }
}
