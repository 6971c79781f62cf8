/*
 * Fills the job information block and its apply button on a job detail view from a
 * JobDetailResponse. bindApplyButton looks up the views through UnderViewHolder and hides the
 * block when canApply fails. Otherwise it sets the company, job type and place text, picks one of
 * two apply buttons by a context flag, and shows the publish deadline through MastersUtil. It also
 * labels two slots from the user's stored focus points using buildFocusPointLabel and bindLabel.
 * isUnderViewShown reads the holder from the last bind and returns false until bindApplyButton has
 * run once.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues
import jp.co.solnevan.rikunabinext.data.store.api.parser.isAddDetailFmNumberButtonEnabled
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil

class JobDetailTabApplyButtonPresenter {

    private lateinit var midViewHolder: MidViewHolder
    private lateinit var underViewHolder: UnderViewHolder

    private class MidViewHolder(view: View) {

        val applyButtonArea: View = view.findViewById(R.id.job_detail_add_apply_button_area)
        val applyButton: View = view.findViewById(R.id.job_detail_add_apply_button)
        val applyButtonWithRemaining: View? = view.findViewById(R.id.job_detail_add_apply_button_with_remaining_items)
        val remainingItemsText: TextView? = view.findViewById(R.id.job_detail_add_apply_button_remaining_items_text)
    }

    /**
     * The two nullable fields are views the layout may lack, and every use of them here goes
     * through a safe call.
     */
    private class UnderViewHolder(view: View) {

        val jobInformationView: View = view.findViewById(R.id.job_detail_job_information)
        val companyNameView: TextView = view.findViewById(R.id.job_detail_job_information_company_name)
        val settingNameView: TextView = view.findViewById(R.id.job_detail_job_information_setting_name)
        val workPlaceView: TextView = view.findViewById(R.id.job_detail_job_information_work_place)
        val applyButtonView: View = view.findViewById(R.id.job_detail_job_information_apply_button)
        val applyButtonWithRemainingView: View? = view.findViewById(R.id.job_detail_job_information_apply_button_with_remaining_items)
        val remainingItemsText: TextView? = view.findViewById(R.id.job_detail_job_information_apply_button_remaining_items_text)
        val deadlineDateView: View = view.findViewById(R.id.rcm_date_deadline)
        val deadlineAfterDayView: View = view.findViewById(R.id.rcm_deadline_after_day)
        val deadlineTypeView: TextView = view.findViewById(R.id.rcm_deadline_type)
        val deadlineDaysView: TextView = view.findViewById(R.id.rcm_deadline_days)
        val deadlineDaysTextView: TextView = view.findViewById(R.id.rcm_deadline_days_text)
        val select1View: TextView = view.findViewById(R.id.job_detail_job_information_select1)
        val select2View: TextView = view.findViewById(R.id.job_detail_job_information_select2)
    }

    /**
     * A null or empty text hides the label, so a Pair(null, 0) result removes the slot entirely.
     * Otherwise the drawable id is placed on the left of the text.
     */
    private fun bindLabel(view: TextView, labelAndIcon: Pair<String?, Int>) {
        if (TextUtils.isEmpty(labelAndIcon.first)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = labelAndIcon.first
            view.setCompoundDrawablesWithIntrinsicBounds(labelAndIcon.second, 0, 0, 0)
        }
    }

    /**
     * The label is chosen by ordinal, so reordering the FocusPoint constants changes which data
     * each position shows. Ordinals above 5 give (null, 0), which bindLabel hides.
     */
    private fun buildFocusPointLabel(
        context: Context, response: JobDetailResponse, focusPoint: PreferenceValues.Setup.FocusPoint
    ): Pair<String?, Int> {
        // FocusPoint の並び順ごとに表示文言とアイコンを決める
        return when (focusPoint.ordinal) {
            0 -> {
                // With two examples ("A", "x") and ("B", "y") the text becomes "A<delimiter>x
                // B<delimiter>y". A null examples list gives an empty string, which hides the
                // label.
                val sb = StringBuilder()
                response.gist.examples?.forEach { example ->
                    if (sb.isNotEmpty()) {
                        sb.append(" ")
                    }
                    sb.append(example.title)
                    sb.append(context.getString(R.string.detail_job_sum_title_salary_example_delimiter))
                    sb.append(example.comment)
                }
                Pair(sb.toString(), R.drawable.ic_search_result_list_income)
            }
            1 -> Pair(response.gist.holiday, R.drawable.ic_search_result_list_holiday)
            2 -> Pair(response.gist.workTime, R.drawable.ic_search_result_list_worktime)
            3 -> Pair(response.gist.benefits, R.drawable.ic_search_result_list_benefits)
            4 -> Pair(response.companySummary.commentOfEmployee, R.drawable.ic_search_result_list_employee)
            5 -> Pair(response.companySummary.establishment, R.drawable.ic_search_result_list_establish)
            else -> Pair(null, 0)
        }
    }

    fun bindApplyButton(
        context: Context, modalMidView: View, jobDetail: JobDetailResponse?,
        applyButtonListener: () -> Unit
    ) {
        // The holder is rebuilt from the given view on every call, so isUnderViewShown reflects
        // the most recently bound view.
        underViewHolder = UnderViewHolder(modalMidView)

        if (!canApply(jobDetail)) {
            underViewHolder.jobInformationView.visibility = View.GONE
        } else {
            // canApply has already rejected null, so this cannot throw; it smart-casts jobDetail
            // to non-null for the rest of the branch.
            jobDetail!!
            val isAddDetailButtonEnabled = context.isAddDetailFmNumberButtonEnabled()
            underViewHolder.jobInformationView.visibility = View.VISIBLE
            underViewHolder.companyNameView.text = jobDetail.title.officialCompanyName
            underViewHolder.settingNameView.text = jobDetail.title.buildJobTypeString()
            underViewHolder.workPlaceView.text = jobDetail.gist.placeDesc
            // 応募ボタンと残り項目数表示余白付応募ボタンのどちらを表示すべきか判定しセットする
            if (isAddDetailButtonEnabled) {
                // When the flag is on, only the remaining-items variant gets the click listener.
                // If the layout has no such variant, no apply button is visible at all.
                underViewHolder.applyButtonView.visibility = View.GONE
                underViewHolder.applyButtonWithRemainingView?.visibility = View.VISIBLE
                underViewHolder.applyButtonWithRemainingView?.setOnClickListener { applyButtonListener() }
                updateRemainingItems(context, underViewHolder.remainingItemsText, jobDetail)
            } else {
                underViewHolder.applyButtonView.visibility = View.VISIBLE
                underViewHolder.applyButtonView.setOnClickListener { applyButtonListener() }
                underViewHolder.applyButtonWithRemainingView?.visibility = View.GONE
            }
            // The deadline area appears when either date is set, but only the end date is passed
            // on. A job with only a start date therefore reaches setDeadlineView with a null end
            // date.
            if (jobDetail.title.publishStrtDate != null || jobDetail.title.publishEndDate != null) {
                underViewHolder.deadlineDateView.visibility = View.VISIBLE
                // set Deadline
                val isCountDeadline = !AbTestUtil.InterestedJobList.isDetailLimitDeadline(context)
                val publishEndDate = jobDetail.title.publishEndDate
                MastersUtil.setDeadlineView(context, publishEndDate, underViewHolder.deadlineAfterDayView, underViewHolder.deadlineTypeView,
                        underViewHolder.deadlineDaysView, underViewHolder.deadlineDaysTextView, underViewHolder.deadlineDateView,
                        isCountDeadline)
            } else {
                underViewHolder.deadlineDateView.visibility = View.GONE
            }

            // get() must return at least two entries; fewer throws IndexOutOfBoundsException on
            // the lookups below.
            val focusPoints = PreferenceRepository.Setup(context).focusPoints.get()
            bindLabel(underViewHolder.select1View, buildFocusPointLabel(context, jobDetail, focusPoints[0]))
            bindLabel(underViewHolder.select2View, buildFocusPointLabel(context, jobDetail, focusPoints[1]))
        }
    }

    /**
     * Returns true only when a response exists, the application is not already done and
     * applicationFormUrl is non-empty; TextUtils.isEmpty treats null as empty.
     */
    private fun canApply(response: JobDetailResponse?): Boolean {
        if (response == null || response.isApplicationDone || TextUtils.isEmpty(response.applicationFormUrl)) return false
        return true
    }

    private fun updateRemainingItems(context: Context, view: TextView?, response: JobDetailResponse?) {
        // A missing or non-numeric count becomes null, which is not in the range, so the text is
        // hidden. For example, "3" shows the label with 3, while "0" or "5" hide it.
        val remainingItemCount = response?.remainingItemCount?.toIntOrNull()
        // remainingItemCountが1~4の時だけ残り項目数を表示する。
        if (remainingItemCount in 1..4) {
            view?.text = context.getString(R.string.detail_action_application_label_with_remaining_items, remainingItemCount)
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    fun isUnderViewShown(): Boolean {
        // Reading a lateinit before bindApplyButton has set it would throw
        // UninitializedPropertyAccessException, so that case is answered as false.
        if (!this::underViewHolder.isInitialized) return false
        return underViewHolder.jobInformationView.visibility == View.VISIBLE
    }

}
