/*
 * Fills the job detail header inside a HeaderContainer. The constructor looks up the views once
 * through ViewHolder, shows the header block and hides the cassette and date blocks. attachHeader
 * then sets the company and job names, wires the two click callbacks and binds the apply-welcome
 * view. It keeps the header block's space but blanks it when no field has content.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.fragment.job.detail.HeaderContainer
import jp.co.solnevan.rikunabinext.presentation.view.ApplyWelcomeView

/**
 * 求人詳細ヘッダ表示
 */
class MediationJobDetailHeaderPresenter(container: HeaderContainer) {

    private val viewHolder = ViewHolder(container)

    /**
     * Nothing in this class shows the cassette or date blocks again, so they stay hidden for this
     * header's lifetime.
     */
    init {
        viewHolder.apply {
            headerElements?.visibility = View.VISIBLE
            cassetteElements?.visibility = View.GONE
            dateDeadline?.visibility = View.GONE
            dateElements?.visibility = View.GONE
        }
    }

    /**
     * Each call replaces the earlier listeners. The default callbacks do nothing, so taps are
     * ignored unless callers pass handlers.
     */
    fun attachHeader(
        companyName: String,
        jobName: String,
        category: String?,
        welcomeMessage: String?,
        doClickApplyWelcome: (String) -> Unit = {},
        doClickMediationWhat: () -> Unit = {}
    ) {
        viewHolder.apply {
            this.companyName?.text = companyName
            settingName?.text = jobName
            mediationWhat?.setOnClickListener { doClickMediationWhat.invoke() }
            applyWelcomeView?.apply {
                // The icon is enabled only for a non-empty message; both null and "" disable it.
                setEnabledMessageIcon(!TextUtils.isEmpty(welcomeMessage))
                setOnClickMessageIconListener { doClickApplyWelcome.invoke(it) }
                bindCategory(category, welcomeMessage)
                // Keeps a visible view visible and turns any other state left by bindCategory,
                // including INVISIBLE, into GONE.
                if (visibility == View.VISIBLE) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            // 表示する項目が一つもない場合はヘッダ要素を非表示にする
            if (TextUtils.isEmpty(companyName)
                && TextUtils.isEmpty(jobName)
                && category == null
                && welcomeMessage == null
            ) {
                headerElements?.visibility = View.INVISIBLE
            } else {
                headerElements?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every lookup is nullable, so a layout lacking an id simply skips that update through the ?.
     * calls.
     */
    class ViewHolder(container: HeaderContainer) {
        val headerElements: View? = container.findViewById(R.id.rcm_header_elements)
        /**
         * Both name views are set to wrap over any number of lines and to allow text selection.
         */
        val companyName: TextView? = container.findViewById<TextView>(R.id.rcm_company_name)
            ?.apply {
                setLines(0)
                maxLines = Int.MAX_VALUE
                setTextIsSelectable(true)
                setSingleLine(false)
            }
        val settingName: TextView? = container.findViewById<TextView>(R.id.rcm_setting_name)
            ?.apply {
                setLines(0)
                maxLines = Int.MAX_VALUE
                minLines = 0
                setTextIsSelectable(true)
                setSingleLine(false)
            }
        val mediationWhat: View? = container.findViewById(R.id.rcm_header_mediation_what)
        val applyWelcomeView: ApplyWelcomeView? = container.findViewById(R.id.rcm_apply_welcome)
        val cassetteElements: View? = container.findViewById(R.id.rcm_cassette_elements)
        val dateElements: View? = container.findViewById(R.id.rcm_date_elements)
        val dateDeadline: View? = container.findViewById(R.id.rcm_date_deadline)
    }
}
