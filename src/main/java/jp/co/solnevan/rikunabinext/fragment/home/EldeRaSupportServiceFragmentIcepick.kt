/*
 * Saves isUpdatedDate of EldeRaSupportServiceFragment into the state Bundle and restores it from
 * there. The fragment calls Icepick.saveInstanceState and restoreInstanceState, which use this
 * class.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Bundle

import icepick.Bundler
import icepick.Injector

open class `EldeRaSupportServiceFragment$$Icepick`<T : EldeRaSupportServiceFragment> : Injector.Object<T>() {
    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val H = Injector.Helper("jp.co.solnevan.rikunabinext.fragment.home.EldeRaSupportServiceFragment\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle?) {
        // On first creation there is no state, so isUpdatedDate keeps its default of false.
        if (state == null) {
            return
        }
        // Restore reads before calling super, while save writes after calling super.
        target.isUpdatedDate = H.getBoolean(state, "isUpdatedDate")
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        H.putBoolean(state, "isUpdatedDate", target.isUpdatedDate)
    }
}
