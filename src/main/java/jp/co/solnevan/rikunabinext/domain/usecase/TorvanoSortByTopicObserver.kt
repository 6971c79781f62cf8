/*
 * Forwards each non-null sorted job list to the callback; the null published on cancel produces no
 * call.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

class TorvanoSortByTopicObserver(
    private val callback: (List<CommonNListJobEntry>) -> Unit,
) : Observer<List<CommonNListJobEntry>?> {

    override fun onChanged(entries: List<CommonNListJobEntry>?) {
        entries?.let(callback)
    }
}
