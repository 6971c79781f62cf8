package jp.co.solnevan.rikunabinext.fragment.search

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.util.SPUtil

/**
 * 掲載終了日順
 * @param fragment フラグメント
 */
class PublishEndDateComparator(fragment: SearchResultListFragment) :
    Comparator<CommonNListJobEntry?> {
    /**
     * @param entry1 CommonEntry1
     * @param entry2 CommonEntry2
     */
    override fun compare(
        entry1: CommonNListJobEntry?,
        entry2: CommonNListJobEntry?
    ): Int {
        if (entry1 == null && entry2 == null) {
            // 両方ともnullの場合は等価
            return 0
        }
        // null であれば後ろに
        if (entry1 == null) {
            // Nulls sort last, so a null first entry counts as the greater one.
            return 1
        }
        if (entry2 == null) {
            return -1
        }
        // 提携求人は後ろに、両方とも提携求人の場合は等価とする
        val isMediation1 = SPUtil.PushPermission.run { entry1.isMediation() }
        val isMediation2 = SPUtil.PushPermission.run { entry2.isMediation() }
        // Mediation listings sort after the others, and two mediation listings compare as equal,
        // whatever their end dates are.
        if (isMediation1 || isMediation2) {
            return isMediation1.compareTo(isMediation2)
        }
        // それ以外は掲載終了日
        val endDate1 = entry1.title!!.publishEndDate!!
        val endDate2 = entry2.title!!.publishEndDate!!
        // Ascending order, so the entry whose listing ends sooner comes first.
        return endDate1.compareTo(endDate2)
    }
}
