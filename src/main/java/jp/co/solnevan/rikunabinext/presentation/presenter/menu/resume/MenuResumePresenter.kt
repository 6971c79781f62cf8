/*
 * Holds the view bindings and state for the resume section of a menu screen, which other code such
 * as AttachFragmentCallback reads and writes directly. The class implements
 * MenuResumeEventDelegate by forwarding every call to delegate. holder must be assigned before
 * showLastUpdated, hideAllItems or updateInputStates runs, because each of them reads it. As a
 * LifecycleObserver, it clears the loading flag and cancels pending input status requests when the
 * pause event reaches it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.presentation.presenter.ResumeInputStatusPresenter
import jp.co.solnevan.rikunabinext.presentation.view.ResumeInputState
import jp.co.solnevan.rikunabinext.presentation.view.ResumeInputStatusView
import jp.co.solnevan.rikunabinext.util.DateFormatUtil

class MenuResumePresenter(
        val delegate: MenuResumeEventDelegate) : MenuResumeEventDelegate by delegate,
        LifecycleObserver {

    /**
     * Only cancelRequests is called on this object here, on pause.
     */
    val inputStatusPresenter = ResumeInputStatusPresenter()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var holder: ViewHolder

    var isLoading = false
    /**
     * These three stay null until the first updateInputStates call. After that they keep the most
     * recently resolved values.
     */
    var jobCareerState: ResumeInputState? = null
    var eduLangQualState: ResumeInputState? = null
    var scoutHopeConditionState: ResumeInputState? = null
    /**
     * Within this class, only hideAllItems writes this; callers set it otherwise.
     */
    var visible = false
    var hasUnenteredItem = false

    /**
     * Always makes the date label visible, then fills the label format with one of two values. If
     * lastUpdatedTime is present, it uses that time formatted as yyyy/MM/dd. Otherwise it uses the
     * default string resource.
     */
    fun showLastUpdated(context: Context, resumeInfo: ResumeInfo?) {
        holder.lastUpdateDate.visibility = View.VISIBLE
        // The safe call also covers a null resumeInfo, which falls through to the default text.
        if (resumeInfo?.lastUpdatedTime != null) {
            val lastUpdateTime = String.format(
                    context.getString(R.string.recommend_resume_last_updated_label),
                    DateFormatUtil.formatDate("yyyy/MM/dd", resumeInfo.lastUpdatedTime))
            holder.lastUpdateDate.text = lastUpdateTime
        } else {
            val lastUpdateTime = String.format(
                    context.getString(R.string.recommend_resume_last_updated_label),
                    context
                            .getString(R.string.recommend_resume_last_updated_default))
            holder.lastUpdateDate.text = lastUpdateTime
        }
    }

    /**
     * Hides the date label and all six entered/not-entered labels. jobCareerArea and the item rows
     * keep their current visibility.
     */
    fun hideAllItems() {
        visible = false
        hasUnenteredItem = false
        holder.lastUpdateDate.visibility = View.GONE
        holder.jobCareerEntered.visibility = View.GONE
        holder.jobCareerNotEntered.visibility = View.GONE
        holder.eduLangQualEntered.visibility = View.GONE
        holder.eduLangQualNotEntered.visibility = View.GONE
        holder.scoutHopeConditionEntered.visibility = View.GONE
        holder.scoutHopeConditionNotEntered.visibility = View.GONE
    }

    /**
     * Resolves all three states first, then sets the visibility of each label pair. A pair whose
     * state resolves to null is left exactly as it was before the call.
     */
    fun updateInputStates(resumeDataInfo: ResumeDataInfo?, hopeCondition: ResumeHopeCondition?) {
        jobCareerState = ResumeInputStatusView.resolveJobCareerState(resumeDataInfo)
        eduLangQualState = ResumeInputStatusView.resolveDataInputState(resumeDataInfo)
        scoutHopeConditionState = ResumeInputStatusView.resolveHopeConditionState(hopeCondition)

        jobCareerState?.let {
            when (it) {
                // In every branch, both labels of the pair are set, so the two labels are never
                // visible at the same time.
                ResumeInputState.DONE -> {
                    holder.jobCareerNotEntered.visibility = View.GONE
                    holder.jobCareerEntered.visibility = View.VISIBLE
                    hasUnenteredItem = true
                }
                ResumeInputState.DO_NOT -> {
                    holder.jobCareerEntered.visibility = View.GONE
                    holder.jobCareerNotEntered.visibility = View.VISIBLE
                    hasUnenteredItem = false
                }
                // ERROR hides both labels of the pair rather than choosing one.
                ResumeInputState.ERROR -> {
                    holder.jobCareerEntered.visibility = View.GONE
                    holder.jobCareerNotEntered.visibility = View.GONE
                    hasUnenteredItem = false
                }
            }
        }
        // Education, language and qualification rows follow the same pattern, resolved from the
        // same ResumeDataInfo as job career.
        eduLangQualState?.let {
            when (it) {
                ResumeInputState.DONE -> {
                    holder.eduLangQualNotEntered.visibility = View.GONE
                    holder.eduLangQualEntered.visibility = View.VISIBLE
                    hasUnenteredItem = true
                }
                ResumeInputState.DO_NOT -> {
                    holder.eduLangQualEntered.visibility = View.GONE
                    holder.eduLangQualNotEntered.visibility = View.VISIBLE
                    hasUnenteredItem = false
                }
                ResumeInputState.ERROR -> {
                    holder.eduLangQualEntered.visibility = View.GONE
                    holder.eduLangQualNotEntered.visibility = View.GONE
                    hasUnenteredItem = false
                }
            }
        }
        // Scout condition rows follow the same pattern but are resolved from the hope condition
        // instead.
        scoutHopeConditionState?.let {
            when (it) {
                ResumeInputState.DONE -> {
                    holder.scoutHopeConditionNotEntered.visibility = View.GONE
                    holder.scoutHopeConditionEntered.visibility = View.VISIBLE
                    hasUnenteredItem = true
                }
                ResumeInputState.DO_NOT -> {
                    holder.scoutHopeConditionEntered.visibility = View.GONE
                    holder.scoutHopeConditionNotEntered.visibility = View.VISIBLE
                    hasUnenteredItem = false
                }
                ResumeInputState.ERROR -> {
                    holder.scoutHopeConditionEntered.visibility = View.GONE
                    holder.scoutHopeConditionNotEntered.visibility = View.GONE
                    hasUnenteredItem = false
                }
            }
        }
    }


    /**
     * This runs only if the presenter has been added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        isLoading = false
        inputStatusPresenter.cancelRequests()
    }

    /**
     * Looks up every view once, when the holder is built. If an id is missing from rootView,
     * assigning the null lookup result to these non-null fields throws NullPointerException.
     */
    class ViewHolder(rootView: View) {
        val jobCareerArea: View = rootView.findViewById(R.id.menu_job_career_area)

        /**
         * Shared by showLastUpdated, which shows and fills this label, and hideAllItems, which
         * hides it.
         */
        val lastUpdateDate: TextView = rootView.findViewById(R.id.menu_last_update_date)
        // 職務経歴
        val jobCareerItem: View = rootView.findViewById(R.id.menu_item_job_career)
        /**
         * Each section has an entered/not-entered label pair, and updateInputStates keeps at most
         * one label of each pair visible.
         */
        val jobCareerEntered: TextView = rootView.findViewById(R.id.menu_job_career_entered)
        val jobCareerNotEntered: TextView = rootView.findViewById(R.id.menu_job_career_not_entered)

        // 学歴、外国語、資格
        val eduLangQualItem: View = rootView.findViewById(R.id.menu_item_edu_lang_qual)
        val eduLangQualEntered: TextView = rootView.findViewById(R.id.menu_edu_lang_qual_entered)
        val eduLangQualNotEntered: TextView = rootView.findViewById(R.id.menu_edu_lang_qual_not_entered)
        // スカウト受信条件
        val scoutHopeConditionItem: View = rootView.findViewById(R.id.menu_item_scout_hope_condition)
        val scoutHopeConditionEntered: TextView = rootView.findViewById(R.id.menu_scout_hope_condition_entered)
        val scoutHopeConditionNotEntered: TextView = rootView.findViewById(R.id.menu_scout_hope_condition_not_entered)
        // プロフィール
        val profileItem: TextView = rootView.findViewById(R.id.menu_item_profile)
        // 経験職種チェック
        val expJobTypeCheck: TextView = rootView.findViewById(R.id.menu_item_exp_job_type_check)
        // 自分のPR
        val myselfPr: TextView = rootView.findViewById(R.id.menu_item_myself_pr)
        val careerPlan: TextView = rootView.findViewById(R.id.menu_item_career_plan)
    }
}
