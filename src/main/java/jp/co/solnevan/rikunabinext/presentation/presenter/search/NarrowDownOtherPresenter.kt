/*
 * Shows and edits the "other" refine conditions of a search: employment, establishment, business
 * type, skill, exclude keyword and a no-experience flag. bindCondition stores the given
 * SearchCondition and fills the view holder, hiding any row whose text is empty. onClick either
 * opens a sub-fragment through the listener or toggles the no-experience flag, then logs an
 * analytics action. clearCondition empties one condition in both the view and the model. The
 * holder must be assigned before any of these run, and each of them reads or writes the same
 * searchCondition.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineListener
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineEmploymentListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineEstablishmentListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineExcludeKeywordFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeBizTypeListFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeSkillListFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.holder.NarrowDownOtherViewHolder
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents

class NarrowDownOtherPresenter(
    private var fragment: CommonRefineFragment?,
    private var searchCondition: SearchCondition?,
    private var listener: CommonRefineListener?,
    guard: MultipleTapGuard?,
    private val isEditable: Boolean,
    private val isReadOnly: Boolean
) : View.OnClickListener {

    /**
     * Read by bindCondition, onClick and clearCondition; any of them run before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var holder: NarrowDownOtherViewHolder

    fun bindCondition(newCondition: SearchCondition) {
        // If the fragment or its host activity is null, this returns before newCondition is
        // stored, so the previous searchCondition stays in use.
        val hostActivity = fragment?.hostActivity ?: return
        this.searchCondition = newCondition

        // Names are joined with the given separator; TextUtils.isEmpty treats null and an empty
        // string alike, so a condition with no employment types hides the row.
        val employment = SearchConditionHelper.joinEmploymentNames(newCondition, "\u3001")
        holder.employmentText?.text = employment
        holder.employmentLayout?.visibility = if (TextUtils.isEmpty(employment)) View.GONE else View.VISIBLE

        val establishment =
            SearchConditionHelper.joinEstablishmentNames(newCondition, "\u3001")
        holder.establishmentText?.text = establishment
        holder.establishmentLayout?.visibility = if (TextUtils.isEmpty(establishment)) View.GONE else View.VISIBLE

        // Business type and skill joins take the host activity as an argument, which the
        // employment and establishment joins do not.
        val bizTypeString =
            SearchConditionHelper.joinBizTypeNames(hostActivity, newCondition, "\u3001")
        holder.biztypeText?.text = bizTypeString
        holder.biztypeLayout?.visibility = if (TextUtils.isEmpty(bizTypeString)) View.GONE else View.VISIBLE

        val skillString =
            SearchConditionHelper.joinSkillNames(hostActivity, newCondition, "\u3001")
        holder.skillText?.text = skillString
        holder.skillLayout?.visibility = if (TextUtils.isEmpty(skillString)) View.GONE else View.VISIBLE
        // The exclude keyword is shown as stored, without joining.
        val excludeKeywords = newCondition.excludeKeyword
        holder.excludeKeywordText?.text = excludeKeywords
        holder.excludeKeywordLayout?.visibility = if (TextUtils.isEmpty(excludeKeywords)) View.GONE else View.VISIBLE

        // 「経験不問者応募OK」
        holder.inexperiencedImage?.isSelected = newCondition.noExpFlag

    }

    override fun onClick(v: View?) {
        // Without a fragment or application context, a tap does nothing.
        val context = fragment?.getApplicationContext() ?: return
        v ?: return
        // Taps rejected by isClickable do nothing, are not tracked and are not reported.
        if (!BaseFragmentActivity.isClickable()) {return}
        // Each handled branch puts one action_name into this bundle for the tracking call below.
        val param = Bundle()
        when (v.id) {
            R.id.narrow_down_other_establishment_layout -> {
                param.putString("action_name", "at_foundation")
                // Each sub-fragment receives isEditable; showing it is left to the listener.
                listener?.attachFragment(RefineEstablishmentListFragment.newInstance(this.isEditable))
            }
            R.id.narrow_down_other_employment_layout -> {
                param.putString("action_name", "at_employment")
                listener?.attachFragment(RefineEmploymentListFragment.newInstance(this.isEditable))
            }
            R.id.narrow_down_other_biztype_layout -> {
                param.putString("action_name", "at_industry")
                listener?.attachFragment(RefineLargeBizTypeListFragment.newInstance(this.isEditable))
            }
            R.id.narrow_down_other_skill_layout -> {
                param.putString("action_name", "at_skill")
                listener?.attachFragment(RefineLargeSkillListFragment.newInstance(this.isEditable))
            }
            R.id.narrow_down_other_exclude_keyword_layout -> {
                param.putString("action_name", "at_exclude")
                listener?.attachFragment(RefineExcludeKeywordFragment.newInstance(this.isEditable))
            }
            R.id.narrow_down_other_inexperienced_layout -> {
                param.putString("action_name", "jobsearchbox_at_inexperienced")
                // The image's selected state and noExpFlag are flipped together to stay in step;
                // for example, a selected image becomes unselected and noExpFlag becomes false.
                // The listener is notified only when the image view exists.
                holder.inexperiencedImage?.let {
                    if (it.isSelected) {
                        it.isSelected = false
                        searchCondition?.noExpFlag = false
                    } else {
                        it.isSelected = true
                        searchCondition?.noExpFlag = true
                    }
                    listener?.onSearchConditionChanged(searchCondition)
                }
            }
            else -> return
        }

        // A tracking failure is swallowed, so it cannot undo or interrupt the fragment switch or
        // flag change above.
        try {
            SCEvents.SEARCH_TOP.searchTopAction.track(context, param)
        } catch (ignore: Exception) {
            // ignore
        }
    }

    companion object {

        /**
         * Exposed as a static method so Java code can call it with the presenter passed in
         * explicitly.
         */
        @JvmStatic
        fun clearCondition(presenter: NarrowDownOtherPresenter, v: View) {
            // Each branch clears the text, resets the matching part of the condition and hides the
            // row; business types and skills are reset through the helper.
            when (v.id) {
                R.id.narrow_down_other_employment_clear_img -> {
                    presenter.holder.employmentText?.text = null
                    presenter.searchCondition?.setEmploymentList(null)
                    presenter.holder.employmentLayout?.visibility = View.GONE
                }
                R.id.narrow_down_other_establishment_clear_img -> {
                    presenter.holder.establishmentText?.text = null
                    presenter.searchCondition?.setEstablishmentList(null)
                    presenter.holder.establishmentLayout?.visibility = View.GONE
                }
                R.id.narrow_down_other_biztype_clear_img -> {
                    presenter.holder.biztypeText?.text = null
                    SearchConditionHelper.clearBizTypes(presenter.searchCondition)
                    presenter.holder.biztypeLayout?.visibility = View.GONE
                }
                R.id.narrow_down_other_exclude_keyword_clear_img -> {
                    presenter.holder.excludeKeywordText?.text = null
                    presenter.searchCondition?.excludeKeyword = null
                    presenter.holder.excludeKeywordLayout?.visibility = View.GONE
                }
                R.id.narrow_down_other_skill_clear_img -> {
                    presenter.holder.skillText?.text = null
                    SearchConditionHelper.clearSkills(presenter.searchCondition)
                    presenter.holder.skillLayout?.visibility = View.GONE
                }
                else -> {}
            }
            // Runs for every id, including unmatched ones, so the listener is notified even when
            // nothing was cleared.
            presenter.listener?.onSearchConditionChanged(presenter.searchCondition)
        }
    }
}
