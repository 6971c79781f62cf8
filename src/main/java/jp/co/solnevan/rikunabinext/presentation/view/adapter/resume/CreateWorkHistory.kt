/*
 * Turns one work-history company record into the list of resume rows shown for it. Each field goes
 * through createShortItem or createLongItem, which return nothing for null or empty text, so
 * missing fields add no rows. A single divider is then put in front of the result, separating this
 * company from whatever rows come before it. The Context is kept only for the fields read through
 * Context-taking methods (period, employee count, annual income).
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

import android.content.Context

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeItem.Companion.createLongItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeItem.Companion.createShortItem

/**
 * 職歴作成クロージャ
 */
class CreateWorkHistory(private val context: Context) : (GetEntryResume.Result.WorkHistory.Company) -> List<EntryResumeItem> {

    /**
     * The order of the addAll calls is the on-screen order. With withDivider false, each non-empty
     * field adds two rows: the item, then a divider. For example, a company with only a name and a
     * description gives divider, short item, divider, long item, divider, which is 5 rows.
     */
    override fun invoke(company: GetEntryResume.Result.WorkHistory.Company) =
            arrayListOf<EntryResumeItem>().apply {
                // 職歴：期間
                addAll(createShortItem(R.string.entry_resume_history_period, company.period(context), false))
                // 職歴：会社名
                addAll(createShortItem(R.string.entry_resume_history_company, company.name, false))
                // 職歴：業種
                addAll(createShortItem(R.string.entry_resume_history_industry, company.industry, false))
                // 職歴：従業員数
                addAll(createShortItem(R.string.entry_resume_history_employee_num, company.employeeNum(context), false))
                // 職歴：雇用形態
                addAll(createShortItem(R.string.entry_resume_history_employ_type, company.employType, false))
                // 職歴：年収
                addAll(createShortItem(R.string.entry_resume_history_annual_income, company.annualIncome(context), false))
                // 職歴：職種
                addAll(createShortItem(R.string.entry_resume_history_position, company.position, false))
                // 職歴：仕事内容
                addAll(createLongItem(R.string.entry_resume_history_description, company.description, false))
                // Divider
                if (this.isNotEmpty()) {
                    // The leading divider is inserted only when some field produced rows, so a
                    // company whose fields are all empty yields an empty list rather than a lone
                    // divider.
                    add(0, EntryResumeItem.DividerItem)
                }

            }
}
