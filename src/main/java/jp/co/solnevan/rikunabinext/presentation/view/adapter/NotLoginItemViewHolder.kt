/*
 * Holds the view references for each row kind of the not-logged-in list. The adapter picks one
 * subclass per view type in onCreateViewHolder and casts back to that subclass when binding, so
 * each subclass must match the layout inflated for its type.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R

sealed class NotLoginItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    /** CASSETTE無のメイン表示viewHolder */
    class MainForNoCassette(v: View) : NotLoginItemViewHolder(v) {
        /**
         * Nullable because findViewById returns null when the layout lacks this id; the adapter
         * writes to it with a safe call.
         */
        val messageView: TextView? = v.findViewById(R.id.not_login_message)
    }

    class Space(v: View) : NotLoginItemViewHolder(v) {
        /**
         * The cast requires the inflated layout's root to be an android.widget.Space itself,
         * otherwise construction throws ClassCastException.
         */
        val spacerView = v as android.widget.Space
    }

    /**
     * Carries no view references; the adapter gives it a bare View for view types it has no holder
     * for.
     */
    class Empty(v: View) : NotLoginItemViewHolder(v)

    class PersonalizedHeader(v: View) : NotLoginItemViewHolder(v) {
        val headerText: TextView = v.findViewById(R.id.common_header_text)
    }

    /**
     * Keeps the root so the adapter can hide or show the whole row, not just its text.
     */
    class CommonHeader(val rootView: View) : NotLoginItemViewHolder(rootView) {
        val commonHeaderText: TextView = rootView.findViewById(R.id.common_header_text)
    }

    class TorvanoMyselfHeader(val rootView: View) : NotLoginItemViewHolder(rootView) {
        val changeJobView: View = rootView.findViewById(R.id.examination_change_job)
        val changeCompanyView: View = rootView.findViewById(R.id.examination_change_company)
    }
}
