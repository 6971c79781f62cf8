/*
 * Handles a tap on a kodawari row for the category fixed by the presenter's sysCode. If picking is
 * enabled, it flips the row's selected flag and adds or removes the same-coded master entry in the
 * search condition, then calls onReset. The use case keeps one kodawari list per sysCode in
 * kodawariBySysCode and loads a sysCode's list only when its key is absent.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

class PickKodawariCreateItemListLambda(val presenter: PickKodawariListPresenter,
                                       val list: List<*>) : (SearchPickItem) -> Unit {
    override fun invoke(item: SearchPickItem) {
        // This reaches the event delegate through the presenter's delegation; a false result
        // leaves the row and the condition untouched.
        if (!presenter.isPickEnabled()) {
            return
        }

        // Only Kodawari rows may be passed; any other SearchPickItem subtype makes this cast throw
        // ClassCastException.
        val kodawari = item as SearchPickItem.Kodawari
        if (!kodawari.selected) {
            val useCase = presenter.useCase
            val condition = presenter.getSearchCondition()
            // sysCode, passed to the presenter's constructor, selects which cached kodawari list
            // is searched.
            val sysCode = presenter.sysCode
            // Loading is decided by whether the key exists, not by whether the list is empty, so a
            // list already stored as empty is never reloaded.
            if (!useCase.kodawariBySysCode.containsKey(sysCode)) {
                useCase.loadKodawariBySysCode(sysCode)
            }
            val kodawariList = useCase.kodawariBySysCode[sysCode]
            // If no list is stored under sysCode even after loading, the condition is left
            // unchanged, but the row's flag still flips below.
            if (kodawariList != null) {
                // If no entry matches the row's code, the condition is untouched but the selection
                // still flips.
                val dto: KodawariDto? = kodawariList.firstOrNull { TextUtils.equals(kodawari.code, it.code) }
                if (dto != null) {
                    SearchConditionHelper.addKodawari(condition, dto)
                }
            }

            kodawari.selected = true
        } else {
            val useCase = presenter.useCase
            val condition = presenter.getSearchCondition()
            val sysCode = presenter.sysCode
            if (!useCase.kodawariBySysCode.containsKey(sysCode)) {
                useCase.loadKodawariBySysCode(sysCode)
            }
            val kodawariList = useCase.kodawariBySysCode[sysCode]
            if (kodawariList != null) {
                val dto: KodawariDto? = kodawariList.firstOrNull { TextUtils.equals(kodawari.code, it.code) }
                if (dto != null) {
                    SearchConditionHelper.removeKodawari(condition, dto)
                }
            }

            kodawari.selected = false
        }

        // This runs after every accepted tap, including taps where no master entry was found.
        presenter.eventDelegate.onReset()
    }
}
