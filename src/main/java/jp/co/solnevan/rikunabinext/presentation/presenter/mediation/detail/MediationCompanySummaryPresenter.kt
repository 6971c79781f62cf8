/*
 * Builds the item rows for the company summary section of a mediation job detail page from the
 * detail response. The rows are, in order: a top spacer, up to eight titled text rows, and a
 * bottom spacer. Each text row is added only when createTextItem returns a non-null item.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

/**
 * 会社概要セクション
 *
 * 掲載元会社概要
 *
 */
class MediationCompanySummaryPresenter(

        private val detailResponse: MediationJobDetailResponse,

        ) : JobDetailPagePresenter() {

    /**
     * Returns a new list on every call, so callers may change it freely.
     */
    override fun createItems(): ArrayList<JobDetailPageItem> {
        val itemList = arrayListOf<JobDetailPageItem>()

        // Fixed spacer sizes are converted from dp to pixels for the current display.
        itemList.add(JobDetailPageItem.Space(PushPermission.dpToPx(30)))

        // 業種名を「／」で連結（空の場合はnull）
        val industryNames = detailResponse.industryNames?.takeIf { it.isNotEmpty() }
                ?.joinToString(separator = "") { "／$it" }?.substring(1)
        // For ["IT", "Retail"], the join gives "／IT／Retail" and substring(1) drops the leading
        // separator, giving "IT／Retail". A null or empty list passes null as the text.
        createTextItem(titleResId = R.string.detail_company_summary_indus, text = industryNames)?.let { itemList.add(it) }
        createTextItem(titleResId = R.string.detail_company_summary_content, text = detailResponse.companySummaryDescription)?.let { itemList.add(it) }
        createTextItem(titleResId = R.string.detail_company_summary_place, text = detailResponse.companySummaryPlace)?.let { itemList.add(it) }
        createTextItem(titleResId = R.string.detail_company_summary_establishment, text = detailResponse.companySummaryEstablishment)?.let { itemList.add(it) }
        createTextItem(titleResId = R.string.detail_company_summary_ceo, text = detailResponse.ceoName)?.let { itemList.add(it) }
        createTextItem(titleResId = R.string.detail_company_summary_employee_count, text = detailResponse.companySummaryCommentOfEmployee)?.let { itemList.add(it) }
        createTextItem(titleResId = R.string.detail_company_summary_capital, text = detailResponse.capital)?.let { itemList.add(it) }
        createTextItem(titleResId = R.string.detail_company_summary_sales, text = detailResponse.companySummaryCommentOfSales)?.let { itemList.add(it) }

        // The bottom spacer is always added, even when no text rows were created.
        itemList.add(JobDetailPageItem.Space(PushPermission.dpToPx(79)))

        // The list holds at least the two spacers and at most ten items.
        return itemList
    }
}
