package unnamed

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

/**
 * Filters for the wish-skill jobs offered in the home list dialog, applied in order. What the
 * names stand for is not written down; the plainest reading, the rules of RecommendJobFilter
 * beside this file, is taken: isValid keeps jobs with the enterprise text that tags them,
 * isSupported drops jobs hidden from new job lists.
 */
@Suppress("EnumEntryName")
enum class JobEntryFilter : (CommonNListJobEntry) -> Boolean {
    isValid {
        override fun invoke(entry: CommonNListJobEntry) =
            !CommonNListJobEntry.getEnterpriseDegreeText(entry).isNullOrBlank()
    },
    isSupported {
        override fun invoke(entry: CommonNListJobEntry) = !CommonNListJobEntry.isInvisibleNewJobList(entry)
    }
}
