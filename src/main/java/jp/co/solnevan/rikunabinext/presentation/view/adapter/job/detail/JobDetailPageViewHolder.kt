/*
 * Defines the fixed set of row holders for the job detail list, with one subclass per kind of row.
 * Each holder caches its child views when it is constructed, so binding needs no further lookups.
 * Because the class is sealed and every subclass lives here, a when over the holder type can be
 * exhaustive. Holders that implement LastItem let the binder give the final row of a section a
 * closing background through onBindLastItem, and the others have no such hook.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.store.api.parser.setOfferJobDetailBottomBackground
import jp.co.solnevan.rikunabinext.presentation.view.holder.ViewedNItemHolder

sealed class JobDetailPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Implemented only by holders whose row can close a section. onBindLastItem styles the view it
     * is given, so the caller chooses which view gets the bottom background.
     */
    interface LastItem {
        fun onBindLastItem(view: View)
    }

    class Empty(emptyView: View) : JobDetailPageViewHolder(emptyView)

    /**
     * Exposes its root as spaceView, while Empty keeps no reference beyond itemView.
     */
    class Space(val spaceView: View) : JobDetailPageViewHolder(spaceView)

    /**
     * Uses the same title and body ids as BasicContents and FreeContents but does not implement
     * LastItem, so it never gets the bottom background through that path.
     */
    class MediationBasicContents(view: View) : JobDetailPageViewHolder(view) {
        /**
         * findViewById returns a platform type, so a missing id makes this non-null property throw
         * NullPointerException when the holder is built, not later during binding.
         */
        val titleView: TextView = view.findViewById<TextView>(R.id.job_detail_basic_title)
        val bodyView: TextView = view.findViewById<TextView>(R.id.job_detail_basic_text)
    }

    class BasicContents(view: View) : JobDetailPageViewHolder(view), LastItem {
        val titleView: TextView = view.findViewById<TextView>(R.id.job_detail_basic_title)
        val bodyView: TextView = view.findViewById<TextView>(R.id.job_detail_basic_text)

        override fun onBindLastItem(view: View) {
            view.setOfferJobDetailBottomBackground()
        }
    }

    class InterviewLabel(view: View) : JobDetailPageViewHolder(view)

    class InterviewHearings(view: View) : JobDetailPageViewHolder(view), LastItem {
        val qandaView: TextView = view.findViewById<TextView>(R.id.job_detail_interview_hearings_qanda)
        val profileView: TextView = view.findViewById<TextView>(R.id.job_detail_interview_hearings_profile)

        override fun onBindLastItem(view: View) {
            view.setOfferJobDetailBottomBackground()
        }
    }

    class InterviewText(view: View) : JobDetailPageViewHolder(view), LastItem {
        val titleView: TextView = view.findViewById<TextView>(R.id.job_detail_interview_text_contents_title)
        val bodyView: TextView = view.findViewById<TextView>(R.id.job_detail_interview_text_contents_text)

        override fun onBindLastItem(view: View) {
            view.setOfferJobDetailBottomBackground()
        }
    }

    class InterviewImage(view: View) : JobDetailPageViewHolder(view), LastItem {
        val photoView: ImageView = view.findViewById<ImageView>(R.id.job_detail_interview_image_photo)
        val textView: TextView = view.findViewById<TextView>(R.id.job_detail_interview_image_text)

        override fun onBindLastItem(view: View) {
            view.setOfferJobDetailBottomBackground()
        }
    }

    class FreeContents(view: View) : JobDetailPageViewHolder(view), LastItem {
        val titleView: TextView = view.findViewById<TextView>(R.id.job_detail_basic_title)
        val bodyView: TextView = view.findViewById<TextView>(R.id.job_detail_basic_text)

        override fun onBindLastItem(view: View) {
            view.setOfferJobDetailBottomBackground()
        }
    }

    class LinkLabel(view: View) : JobDetailPageViewHolder(view) {
        /**
         * Treats the root itself as the label, so the inflated layout's root must be a TextView or
         * construction throws ClassCastException.
         */
        val labelView = view as TextView
    }

    class LinkCassette(view: View) : JobDetailPageViewHolder(view) {
        val cassetteLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.job_detail_link_cassette)
        val textView: TextView = view.findViewById<TextView>(R.id.job_detail_link_cassette_text)
    }

    class LinkDivider(view: View) : JobDetailPageViewHolder(view), LastItem {
        override fun onBindLastItem(view: View) {
            view.setOfferJobDetailBottomBackground()
        }
    }

    class OtherJobLabel(view: View) : JobDetailPageViewHolder(view)

    class OtherJobCassette(view: View) : JobDetailPageViewHolder(view), LastItem {
        /**
         * Builds a ViewedNItemHolder and runs its findViews on this root once, when the holder is
         * created.
         */
        val viewedHolder = ViewedNItemHolder().also { it.findViews(view) }
        val bottomMarginView: View = view.findViewById<View>(R.id.job_detail_other_job_bottom_margin)
        override fun onBindLastItem(view: View) {
            // Unlike the other LastItem holders, this sets the gray bottom drawable directly
            // instead of calling setOfferJobDetailBottomBackground.
            view.setBackgroundResource(R.drawable.shape_offer_job_detail_bottom_gray)
        }
    }

    class InquiryForm(view: View) : JobDetailPageViewHolder(view), LastItem {
        val button: Button = view.findViewById<Button>(R.id.inquiry_button)
        override fun onBindLastItem(view: View) {
            view.setOfferJobDetailBottomBackground()
        }
    }

    class JobMessage(view: View) : JobDetailPageViewHolder(view), LastItem {
        /**
         * As with LinkLabel, the root must itself be a FrameLayout, or the cast fails when the
         * holder is created.
         */
        val messageFrame = view as FrameLayout
        override fun onBindLastItem(view: View) {
            view.setOfferJobDetailBottomBackground()
        }
    }
}
