/*
 * Caches references to the child views of the resume information menu, looking each one up by ID
 * once in the constructor so other code can read them as public final fields. The sections repeat
 * one pattern: a title, text or item view, a ConstraintLayout container and a Flow helper inside
 * it. Separate "no input" layouts and texts exist for the desired-condition, work-history and
 * other sections. Nothing here sets text, listeners or visibility; the class only holds the
 * lookups, so any change of widget type or ID in the layout has to be matched here.
 */
package app.menu.resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.R;

public final class MenuResumeInfoViewHolder {
    /**
     * Like every field here, this is null if the inflated layout has no view with the matching ID,
     * because findViewById returns null instead of throwing.
     */
    public final TextView buttonItem;
    public final TextView corporateNameText;
    public final ConstraintLayout descriptionLayout;
    /**
     * Flow is a ConstraintLayout helper that positions the views it references within its parent
     * ConstraintLayout, so each Flow field is only useful together with the container view of the
     * same section.
     */
    public final Flow descriptionFlow;
    public final LinearLayout descriptionItem;
    /**
     * The three desired-condition blocks share one shape (title, container, Flow), and the field
     * with number N always reads the resource ID that carries the same number N.
     */
    public final TextView desiredCondition1Title;
    public final ConstraintLayout desiredCondition1Layout;
    public final Flow desiredCondition1Flow;
    public final TextView desiredCondition2Title;
    public final ConstraintLayout desiredCondition2Layout;
    public final Flow desiredCondition2Flow;
    public final TextView desiredCondition3Title;
    public final ConstraintLayout desiredCondition3Layout;
    public final Flow desiredCondition3Flow;
    /**
     * No-input pair for the desired-condition section: a container plus its text, bound to the
     * ..._no_input_layout and ..._no_input_item IDs.
     */
    public final ConstraintLayout desiredConditionNoInputLayout;
    public final TextView desiredConditionNoInputItem;
    public final ConstraintLayout industryLayout;
    public final Flow industryFlow;
    public final LinearLayout industryItem;
    public final TextView jobOutlineText;
    /**
     * User summary row: alert text, the row container, and the name, age, divider and annual
     * income texts, all read from menu_resume_info_* IDs.
     */
    public final TextView menuResumeInfoAlertItem;
    public final ConstraintLayout menuResumeInfoItem;
    public final TextView menuResumeInfoUserAgeItem;
    public final TextView menuResumeInfoUserAnnualIncomeItem;
    public final TextView menuResumeInfoUserDividerItem;
    public final TextView menuResumeInfoUserNameItem;
    /**
     * The four task-area fields use IDs without the menu_resume_info_ prefix (menu_task_area,
     * task_icon, task_text, task_tag), so renaming that prefix in the layout does not affect them.
     */
    public final ConstraintLayout menuTaskArea;
    public final ConstraintLayout occupationLayout;
    public final Flow occupationFlow;
    public final LinearLayout occupationItem;
    public final ConstraintLayout otherItem;
    public final ConstraintLayout otherNoInputLayout;
    public final TextView otherNoInputItem;
    public final ConstraintLayout positionLayout;
    public final Flow positionFlow;
    public final LinearLayout positionItem;
    public final ImageView taskIcon;
    public final TextView taskTag;
    public final TextView taskText;
    public final ConstraintLayout workHistoryNoInputLayout;
    public final TextView workHistoryNoInputItem;
    public final TextView workFromToText;
    public final TextView workTypeText;

    /**
     * Kotlin's null check throws at once, naming "rootView", if the root is null. Each cast runs
     * during construction, so a layout edit that changes a widget's class fails here with
     * ClassCastException rather than when the field is used.
     */
    public MenuResumeInfoViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "rootView");
        // Each lookup searches the subtree of the given root, including the root itself, and the
        // lookups do not depend on one another, so their order can change freely.
        this.menuTaskArea = (ConstraintLayout) view.findViewById(R.id.menu_task_area);
        this.taskIcon = (ImageView) view.findViewById(R.id.task_icon);
        this.taskText = (TextView) view.findViewById(R.id.task_text);
        this.taskTag = (TextView) view.findViewById(R.id.task_tag);
        this.menuResumeInfoAlertItem = (TextView) view.findViewById(R.id.menu_resume_info_alert_item);
        this.menuResumeInfoItem = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_item);
        this.menuResumeInfoUserNameItem = (TextView) view.findViewById(R.id.menu_resume_info_user_name_item);
        this.menuResumeInfoUserAgeItem = (TextView) view.findViewById(R.id.menu_resume_info_user_age_item);
        this.menuResumeInfoUserDividerItem = (TextView) view.findViewById(R.id.menu_resume_info_user_divider_item);
        this.menuResumeInfoUserAnnualIncomeItem = (TextView) view.findViewById(R.id.menu_resume_info_user_annual_income_item);
        // Desired-condition blocks 1 to 3, each bound as title, container, then Flow.
        this.desiredCondition1Title = (TextView) view.findViewById(R.id.menu_resume_info_desired_condition_1_title);
        this.desiredCondition1Layout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_desired_condition_1_layout);
        this.desiredCondition1Flow = (Flow) view.findViewById(R.id.menu_resume_info_desired_condition_1_flow);
        this.desiredCondition2Title = (TextView) view.findViewById(R.id.menu_resume_info_desired_condition_2_title);
        this.desiredCondition2Layout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_desired_condition_2_layout);
        this.desiredCondition2Flow = (Flow) view.findViewById(R.id.menu_resume_info_desired_condition_2_flow);
        this.desiredCondition3Title = (TextView) view.findViewById(R.id.menu_resume_info_desired_condition_3_title);
        this.desiredCondition3Layout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_desired_condition_3_layout);
        this.desiredCondition3Flow = (Flow) view.findViewById(R.id.menu_resume_info_desired_condition_3_flow);
        this.desiredConditionNoInputLayout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_desired_condition_no_input_layout);
        this.desiredConditionNoInputItem = (TextView) view.findViewById(R.id.menu_resume_info_desired_condition_no_input_item);
        // Work-history section: company name, period and work-type texts, then occupation,
        // industry, description and position, each bound as an item LinearLayout, a container and
        // a Flow.
        this.corporateNameText = (TextView) view.findViewById(R.id.menu_resume_info_corporate_name_text);
        this.workFromToText = (TextView) view.findViewById(R.id.menu_resume_info_work_from_to_text);
        this.workTypeText = (TextView) view.findViewById(R.id.menu_resume_info_work_type_text);
        this.occupationItem = (LinearLayout) view.findViewById(R.id.menu_resume_info_occupation_item);
        this.occupationLayout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_occupation_layout);
        this.occupationFlow = (Flow) view.findViewById(R.id.menu_resume_info_occupation_flow);
        this.industryItem = (LinearLayout) view.findViewById(R.id.menu_resume_info_industry_item);
        this.industryLayout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_industry_layout);
        this.industryFlow = (Flow) view.findViewById(R.id.menu_resume_info_industry_flow);
        this.descriptionItem = (LinearLayout) view.findViewById(R.id.menu_resume_info_description_item);
        this.descriptionLayout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_description_layout);
        this.descriptionFlow = (Flow) view.findViewById(R.id.menu_resume_info_description_flow);
        this.positionItem = (LinearLayout) view.findViewById(R.id.menu_resume_info_position_item);
        this.positionLayout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_position_layout);
        this.positionFlow = (Flow) view.findViewById(R.id.menu_resume_info_position_flow);
        this.jobOutlineText = (TextView) view.findViewById(R.id.menu_resume_info_job_outline_text);
        // Work-history no-input pair, bound the same way as the desired-condition pair.
        this.workHistoryNoInputLayout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_work_history_no_input_layout);
        this.workHistoryNoInputItem = (TextView) view.findViewById(R.id.menu_resume_info_work_history_no_input_item);
        // Other section container and its no-input pair, followed by the button text at the
        // bottom.
        this.otherItem = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_other_item);
        this.otherNoInputLayout = (ConstraintLayout) view.findViewById(R.id.menu_resume_info_other_no_input_layout);
        this.otherNoInputItem = (TextView) view.findViewById(R.id.menu_resume_info_other_no_input_item);
        this.buttonItem = (TextView) view.findViewById(R.id.menu_resume_info_button_item);
    }
}
