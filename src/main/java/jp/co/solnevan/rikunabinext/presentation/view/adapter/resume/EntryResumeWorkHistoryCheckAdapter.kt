/*
 * Turns a list of work-history-check entries into the flat list of typed rows that this recycler
 * adapter shows. Each entry's values() are joined in order, and every value becomes a job-type,
 * box, skill or skill-sheet row according to its runtime class. The flags on each row depend on
 * the type of the row added just before it. A divider row always closes the list. The rows are
 * built once in init, and getItem, getItemCount and createHolder then only read them, with holder
 * creation handed to the item type.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder
import jp.co.solnevan.rikunabinext.presentation.view.recycler.CommonRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.log.ReproUtil

class EntryResumeWorkHistoryCheckAdapter(list: List<GetEntryResume.Result.WorkHistoryCheck>?) : CommonRecyclerAdapter<EntryResumeWorkHistoryCheckItem, EntryResumeWorkHistoryCheckItemType>(EntryResumeWorkHistoryCheckItemType::class.java) {

    /**
     * Filled only during init and never changed afterwards, so positions stay stable for the
     * adapter's lifetime.
     */
    private val items: ArrayList<EntryResumeWorkHistoryCheckItem> = ArrayList()

    init {
        val typeBox: EntryResumeWorkHistoryCheckItemType = EntryResumeWorkHistoryCheckItemType.BOX
        val typeSkill: EntryResumeWorkHistoryCheckItemType = EntryResumeWorkHistoryCheckItemType.SKILL
        val typeJobType: EntryResumeWorkHistoryCheckItemType = EntryResumeWorkHistoryCheckItemType.JOB_TYPE
        val typeSkillSheet: EntryResumeWorkHistoryCheckItemType = EntryResumeWorkHistoryCheckItemType.SKILL_SHEET

        // The input goes into a mutable copy before sorting. A null input leaves the copy empty,
        // so the adapter then shows only the trailing divider row.
        val tmpList: MutableList<GetEntryResume.Result.WorkHistoryCheck> = ArrayList()
        if (list != null) {
            tmpList.addAll(list)
            // The copy is ordered by ReproUtil.sortList before flattening, so rows follow that order rather
            // than the input order.
            ReproUtil.sortList(tmpList)
        }

        // The values of all entries are joined into one untyped list, in sorted entry order, and
        // the type checks below decide each row. A value that matches no branch of the when adds
        // no row.
        val searchConditionList: MutableList<Any> = ArrayList()
        tmpList.forEach {
            searchConditionList.addAll(it.values())
        }

        searchConditionList.forEach {
            when (it) {
                is GetEntryResume.Result.WorkHistoryCheck -> {
                    // The first job-type row gets false and each later one gets true. For two
                    // entries, the flags come out as false and then true.
                    when (items.isEmpty()) {
                        true -> items.add(EntryResumeWorkHistoryCheckItem(typeJobType, EntryResumeWorkHistoryCheckItemComponents.JobTypeItemComponent(it, false)))

                        false -> items.add(EntryResumeWorkHistoryCheckItem(typeJobType, EntryResumeWorkHistoryCheckItemComponents.JobTypeItemComponent(it, true)))
                    }
                }
                is GetEntryResume.Result.WorkHistoryCheck.Box -> when (items.isEmpty() || (items.last().type == typeJobType)) {
                    // A box gets false when it is the first row or directly follows a job-type
                    // row. It gets true otherwise, for example a second box that follows a skill
                    // row.
                    true -> items.add(EntryResumeWorkHistoryCheckItem(typeBox, EntryResumeWorkHistoryCheckItemComponents.BoxItemComponent(it, false)))

                    false -> items.add(EntryResumeWorkHistoryCheckItem(typeBox, EntryResumeWorkHistoryCheckItemComponents.BoxItemComponent(it, true)))
                }
                is GetEntryResume.Result.WorkHistoryCheck.Box.Skill -> items.add(EntryResumeWorkHistoryCheckItem(typeSkill, EntryResumeWorkHistoryCheckItemComponents.SkillItemComponent(it)))

                is GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet -> {
                    // The flags depend on the previous row. After a skill row a sheet gets (false,
                    // true), after another sheet it gets (true, false), and after any other row it
                    // gets (false, false).
                    when {
                        items.last().type == typeSkill -> items.add(EntryResumeWorkHistoryCheckItem(typeSkillSheet, EntryResumeWorkHistoryCheckItemComponents.SkillSheetItemComponent(it, false, true)))

                        items.last().type == typeSkillSheet -> items.add(EntryResumeWorkHistoryCheckItem(typeSkillSheet, EntryResumeWorkHistoryCheckItemComponents.SkillSheetItemComponent(it, true, false)))

                        else -> items.add(EntryResumeWorkHistoryCheckItem(typeSkillSheet, EntryResumeWorkHistoryCheckItemComponents.SkillSheetItemComponent(it, false, false)))
                    }
                }
            }
        }
        // The divider is appended after the loop, so it is always last and getItemCount is at
        // least 1.
        items.add(EntryResumeWorkHistoryCheckItem(EntryResumeWorkHistoryCheckItemType.LAST_DIVIDER, EntryResumeWorkHistoryCheckItemComponents.DividerItemComponent()))
    }

    override fun getItem(position: Int): EntryResumeWorkHistoryCheckItem {
        return items[position]
    }

    override fun createHolder(type: EntryResumeWorkHistoryCheckItemType): CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem> {
        // Holder creation is delegated to the enum constant, so adding a row type only needs a new
        // constant with its own holder.
        return type.createViewHolder()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
