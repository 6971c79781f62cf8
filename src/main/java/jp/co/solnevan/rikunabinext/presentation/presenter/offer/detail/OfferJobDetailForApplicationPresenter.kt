/*
 * Builds the rows for the application section of an offer's job detail: a spacer, text rows for
 * application method, process and access, an optional seminar link group, and an optional
 * inquiry-form row. Link clicks are not handled here. They go to the two callbacks given at
 * construction, which receive the URL and, for seminar links, a VOS type that separates the
 * web-seminar link from fair links.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem
import jp.co.solnevan.rikunabinext.util.SPUtil

/**
 * オファー詳細内に含まれる応募に関する情報を提供するためのプレゼンター。
 */
internal class OfferJobDetailForApplicationPresenter(
        private val jobDetail: JobDetailResponse,
        private val onVosLinkClick: (String, RikunabiNextConstants.VosType) -> Unit,
        private val onInquiryClick: (String) -> Unit
) : JobDetailPagePresenter() {

    override fun createItems(): ArrayList<JobDetailPageItem> {
        val itemList = ArrayList<JobDetailPageItem>()
        // 先頭スペース
        var height = 30
        height = SPUtil.PushPermission.dpToPx(height)
        itemList.add(JobDetailPageItem.Space(height))
        // 応募に関する情報
        val summaryItems = ArrayList<JobDetailPageItem>()
        createTextItem(
                titleResId = R.string.detail_job_sum_for_application_way,
                text = jobDetail.application.way
        )?.run { summaryItems.add(this) }
        createTextItem(
                titleResId = R.string.detail_job_sum_for_application_process,
                text = jobDetail.application.process
        )?.run { summaryItems.add(this) }
        // The access text is built as HTML, converted with fromHtmlCompat, and shown with links
        // enabled, unlike the two rows above.
        createTextItem(
                titleResId = R.string.detail_job_sum_for_application_access,
                text = SPUtil.PushPermission.fromHtmlCompat(jobDetail.application.buildAccessString()),
                isLinkEnabled = true
        )?.run { summaryItems.add(this) }
        itemList.addAll(summaryItems)
        // web説明会情報
        // 合同説明会情報
        // これらは VOS Link としてリンクカセット化して表示する
        val fairs = jobDetail.seminar?.fairs
        val hasWebSeminar = !TextUtils.isEmpty(jobDetail.seminar?.url)
        // Fairs count only when the list is non-null and non-empty, and an empty seminar url
        // counts as no web seminar.
        val hasValidFairs = when {
            fairs.isNullOrEmpty() -> false
            else -> true
        }
        val linkItems = ArrayList<JobDetailPageItem>()
        // The label and the trailing divider appear only when at least one link follows. For
        // example, no url and two fairs give a label, two fair cassettes and a divider.
        if (hasWebSeminar || hasValidFairs) {
            linkItems.add(
                    JobDetailPageItem.LinkLabel(R.string.detail_job_sum_seminar)
            )
            jobDetail.seminar?.url?.takeIf { it.isNotEmpty() }?.run {

                val url = this
                // If no context is attached, the cassette text falls back to an empty string.
                val cassette = JobDetailPageItem.LinkCassette(
                        context?.resources?.getString(R.string.detail_job_sum_seminar_link_txt) ?: ""
                ) {
                    onVosLinkClick.invoke(url, RikunabiNextConstants.VosType.SEMINAR_VOS_CODE)
                }
                linkItems.add(cassette)
            }
            linkItems.addAll(jobDetail.seminar?.fairs?.map {
                JobDetailPageItem.LinkCassette(it.title) {
                    onVosLinkClick.invoke(it.url, RikunabiNextConstants.VosType.FAIR_VOS_CODE)
                }
            } ?: emptyList())
            linkItems.add(
                    JobDetailPageItem.LinkDivider()
            )
        }
        itemList.addAll(linkItems)
        // 問い合わせフォーム URL
        val inquiryItems = ArrayList<JobDetailPageItem>()
        jobDetail.inquiryFormUrl?.run {
            // An empty inquiry URL is treated like a missing one, so no inquiry row is added.
            val url = when {
                length > 0 -> this
                else -> null
            }

            url?.run {
                inquiryItems.add(
                        JobDetailPageItem.InquiryForm {
                            onInquiryClick.invoke(url)
                        }
                )
            }
        }
        itemList.addAll(inquiryItems)
        return itemList
    }
}
