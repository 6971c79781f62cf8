/*
 * Binds the search-condition summary rows (inexperience, area, job type, income, kodawari, other)
 * to a view hierarchy and refreshes them from the current search condition. bindViews must run
 * first: it creates the ViewHolder stored in the lateinit holder and wires row and clear-icon
 * clicks to the delegate. updateConditionViews then reads searchCondition and, for each row,
 * writes a summary text and sets selection or visibility according to the placeholder variant.
 * Everything not defined here, such as activity, searchCondition, onItemSelected and
 * isItemEnabled, comes from the delegate through Kotlin interface delegation.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.store.api.parser.getConditionPlaceholderVariant
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.text.WrapTextView
import jp.co.solnevan.rikunabinext.util.AbTestUtil.GalvaNixDialogDesign
import jp.co.solnevan.rikunabinext.util.log.ReproUtil

class SearchConditionTopItemPresenter(
    val delegate: SearchConditionTopItemEventDelegate,
) : SearchConditionTopItemEventDelegate by delegate {
    // Display variant of the condition items, decided once per presenter
    val isHolderCaseB by ReproUtil.createSynchronizedLazy {
        // Both variant flags read activity.applicationContext on first access, so that first
        // access must come after the delegate's activity is available.
        TextUtils.equals(activity.applicationContext.getConditionPlaceholderVariant(), "B")
    }

    /**
     * When this flag is true it takes precedence over isHolderCaseB, because every branch in
     * updateConditionViews tests C first.
     */
    val isHolderCaseC by ReproUtil.createSynchronizedLazy {
        TextUtils.equals(activity.applicationContext.getConditionPlaceholderVariant(), "C")
    }

    /**
     * Looks up each row view once so updates do not repeat findViewById; every field has a
     * non-null declared type, so a missing id fails while the holder is being built.
     */
    class ViewHolder(rootView: View) {
        val inexperienceTopBorder: View = rootView.findViewById(R.id.refine_inexperience_top_border)
        val inexperienceLayout: View = rootView.findViewById(R.id.refine_inexperience_layout)
        val inexperienceImage: View = rootView.findViewById(R.id.refine_inexperience_image)
        val inexperienceCheck: View = rootView.findViewById(R.id.refine_inexperience_check)
        val areaLayout: View = rootView.findViewById(R.id.refine_area_layout)
        val areaImage: View = rootView.findViewById(R.id.refine_area_image)
        val areaText: TextView = rootView.findViewById(R.id.refine_area_text)
        val areaClearImg: View = rootView.findViewById(R.id.refine_area_clear_img)
        val areaNoSetting: View = rootView.findViewById(R.id.refine_area_no_setting)
        val jobLayout: View = rootView.findViewById(R.id.refine_job_layout)
        val jobImage: View = rootView.findViewById(R.id.refine_job_image)
        val jobText: TextView = rootView.findViewById(R.id.refine_job_text)
        val jobClearImg: View = rootView.findViewById(R.id.refine_job_clear_img)
        val jobNoSetting: View = rootView.findViewById(R.id.refine_job_no_setting)
        val incomeLayout: View = rootView.findViewById(R.id.refine_income_layout)
        val incomeImage: View = rootView.findViewById(R.id.refine_income_image)
        val incomeText: TextView = rootView.findViewById(R.id.refine_income_text)
        val incomeClearImg: View = rootView.findViewById(R.id.refine_income_clear_img)
        val incomeNoSetting: View = rootView.findViewById(R.id.refine_income_no_setting)
        val kodawariLayout: View = rootView.findViewById(R.id.refine_kodawari_layout)
        val kodawariImage: View = rootView.findViewById(R.id.refine_kodawari_image)
        val kodawariText: WrapTextView = rootView.findViewById(R.id.refine_kodawari_text)
        val kodawariClearImg: View = rootView.findViewById(R.id.refine_kodawari_clear_img)
        val kodawariNoSetting: View = rootView.findViewById(R.id.refine_kodawari_no_setting)
        val otherLayout: View = rootView.findViewById(R.id.refine_other_layout)
        val otherImage: View = rootView.findViewById(R.id.refine_other_image)
        val detailedCondReview: WrapTextView = rootView.findViewById(R.id.refine_detailed_cond_review)
        val otherClearImg: View = rootView.findViewById(R.id.refine_other_clear_img)
        val otherNoSetting: View = rootView.findViewById(R.id.refine_other_no_setting)
    }

    /**
     * Reading this before bindViews throws UninitializedPropertyAccessException, and that includes
     * calls to isInexperienceEnabled and updateConditionViews.
     */
    lateinit var holder: ViewHolder

    fun bindViews(rootView: View) {
        holder = ViewHolder(rootView)

        // With a null application context, no visibility is set and no click listener is attached,
        // so the rows stay inert.
        activity.applicationContext?.let { context ->
            val holder = holder

            // The enabled flag set here is the state isInexperienceEnabled later reports, and it
            // decides how the other row's summary is built.
            if (GalvaNixDialogDesign.isReviveInexperience(context)) {
                holder.inexperienceLayout.isEnabled = true
                holder.inexperienceLayout.visibility = View.VISIBLE
                holder.inexperienceTopBorder.visibility = View.VISIBLE
            } else {
                holder.inexperienceLayout.isEnabled = false
                holder.inexperienceLayout.visibility = View.GONE
                holder.inexperienceTopBorder.visibility = View.GONE
            }

            // A tap on a row goes to the delegate's onItemSelected with that row's type, with no
            // check on whether the item is enabled.
            holder.inexperienceLayout.setOnClickListener { onItemSelected(SearchConditionTopItemType.INEXPERIENCE) }
            holder.areaLayout.setOnClickListener { onItemSelected(SearchConditionTopItemType.AREA) }
            holder.jobLayout.setOnClickListener { onItemSelected(SearchConditionTopItemType.JOB_TYPE) }
            holder.incomeLayout.setOnClickListener { onItemSelected(SearchConditionTopItemType.INCOME) }
            holder.kodawariLayout.setOnClickListener { onItemSelected(SearchConditionTopItemType.KODAWARI) }
            holder.otherLayout.setOnClickListener { onItemSelected(SearchConditionTopItemType.OTHER) }

            // A tap on a clear icon goes through dispatchIfEnabled, so clearing can be suppressed;
            // the inexperience row has no clear icon.
            holder.areaClearImg.setOnClickListener { dispatchIfEnabled(SearchConditionTopItemType.AREA) }
            holder.jobClearImg.setOnClickListener { dispatchIfEnabled(SearchConditionTopItemType.JOB_TYPE) }
            holder.incomeClearImg.setOnClickListener { dispatchIfEnabled(SearchConditionTopItemType.INCOME) }
            holder.kodawariClearImg.setOnClickListener { dispatchIfEnabled(SearchConditionTopItemType.KODAWARI) }
            holder.otherClearImg.setOnClickListener { dispatchIfEnabled(SearchConditionTopItemType.OTHER) }
        }
    }

    /**
     * Reports the state chosen in bindViews rather than checking the AB test again.
     */
    fun isInexperienceEnabled(): Boolean {
        val holder = holder
        return holder.inexperienceLayout.isEnabled
    }

    /**
     * Each row follows one pattern: a non-empty summary shows the clear icon and marks the row
     * selected, and an empty or null summary hides it. Variant C toggles the whole layout's
     * selection, variant B toggles the image and swaps the text with its no-setting placeholder,
     * and any other variant toggles only the image. The animation flag affects only the kodawari
     * and other rows, which use setWrappedText.
     */
    fun updateConditionViews(animation: Boolean) {
        val holder = holder

        // The no-experience flag has no text, so only selection state reflects it.
        val noExpFlag = searchCondition.noExpFlag
        if (isHolderCaseC) {
            holder.inexperienceLayout.isSelected = noExpFlag
        } else {
            holder.inexperienceImage.isSelected = noExpFlag
            holder.inexperienceCheck.isSelected = noExpFlag
        }

        // For example, an empty area summary under variant B hides areaText, shows areaNoSetting
        // and deselects areaImage.
        activity.applicationContext?.let { context ->
            val areaText = SearchConditionHelper.getAreaSummary(context, searchCondition)

            holder.areaText.text = areaText
            if (!TextUtils.isEmpty(areaText)) {
                holder.areaClearImg.visibility = View.VISIBLE
                if (isHolderCaseC) {
                    holder.areaLayout.isSelected = true
                } else if (isHolderCaseB) {
                    holder.areaImage.isSelected = true
                    holder.areaText.visibility = View.VISIBLE
                    holder.areaNoSetting.visibility = View.GONE
                } else {
                    holder.areaImage.isSelected = true
                }
            } else {
                holder.areaClearImg.visibility = View.GONE
                if (isHolderCaseC) {
                    holder.areaLayout.isSelected = false
                } else if (isHolderCaseB) {
                    holder.areaImage.isSelected = false
                    holder.areaText.visibility = View.GONE
                    holder.areaNoSetting.visibility = View.VISIBLE
                } else {
                    holder.areaImage.isSelected = false
                }
            }
        }

        // Same handling as the area row, using the job-type summary.
        activity.applicationContext?.let { context ->
            val jobText = SearchConditionHelper.getJobTypeSummary(context, searchCondition)

            holder.jobText.text = jobText
            if (!TextUtils.isEmpty(jobText)) {
                holder.jobClearImg.visibility = View.VISIBLE
                if (isHolderCaseC) {
                    holder.jobLayout.isSelected = true
                } else if (isHolderCaseB) {
                    holder.jobImage.isSelected = true
                    holder.jobText.visibility = View.VISIBLE
                    holder.jobNoSetting.visibility = View.GONE
                } else {
                    holder.jobImage.isSelected = true
                }
            } else {

                holder.jobClearImg.visibility = View.GONE
                if (isHolderCaseC) {
                    holder.jobLayout.isSelected = false
                } else if (isHolderCaseB) {
                    holder.jobImage.isSelected = false
                    holder.jobText.visibility = View.GONE
                    holder.jobNoSetting.visibility = View.VISIBLE
                } else {
                    holder.jobImage.isSelected = false
                }
            }
        }

        // An empty income list gives null, which TextUtils.isEmpty treats as empty, so the row
        // takes the unset branch without calling getIncomeSummary.
        val incomeText = if (searchCondition.incomeList.isNotEmpty()) {
            SearchConditionHelper.getIncomeSummary(searchCondition)
        } else {
            null
        }

        holder.incomeText.text = incomeText
        if (!TextUtils.isEmpty(incomeText)) {
            holder.incomeClearImg.visibility = View.VISIBLE
            if (isHolderCaseC) {
                holder.incomeLayout.isSelected = true
            } else if (isHolderCaseB) {
                holder.incomeImage.isSelected = true
                holder.incomeText.visibility = View.VISIBLE
                holder.incomeNoSetting.visibility = View.GONE
            } else {
                holder.incomeImage.isSelected = true
            }
        } else {
            holder.incomeClearImg.visibility = View.GONE
            if (isHolderCaseC) {
                holder.incomeLayout.isSelected = false
            } else if (isHolderCaseB) {
                holder.incomeImage.isSelected = false
                holder.incomeText.visibility = View.GONE
                holder.incomeNoSetting.visibility = View.VISIBLE
            } else {
                holder.incomeImage.isSelected = false
            }
        }

        // Unlike area, job and other, this row needs no context and is updated even when the
        // application context is null.
        val kodawariText = SearchConditionHelper.getKodawariNames(searchCondition)

        holder.kodawariText.setWrappedText(kodawariText, animation)
        if (!TextUtils.isEmpty(kodawariText)) {
            holder.kodawariClearImg.visibility = View.VISIBLE
            if (isHolderCaseC) {
                holder.kodawariLayout.isSelected = true
            } else if (isHolderCaseB) {
                holder.kodawariImage.isSelected = true
                holder.kodawariText.visibility = View.VISIBLE
                holder.kodawariNoSetting.visibility = View.GONE
            } else {
                holder.kodawariImage.isSelected = true
            }
        } else {
            holder.kodawariClearImg.visibility = View.GONE
            if (isHolderCaseC) {
                holder.kodawariLayout.isSelected = false
            } else if (isHolderCaseB) {
                holder.kodawariImage.isSelected = false
                holder.kodawariText.visibility = View.GONE
                holder.kodawariNoSetting.visibility = View.VISIBLE
            } else {
                holder.kodawariImage.isSelected = false
            }
        }

        // When the inexperience row is hidden, its label is folded into this summary so the
        // condition stays visible somewhere on screen.
        activity.applicationContext?.let { context ->
            val otherText = if (isInexperienceEnabled()) {
                SearchConditionHelper.buildSearchSummary(context, searchCondition)
            } else {
                val condition = searchCondition
                // Joins the summary and the inexperienced label with "、" only when both are
                // present: summary "X" with label "Y" gives "X、Y", a null summary with label "Y"
                // gives "Y", and two nulls leave the builder empty.
                val sb = StringBuilder().apply {
                    append(SearchConditionHelper.buildSearchSummary(context, condition) ?: "")
                    SearchConditionHelper.getInexperiencedLabel(context, condition)?.also {
                        if (isNotEmpty()) { append("、") }
                        append(it)
                    }
                }
                // An empty builder becomes null so the row takes the unset branch.
                if (sb.isNotEmpty()) sb.toString() else null
            }

            holder.detailedCondReview.setWrappedText(otherText, animation)
            if (!TextUtils.isEmpty(otherText)) {
                holder.otherClearImg.visibility = View.VISIBLE
                if (isHolderCaseC) {
                    holder.otherLayout.isSelected = true
                } else if (isHolderCaseB) {
                    holder.otherImage.isSelected = true
                    holder.detailedCondReview.visibility = View.VISIBLE
                    holder.otherNoSetting.visibility = View.GONE
                } else {
                    holder.otherImage.isSelected = true
                }
            } else {
                holder.otherClearImg.visibility = View.GONE
                if (isHolderCaseC) {
                    holder.otherLayout.isSelected = false
                } else if (isHolderCaseB) {
                    holder.otherImage.isSelected = false
                    holder.detailedCondReview.visibility = View.GONE
                    holder.otherNoSetting.visibility = View.VISIBLE
                } else {
                    holder.otherImage.isSelected = false
                }
            }
        }
    }

    /**
     * Clear taps reach onItemCleared only while isItemEnabled returns true; otherwise they are
     * dropped silently.
     */
    private fun dispatchIfEnabled(item: SearchConditionTopItemType) {
        if (isItemEnabled()) {
            delegate.onItemCleared(item)
        }
    }

}
