/*
 * Holds the views of each empty-state row kind: one holder subclass per EmptyItem kind, plus
 * Empty, which caches nothing. Each holder looks up its child views once in its constructor, so
 * binding code can set text, images and click handlers without searching the layout again.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.ResumeInputStatusView

sealed class EmptyItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Empty(view: View) : EmptyItemViewHolder(view)
    /**
     * These properties take the platform type from findViewById because no type is declared. A
     * missing id therefore leaves null, and the failure shows only when the view is used. Holders
     * that declare a non-null type throw at construction instead.
     */
    class Main(view: View) : EmptyItemViewHolder(view) {
        val messageView = view.findViewById<TextView>(R.id.empty_message)
        val imageView = view.findViewById<ImageView>(R.id.empty_image)
        val promView = view.findViewById<TextView>(R.id.empty_prom)
    }

    class MainForNoCassette(view: View) : EmptyItemViewHolder(view) {
        val messageView = view.findViewById<TextView>(R.id.empty_message)
        val imageView = view.findViewById<ImageView>(R.id.empty_image)
        val promView = view.findViewById<TextView>(R.id.empty_prom)
    }

    class MainOnlyText(view: View) : EmptyItemViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.empty_main_text)
    }

    class MainResumeInputStatus(view: View) : EmptyItemViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.empty_ris_title)
        val descriptionView: TextView = view.findViewById(R.id.risDescription)
        val inputStatusView: ResumeInputStatusView = view.findViewById(R.id.empty_ris)
        val groupView: View = view.findViewById(R.id.empty_ris_group)
        /**
         * Container for the nested default item; parentHolder starts as null and is assigned from
         * outside.
         */
        val defaultContainer: ViewGroup = view.findViewById(R.id.empty_default_container)
        var parentHolder: EmptyItemViewHolder? = null
    }

    class Space(view: View) : EmptyItemViewHolder(view) {
        /**
         * The layout root itself must be a Space, or the cast throws ClassCastException when the
         * holder is created; JobListDescription depends on a TextView root in the same way.
         */
        val spaceView: android.widget.Space = view as android.widget.Space
    }

    /**
     * Unlike the other holders, it keeps the root as a public property named view, next to the two
     * child views it caches.
     */
    class TorvanoMyselfHeader(val view: View) : EmptyItemViewHolder(view) {
        val changeJobView: View = view.findViewById(R.id.examination_change_job)
        val changeCompanyView: View = view.findViewById(R.id.examination_change_company)
    }

    class JobListTitle(view: View) : EmptyItemViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.empty_job_list_title)
    }

    class JobListDescription(view: View) : EmptyItemViewHolder(view) {
        val descriptionView: TextView = view as TextView
    }

    class JobCassette(view: View) : EmptyItemViewHolder(view) {
        val areaView: View = view.findViewById(R.id.home_feature_area)
        val companyNameView: TextView = view.findViewById(R.id.home_feature_company_name)
        val jobNameView: TextView = view.findViewById(R.id.home_feature_job_name)
        val imageAreaView: View = view.findViewById(R.id.home_feature_image_area)
        val imageView: ImageView = view.findViewById(R.id.home_feature_image)
        val progressView: View = view.findViewById(R.id.home_feature_image_progress)
    }

    class EnteredMediationListButton(view: View) : EmptyItemViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.entered_mediation_list_button_textview)
    }
}
