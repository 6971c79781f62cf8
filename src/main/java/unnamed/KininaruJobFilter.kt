package unnamed

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

/**
 * Filters for the favourite (気になる) jobs offered for selection, applied in order: FIRST keeps jobs with
 * enterprise degree text, SECOND drops the attention marker company, THIRD drops jobs hidden from new job lists.
 */
enum class KininaruJobFilter : (CommonNListJobEntry) -> Boolean {
    FIRST {
        override fun invoke(entry: CommonNListJobEntry) =
            !CommonNListJobEntry.getEnterpriseDegreeText(entry).isNullOrBlank()
    },
    SECOND {
        override fun invoke(entry: CommonNListJobEntry) =
            entry.title?.companyName == null || CommonNListJobEntry.ATTENTION_0540_COMPANY_NAME != entry.title?.companyName
    },
    THIRD {
        override fun invoke(entry: CommonNListJobEntry) = !CommonNListJobEntry.isInvisibleNewJobList(entry)
    }
}
