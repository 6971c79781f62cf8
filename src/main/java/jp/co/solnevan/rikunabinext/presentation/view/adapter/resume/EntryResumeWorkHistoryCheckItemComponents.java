/*
 * Defines the kinds of data a work-history-check list row can carry: a job type, a box, a skill, a
 * skill sheet, or a divider. Each kind is a small immutable holder for one piece of
 * GetEntryResume.Result.WorkHistoryCheck data plus that row's flags. Skill rows carry no flag,
 * skill sheet rows carry both enabled and selected, and divider rows carry no data at all. The
 * fields are public final, so changing a row's selection means building a new component rather
 * than editing the old one.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.ComponentsTemplate$VoidComponent;

/**
 * RecyclerView内のアイテムで必要なデータを持たせるインターフェースです。
 */
public interface EntryResumeWorkHistoryCheckItemComponents {

    /**
     * 職種の項目のアイデンテティです.
     */
    final class JobTypeItemComponent extends ComponentsTemplate$VoidComponent
            implements EntryResumeWorkHistoryCheckItemComponents {

        /**
         * 実データ
         */
        public final GetEntryResume.Result.WorkHistoryCheck workHistoryCheck;
        /**
         * 選択状態を持ちます。
         */
        public final boolean selected;

        /**
         * @param workHistoryCheck  実データ
         * @param selected          選択状態
         */
        public JobTypeItemComponent(
                final GetEntryResume.Result.WorkHistoryCheck workHistoryCheck,
                final boolean selected) {
            // The reference is kept as given, with no null check, so a null job type reaches
            // whatever binds this row.
            this.workHistoryCheck = workHistoryCheck;
            this.selected = selected;
        }
    }

    /**
     * Box 1つに対応するアイテムのアイデンティティ
     */
    final class BoxItemComponent extends ComponentsTemplate$VoidComponent
            implements EntryResumeWorkHistoryCheckItemComponents {

        /**
         * 実データ
         */
        public final GetEntryResume.Result.WorkHistoryCheck.Box box;
        /**
         * 選択状態を持ちます。
         */
        public final boolean selected;

        /**
         * @param box       実データ
         * @param selected  選択状態
         */
        public BoxItemComponent(final GetEntryResume.Result.WorkHistoryCheck.Box box,
                                final boolean selected) {
            // The box and its flag are fixed once set, so a selection change needs a new
            // BoxItemComponent.
            this.box = box;
            this.selected = selected;
        }
    }

    /**
     * スキル1つに対応するアイテムのアイデンティティです
     */
    final class SkillItemComponent extends ComponentsTemplate$VoidComponent
            implements EntryResumeWorkHistoryCheckItemComponents {
        /**
         * 実データ（選択状態は持ちません。）
         */
        public final GetEntryResume.Result.WorkHistoryCheck.Box.Skill skill;

        /**
         * @param skill 実データ
         */
        public SkillItemComponent(
                final GetEntryResume.Result.WorkHistoryCheck.Box.Skill skill) {
            // Only the skill is stored; whether it is chosen has to come from its box or sheet
            // rows.
            this.skill = skill;
        }
    }

    /**
     * スキルシート1つに対応するアイテムのアイテムのアイデンティティです.
     */
    final class SkillSheetItemComponent extends ComponentsTemplate$VoidComponent
            implements EntryResumeWorkHistoryCheckItemComponents {
        /**
         * 実データ
         */
        public final GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet skillSheet;
        /**
         * 選択可状態を持ちます.
         */
        public final boolean enabled;
        /**
         * 選択状態を持ちます.
         */
        public final boolean selected;

        /**
         * @param skillSheet 実データ
         * @param enabled    選択可状態
         * @param selected   選択状態
         */
        public SkillSheetItemComponent(
                final GetEntryResume.Result.WorkHistoryCheck.Box.Skill.SkillSheet skillSheet,
                final boolean enabled, final boolean selected) {
            // The two flags are set independently, and nothing here requires enabled to be true
            // when selected is true, so any check between them belongs to the caller.
            this.skillSheet = skillSheet;
            this.enabled = enabled;
            this.selected = selected;
        }
    }

    /**
     * ディバイダーのアイテムのアイデンティティです.
     */
    final class DividerItemComponent extends ComponentsTemplate$VoidComponent
            implements EntryResumeWorkHistoryCheckItemComponents {

    }
}
