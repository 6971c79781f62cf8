/*
 * Assembles the ordered rows of a job summary page from one job detail response. createItems adds,
 * in this order, a top spacer, the summary rows, free-content rows, a PR link block and an
 * interview block. Each section is built in its own temporary list and appended whole. Summary
 * rows start with the user's saved focus points, which createFocusPointItem maps to rows. Link
 * taps are handed to the onLinkClick callback with the URL and LINK_VOS_CODE.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem
import jp.co.solnevan.rikunabinext.util.SPUtil

class OfferJobDetailJobSummaryPresenter(
        private val jobDetail: JobDetailResponse,
        private val onLinkClick: (url: String, type: RikunabiNextConstants.VosType) -> Unit) :
        JobDetailPagePresenter() {

    /**
     * Maps a focus point to its row by ordinal, so the result depends on the enum's declaration
     * order: 0 is salary, 1 holidays, 2 working hours and 3 benefits. Any other ordinal, or a
     * missing context, yields no row.
     */
    override fun createFocusPointItem(point: PreferenceValues.Setup.FocusPoint): JobDetailPageItem? {
        val context = this.context ?: return null
        // FocusPoint の定義順で分岐する
        return when (point.ordinal) {
            // Salary text is built with the context, while the other three rows take the gist
            // strings as they are.
            0 ->
                createMediationItem(
                        R.drawable.ic_body_income,
                        R.string.detail_job_sum_title_salary,
                        jobDetail.gist.buildSalaryString(context))
            1 ->
                createMediationItem(
                        R.drawable.ic_body_holiday,
                        R.string.detail_job_sum_title_holiday,
                        jobDetail.gist.holiday)
            2 ->
                createMediationItem(
                        R.drawable.ic_body_worktime,
                        R.string.detail_job_sum_title_work_time,
                        jobDetail.gist.workTime)
            3 ->
                createMediationItem(
                        R.drawable.ic_body_welfare,
                        R.string.detail_job_sum_title_benefits,
                        jobDetail.gist.benefits)
            else -> null
        }
    }

    override fun createItems(): ArrayList<JobDetailPageItem> {
        val list = arrayListOf<JobDetailPageItem>()

        // 上部の余白
        val size = SPUtil.PushPermission.dpToPx(30)
        list.add(JobDetailPageItem.Space(size))

        // 仕事のサマリー
        list.addAll(arrayListOf<JobDetailPageItem>().apply {
            // The whole summary section depends on a context; if it is null this section adds
            // nothing, while free contents, links and interview are still built. The same
            // focusPoints list is passed first to createItemsForPoints and later to
            // createMissingItems.
            context?.let { context ->
                val focusPoints: List<PreferenceValues.Setup.FocusPoint> =
                        PreferenceRepository.Setup(context).focusPoints.get()
                // 重視したいところ
                addAll(createItemsForPoints(focusPoints))
                // 対象としている人
                createMediationItem(
                        R.drawable.ic_body_person,
                        R.string.detail_job_sum_title_targets,
                        jobDetail.gist.buildTargetString(context))?.let { add(it) }
                // 募集人数
                if (jobDetail.title.numOfReqruitment.toInt() >0) {
                    // Reached only when the recruitment count is above zero, so a count of 0 shows
                    // no row; as with the other rows, nothing is added when createMediationItem
                    // returns null.
                    createMediationItem(
                            R.drawable.ic_body_number,
                            R.string.detail_job_sum_title_number_of_recruitment,
                            jobDetail.title.buildNumberOfRecruitmentString(context))?.let { add(it) }
                }
                // 業務内容
                createMediationItem(
                        R.drawable.ic_body_job,
                        R.string.detail_job_sum_title_contents,
                        jobDetail.gist.buildDescriptionString(context))?.let { add(it) }
                // 勤務地
                createMediationItem(
                        R.drawable.ic_body_workplace,
                        R.string.detail_job_sum_title_place,
                        jobDetail.gist.buildWorkPlaceString(context))?.let { add(it) }
                // 重視したい以外
                addAll(createMissingItems(focusPoints))
                // 募集背景
                createMediationItem(
                        R.drawable.ic_body_background,
                        R.string.detail_job_sum_title_recruitment,
                        jobDetail.gist.meaning)?.let { add(it) }
            }
        })

        // フリーコンテンツ
        list.addAll(arrayListOf<JobDetailPageItem>().apply {
            // A null freeItems gives no rows. An entry whose heading or text is null or empty is
            // skipped, and the loop moves on to the next entry.
            jobDetail.gist.freeItems?.forEach free@{
                val heading = it.heading
                val text = it.text
                if (heading.isNullOrEmpty() || text.isNullOrEmpty()) {
                    return@free
                }
                add(JobDetailPageItem.FreeContents(heading, text))
            }
        })

        // リンク
        list.addAll(arrayListOf<JobDetailPageItem>().apply {
            // The video link counts only when both its title and its URL are non-empty.
            val hasVideoUrl = with(jobDetail.gist) {
                !TextUtils.isEmpty(freeImageTitle) && !TextUtils.isEmpty(freeImageUrl)
            }
            // A null prs list is treated the same as an empty one.
            val hasInRmUrls = jobDetail.gist.prs?.isNotEmpty() ?: false
            // With neither link present, the whole block is left out, label and divider included.
            // Example: no video and two prs entries give a label, two cassettes and a divider,
            // four items in all.
            if (!hasVideoUrl && !hasInRmUrls) {
                // IN-RM 連携が無いときは、何もリストに追加しない。
                return@apply
            }
            add(JobDetailPageItem.LinkLabel(R.string.detail_job_sum_title_pr))
            if (hasVideoUrl) {
                jobDetail.gist.run {
                    add(
                            JobDetailPageItem.LinkCassette(freeImageTitle) {
                                onLinkClick.invoke(
                                        freeImageUrl,
                                        RikunabiNextConstants.VosType.LINK_VOS_CODE)
                            })
                }
            }
            if (hasInRmUrls) {
                // Each PR entry becomes one cassette, in list order, and its tap forwards that
                // entry's url.
                jobDetail.gist.prs?.forEach {
                    add(
                            JobDetailPageItem.LinkCassette(it.title) {
                                onLinkClick.invoke(
                                        it.url, RikunabiNextConstants.VosType.LINK_VOS_CODE)
                            })
                }
            }
            add(JobDetailPageItem.LinkDivider()) // 最後の疑似 Divider を付加
        })

        // インタビュー
        list.addAll(arrayListOf<JobDetailPageItem>().apply {
            // The interview block is built only when hearings is non-null and non-empty. The label
            // comes first, then one Q&A row for each hearing.
            jobDetail.hearings
                    ?.takeUnless { it.isEmpty() }
                    ?.let {
                        add(JobDetailPageItem.InterviewLabel())
                        // Q&A
                        jobDetail.hearings.forEach {
                            add(JobDetailPageItem.InterviewHearings(it.qAndA, it.profile))
                        }

                        // イメージ
                        if (!TextUtils.isEmpty(jobDetail.imagePostJoin.title)
                                && !TextUtils.isEmpty(jobDetail.imagePostJoin.text)) {
                            // Added only when both the post-join title and text are non-empty; if
                            // either is empty, only this row is dropped.
                            add(
                                    JobDetailPageItem.InterviewText(
                                            jobDetail.imagePostJoin.title,
                                            jobDetail.imagePostJoin.text))
                        }
                        // Images are collected in their own list first, so the block appends them
                        // only if at least one survives.
                        arrayListOf<JobDetailPageItem>().apply {
                            jobDetail.imagePostJoin.images?.takeUnless { it.isEmpty() }?.let {
                                // The loop stops at the first null image, or the first image whose
                                // URL and caption are both empty, so every later image is dropped
                                // too. For [A, blank, B], only A is shown.
                                for (image in it) {
                                    // null、または画像URLとキャプションが両方空の場合はそこで打ち切る
                                    if (image == null ||
                                            (TextUtils.isEmpty(image.imageUrl) &&
                                                    TextUtils.isEmpty(image.caption))) {
                                        break
                                    }
                                    add(JobDetailPageItem.InterviewImage(image.imageUrl, image.caption))
                                }
                            }
                        }.takeUnless { it.isEmpty() }?.let {
                            // empty以外の時だけイメージまで追加する
                            addAll(it)
                        }
                    }
        })
        // A new list is built on each call; nothing is kept between calls.
        return list
    }
}
