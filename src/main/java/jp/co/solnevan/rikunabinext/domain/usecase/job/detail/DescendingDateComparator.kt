/*
 * Orders pairs by their second element as a date, newest first, nulls last.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import java.util.Date

class DescendingDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Pair<*, *>).second as Date?, (o1 as Pair<*, *>).second as Date?)
    }
}
