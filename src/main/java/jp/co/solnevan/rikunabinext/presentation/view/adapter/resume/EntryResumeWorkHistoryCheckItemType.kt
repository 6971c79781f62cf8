/*
 * Lists the row kinds the work-history-check adapter produces, and makes each kind create its own
 * view holder. Every constant overrides createViewHolder, and the adapter calls it with the row's
 * type.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.EntryResumeWorkHistoryCheckViewHolders

enum class EntryResumeWorkHistoryCheckItemType {
    JOB_TYPE {
        override fun createViewHolder(): CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem> {
            return EntryResumeWorkHistoryCheckViewHolders.JobTypeHolder()
        }
    },
    BOX {
        override fun createViewHolder(): CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem> {
            return EntryResumeWorkHistoryCheckViewHolders.BoxHolder()
        }
    },
    SKILL {
        override fun createViewHolder(): CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem> {
            return EntryResumeWorkHistoryCheckViewHolders.SkillHolder()
        }
    },
    SKILL_SHEET {
        override fun createViewHolder(): CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem> {
            return EntryResumeWorkHistoryCheckViewHolders.SkillSheetHolder()
        }
    },
    /**
     * Used only for the single row that the adapter appends after all data rows.
     */
    LAST_DIVIDER {
        override fun createViewHolder(): CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem> {
            return EntryResumeWorkHistoryCheckViewHolders.LastDividerHolder()
        }
    }
    ;

    /**
     * Each call returns a new holder instance, and none is cached.
     */
    abstract fun createViewHolder(): CommonRecyclerViewHolder<EntryResumeWorkHistoryCheckItem>
}
