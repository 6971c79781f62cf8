/*
 * Orders items by ascending sort of KodawariAttentionResponse.Data; any other item type makes the
 * cast throw.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import jp.co.solnevan.rikunabinext.data.entity.mp.search.KodawariAttentionResponse

class KodawariAttentionSortComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int =
        compareValues(
            (a as KodawariAttentionResponse.Data).sort,
            (b as KodawariAttentionResponse.Data).sort,
        )
}
