/*
 * Keeps references to the child views of one draft cassette row, so the row can be filled without
 * looking each view up again. Every field starts unset and is filled by bindViews from a root
 * view. The fields are lateinit, so reading any of them, or calling getContext, before bindViews
 * throws.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.ApplyWelcomeView

class DraftCassetteItemHolder {
    lateinit var container: View
    lateinit var companyName: TextView
    lateinit var settingName: TextView
    lateinit var examSwitch: ImageView
    lateinit var endDateAlert: TextView
    lateinit var applyWelcome: ApplyWelcomeView
    lateinit var applyButton: TextView
    lateinit var deadlineDate: View
    lateinit var deadlineAfterDay: View
    lateinit var deadlineDays: TextView
    lateinit var deadlineDaysText: TextView
    lateinit var deadlineType: TextView
    lateinit var postStr: TextView
    lateinit var postDate: TextView
    lateinit var newIcon: View

    /**
     * Each child is found by id under the view passed in. Calling this again with another view
     * repoints every field at that view's children, so one holder can serve a recycled row.
     */
    fun bindViews(view: View) {
        container = view
        companyName = container.findViewById(R.id.rcm_company_name)
        settingName = container.findViewById(R.id.rcm_setting_name)
        examSwitch = container.findViewById(R.id.rcm_switch_exam)
        endDateAlert = container.findViewById(R.id.rcm_end_date_alert)
        applyWelcome = container.findViewById(R.id.rcm_apply_welcome)
        applyButton = container.findViewById(R.id.n_action_application_button)

        deadlineDate = container.findViewById(R.id.rcm_date_deadline)
        deadlineAfterDay = container.findViewById(R.id.rcm_deadline_after_day)
        deadlineDays = container.findViewById(R.id.rcm_deadline_days)
        deadlineDaysText = container.findViewById(R.id.rcm_deadline_days_text)
        deadlineType = container.findViewById(R.id.rcm_deadline_type)

        postStr = container.findViewById(R.id.rcm_post_str)
        postDate = container.findViewById(R.id.rcm_post_date)
        newIcon = container.findViewById(R.id.rcm_new_icon)
    }

    /**
     * The context comes from the root view given to the latest bindViews call.
     */
    fun getContext(): Context = container.context
}
