/*
 * Builds the row list for the job summary page of a mediation job detail. The list runs: a fixed
 * top spacer, rows tied to the user's stored focus points, fixed rows for target person, job
 * content and workplace, rows from createMissingItems, an "other" row, then a bottom spacer. Each
 * row's text is joined from fields of the MediationJobDetailResponse given at construction, with
 * newlines between parts and null optional fields skipped. createFocusPointItem supplies rows for
 * four focus points. The base JobDetailPagePresenter owns createItemsForPoints,
 * createMissingItems, createMediationItem and createOtherItem.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues.Setup
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

/**
 * 仲介求人の求人概要ページ表示presenter
 */
class MediationJobSummaryPresenter(
    val jobDetailResponse: MediationJobDetailResponse
) : JobDetailPagePresenter() {

    /**
     * Without a context the result holds only the two spacers, because the focus points and every
     * content row are read inside context?.let.
     */
    override fun createItems(): ArrayList<JobDetailPageItem> {
        val result = ArrayList<JobDetailPageItem>()

        // 上部スペース
        result.add(JobDetailPageItem.Space(PushPermission.dpToPx(30)))

        // 優先順位付き項目の追加
        context?.let {
            // Read once here and passed to both createItemsForPoints and createMissingItems, so
            // both calls get the same list.
            val points = PreferenceRepository.Setup(it).focusPoints.get()
            // このページに表示する項目
            val resultList = ArrayList<JobDetailPageItem>().apply {
                // Focus-point rows are placed before the fixed target, job and workplace rows
                // below.
                addAll(createItemsForPoints(points))

                // Target text starts with target, then adds concreteTarget on its own line only
                // when it is present.
                val targetPersonText = StringBuilder()
                targetPersonText.append(jobDetailResponse.targetPersonInfo.target)
                jobDetailResponse.targetPersonInfo.concreteTarget?.apply {
                    targetPersonText.append("\n")
                    targetPersonText.append(this)
                }

                // When any of the four requirement fields exists, an extra newline leaves a blank
                // line before them, and each present field then gets its own line. Example: target
                // "A", no concreteTarget, education "B" and the rest null gives "A\n\nB". With all
                // four null, no blank line is added.
                if (jobDetailResponse.targetPersonInfo.education != null
                    || jobDetailResponse.targetPersonInfo.qualification != null
                    || jobDetailResponse.targetPersonInfo.language != null
                    || jobDetailResponse.targetPersonInfo.age != null
                ) {
                    targetPersonText.append("\n")
                    jobDetailResponse.targetPersonInfo.education?.apply {
                        targetPersonText.append("\n")
                        targetPersonText.append(this)
                    }
                    jobDetailResponse.targetPersonInfo.qualification?.apply {
                        targetPersonText.append("\n")
                        targetPersonText.append(this)
                    }
                    jobDetailResponse.targetPersonInfo.language?.apply {
                        targetPersonText.append("\n")
                        targetPersonText.append(this)
                    }
                    jobDetailResponse.targetPersonInfo.age?.apply {
                        targetPersonText.append("\n")
                        targetPersonText.append(this)
                    }
                }

                // createMediationItem may return null, in which case no row is added for this
                // section.
                createMediationItem(
                    R.drawable.ic_body_person,
                    R.string.detail_job_sum_title_targets,
                    targetPersonText.toString()
                )?.let { add(it) }

                // 仕事内容
                val jobDescription = StringBuilder()
                // Description and concrete description are always separated by one newline.
                // assignDescription, when present, follows after a blank line.
                jobDescription.append(jobDetailResponse.jobDescription.description)
                jobDescription.append("\n")
                jobDescription.append(jobDetailResponse.jobDescription.concreteDescription)
                jobDetailResponse.jobDescription.assignDescription?.apply {
                    jobDescription
                        .append("\n")
                        .append("\n")
                        .append(this)
                }

                createMediationItem(
                    R.drawable.ic_body_job,
                    R.string.detail_job_sum_title_contents,
                    jobDescription.toString()
                )?.let { add(it) }

                // Place description and transfer info go on separate lines. remark is appended on
                // a further line only when it is non-null.
                val workplaceText = StringBuilder()
                workplaceText.append(jobDetailResponse.workplaceInfo.placeDesc)
                workplaceText.append("\n")
                workplaceText.append(jobDetailResponse.workplaceInfo.jobTransfer)
                jobDetailResponse.workplaceInfo.remark?.apply {
                    workplaceText.append("\n")
                    workplaceText.append(this)
                }
                createMediationItem(
                    R.drawable.ic_body_workplace,
                    R.string.detail_job_sum_title_place,
                    workplaceText.toString()
                )?.let { add(it) }

                // Rows from createMissingItems follow the fixed rows and come before the "other"
                // row.
                addAll(createMissingItems(points))

                // その他 (アイコンは既定値)
                createOtherItem(
                    titleResId = R.string.mediation_detail_job_sum_title_other,
                    text = jobDetailResponse.other
                )?.let { add(it) }
            }
            // resultList is built on its own and then appended after the top spacer, so the bottom
            // spacer always comes last.
            result.addAll(resultList)
        }

        // 下部スペース確保
        result.add(JobDetailPageItem.Space(PushPermission.dpToPx(79)))

        return result
    }

    /**
     * 入力された焦点に適する表示項目を作成
     * @param point 注力ポイント
     */
    override fun createFocusPointItem(point: Setup.FocusPoint): JobDetailPageItem? {
        // Stays null for any focus point not handled below, so those points yield no row from this
        // method.
        var result: JobDetailPageItem? = null

        when (point) {
            // Retirement money and social insurance share the first line, separated by a
            // full-width space (U+3000). Company housing starts the next line, and other benefits
            // go on one more line when present.
            Setup.FocusPoint.WELFARE -> {
                val text = StringBuilder().apply {
                    append(jobDetailResponse.benefits.retireMoney)
                    jobDetailResponse.benefits.socialInsurance?.let {
                        append("\u3000")
                        append(it)
                    }
                    append("\n")
                    append(jobDetailResponse.benefits.companyHousing)
                    jobDetailResponse.benefits.other?.let {
                        append("\n")
                        append(it)
                    }
                }.toString()
                result = createMediationItem(
                    R.drawable.ic_body_welfare,
                    R.string.detail_job_sum_title_benefits,
                    text
                )
            }
            // The text is work time, then a new line holding flex time plus a full-width space
            // when present, then core time. Example: work time "W", no flex time and core time "C"
            // gives "W\nC".
            Setup.FocusPoint.WORK_TIME -> {
                val text = StringBuilder().apply {
                    append(jobDetailResponse.workTimeInfo.workTime)
                    append("\n")
                    jobDetailResponse.workTimeInfo.flexTime?.let {
                        append(it)
                        append("\u3000")
                    }
                    append(jobDetailResponse.workTimeInfo.coreTime)
                }.toString()
                result = createMediationItem(
                    R.drawable.ic_body_worktime,
                    R.string.detail_job_sum_title_work_time,
                    text
                )
            }
            // Holiday and the other holiday info share a line, joined by a full-width space. Paid
            // holiday, if any, goes on the next line.
            Setup.FocusPoint.HOLIDAY -> {
                val text = StringBuilder().apply {
                    append(jobDetailResponse.holidayInfo.holiday)
                    jobDetailResponse.holidayInfo.other?.let {
                        append("\u3000")
                        append(it)
                    }
                    jobDetailResponse.holidayInfo.paidHoliday?.let {
                        append("\n")
                        append(it)
                    }
                }.toString()
                result = createMediationItem(
                    R.drawable.ic_body_holiday,
                    R.string.detail_job_sum_title_holiday,
                    text
                )
            }
            // The salary line and its trailing newline appear only when salary is non-null, so the
            // salary form may be the first line. Salary money, if present, follows on its own
            // line.
            Setup.FocusPoint.SALARY -> {
                val text = StringBuilder().apply {
                    jobDetailResponse.salary.salary?.let {
                        append(it)
                        append("\n")
                    }
                    append(jobDetailResponse.salary.salaryForm)
                    jobDetailResponse.salary.salaryMoney?.let {
                        append("\n")
                        append(it)
                    }
                }.toString()
                result = createMediationItem(
                    R.drawable.ic_body_income,
                    R.string.detail_job_sum_title_salary,
                    text
                )
            }
            else -> {}
        }
        return result
    }
}
