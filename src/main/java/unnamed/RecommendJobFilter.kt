package unnamed

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

/**
 * Filters for the recommended jobs offered for selection, applied in order: FIRST drops the attention marker
 * company, SECOND keeps jobs with enterprise degree text, THIRD drops jobs hidden from new job lists.
 */
enum class RecommendJobFilter : (CommonNListJobEntry) -> Boolean {
    FIRST {
        override fun invoke(entry: CommonNListJobEntry) =
            entry.companyName == null || CommonNListJobEntry.ATTENTION_0540_COMPANY_NAME != entry.companyName
    },
    SECOND {
        override fun invoke(entry: CommonNListJobEntry) =
            !CommonNListJobEntry.getEnterpriseDegreeText(entry).isNullOrBlank()
    },
    THIRD {
        override fun invoke(entry: CommonNListJobEntry) = !CommonNListJobEntry.isInvisibleNewJobList(entry)
    }
}
