package jp.co.solnevan.rikunabinext.fragment.search

import java.util.Comparator
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.util.SPUtil

class PublishEndDateComparator(fragment: SearchResultListFragment) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val entry1 = o1 as CommonNListJobEntry?
        val entry2 = o2 as CommonNListJobEntry?
        return if (entry1 != null || entry2 != null) {
            when {
                entry1 == null -> {
                    1
                }
                entry2 == null -> {
                    -1
                }
                SPUtil.PushPermission.isMediation(entry1) || SPUtil.PushPermission.isMediation(entry2) -> {
                    //メディエーション案件は並べ替えない
                    0
                }
                else -> {
                    // Ascending order, so the earliest publishEndDate comes first.
                    entry1.title.publishEndDate.compareTo(entry2.title.publishEndDate)
                }
            }
        } else {
            0
        }
    }
}
