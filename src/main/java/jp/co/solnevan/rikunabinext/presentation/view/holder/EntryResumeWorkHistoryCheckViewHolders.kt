/*
 * Supplies one holder type for each row kind in the work history check list: box, job type, skill,
 * skill sheet and a closing divider. Each holder names its layout through getLayoutId and builds
 * an ItemImpl for a given view through createViewHolder. ItemImpl finds its child views once, and
 * bindItem fills them from the row's content. bindItem casts the content to
 * EntryResumeWorkHistoryCheckItemComponents, then writes to the views only when the content is the
 * component kind that holder expects; otherwise it leaves them untouched.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeWorkHistoryCheckItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeWorkHistoryCheckItemComponents
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem

/**
 * 職務経歴チェック用 ViewHolder 実装
 */
object EntryResumeWorkHistoryCheckViewHolders {

    class BoxHolder : CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem>() {
        override fun getLayoutId(): Int =
            R.layout.entry_resume_work_history_check_item_box

        /**
         * The returned ItemImpl is an inner class, so it keeps a reference to this holder object.
         */
        override fun createViewHolder(view: View): Impl = ItemImpl(view)

        inner class ItemImpl(view: View) : Impl(view) {
            val divider: View = view.findViewById(R.id.entry_resume_work_history_check_item_box_divider)
            val text: TextView = view.findViewById(R.id.entry_resume_work_history_check_item_box_text)

            // The cast throws ClassCastException if the content is not an
            // EntryResumeWorkHistoryCheckItemComponents at all. A component of another kind passes
            // the cast but fails the is check, so the text and divider keep whatever an earlier
            // bind left.
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                val content: EntryResumeWorkHistoryCheckItemComponents = (item.content as EntryResumeWorkHistoryCheckItemComponents)
                if (content is EntryResumeWorkHistoryCheckItemComponents.BoxItemComponent) {
                    text.text = content.box.name
                    // The divider shows only for a selected box. Its visibility is set on every
                    // matching bind, so a recycled row never carries over the previous row's
                    // state.
                    divider.visibility = if (content.selected) View.VISIBLE else View.GONE
                }
            }
        }
    }

    class LastDividerHolder : CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem>() {
        override fun getLayoutId(): Int =
            R.layout.entry_resume_work_history_check_item_last_divider

        override fun createViewHolder(view: View): Impl = ItemImpl(view)

        inner class ItemImpl(view: View) : Impl(view) {
            // The bind is empty because this layout holds nothing that depends on the item, so the
            // row looks the same wherever it appears.
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
            }
        }
    }

    class JobTypeHolder : CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem>() {
        override fun getLayoutId(): Int =
            R.layout.entry_resume_work_history_check_item_job_type

        override fun createViewHolder(view: View): Impl = ItemImpl(view)

        inner class ItemImpl(view: View) : Impl(view) {
            val divider: View = view.findViewById(R.id.entry_resume_work_history_check_item_job_type_divider)
            val text: TextView = view.findViewById(R.id.entry_resume_work_history_check_item_job_type_text)

            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                val content: EntryResumeWorkHistoryCheckItemComponents = (item.content as EntryResumeWorkHistoryCheckItemComponents)
                if (content is EntryResumeWorkHistoryCheckItemComponents.JobTypeItemComponent) {
                    // This follows the same rule as the box row, but the text comes from the job
                    // type of workHistoryCheck rather than from a name.
                    text.text = content.workHistoryCheck.jobType
                    divider.visibility = if (content.selected) View.VISIBLE else View.GONE
                }
            }
        }
    }

    class SkillHolder : CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem>() {
        override fun getLayoutId(): Int =
            R.layout.entry_resume_work_history_check_item_skill

        override fun createViewHolder(view: View): Impl = ItemImpl(view)

        inner class ItemImpl(view: View) : Impl(view) {
            val text: TextView = view.findViewById(R.id.entry_resume_work_history_check_item_skill_text)

            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                val content: EntryResumeWorkHistoryCheckItemComponents = (item.content as EntryResumeWorkHistoryCheckItemComponents)
                if (content is EntryResumeWorkHistoryCheckItemComponents.SkillItemComponent) {
                    // Skill rows have no divider view, so only the skill name is bound.
                    text.text = content.skill.name
                }
            }
        }
    }

    class SkillSheetHolder : CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem>() {
        override fun getLayoutId(): Int =
            R.layout.entry_resume_work_history_check_item_skill_sheet

        override fun createViewHolder(view: View): Impl = ItemImpl(view)

        inner class ItemImpl(view: View) : Impl(view) {
            val outsideDivider: View = view.findViewById(R.id.entry_resume_work_history_check_item_skill_sheet_divider_outside)
            val insideDivider: View = view.findViewById(R.id.entry_resume_work_history_check_item_skill_sheet_divider_inside)
            val nameText: TextView = view.findViewById(R.id.entry_resume_work_history_check_item_skill_sheet_name_text)
            val bodyText: TextView = view.findViewById(R.id.entry_resume_work_history_check_item_skill_sheet_text_text)

            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                val content: EntryResumeWorkHistoryCheckItemComponents = (item.content as EntryResumeWorkHistoryCheckItemComponents)
                if (content is EntryResumeWorkHistoryCheckItemComponents.SkillSheetItemComponent) {
                    nameText.text = content.skillSheet.name
                    // When the sheet text is null, the no-input string resource is shown instead,
                    // so a recycled row never keeps the previous row's body. An empty but non-null
                    // text is shown as it is.
                    bodyText.text = content.skillSheet.text ?: bodyText.context.getText(R.string.entry_resume_no_input)
                    // enabled drives the inner divider and selected drives the outer one,
                    // independently, so both, either or neither may show.
                    insideDivider.visibility = if (content.enabled) View.VISIBLE else View.GONE
                    outsideDivider.visibility = if (content.selected) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
