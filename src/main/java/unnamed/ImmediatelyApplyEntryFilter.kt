package unnamed

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

/**
 * Filters for the immediately-appliable jobs (即応募可能求人) offered in the home list dialog, applied in order. What the names stand
 * for is not written down; the plainest reading, the rules of RecommendJobFilter beside this file,
 * is taken: JOB_TAG keeps jobs with the enterprise text that tags them, SHOW_MODIFY_FLAG drops
 * jobs hidden from new job lists.
 */
enum class ImmediatelyApplyEntryFilter : (CommonNListJobEntry) -> Boolean {
    JOB_TAG {
        override fun invoke(entry: CommonNListJobEntry) =
            !CommonNListJobEntry.getEnterpriseDegreeText(entry).isNullOrBlank()
    },
    SHOW_MODIFY_FLAG {
        override fun invoke(entry: CommonNListJobEntry) = !CommonNListJobEntry.isInvisibleNewJobList(entry)
    }
}
