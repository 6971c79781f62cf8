/*
 * Creates a PickKodawariListFragment whose arguments hold the constructor's sysCode under the key
 * keySysCode; a null sysCode is stored as a null entry.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.os.Bundle

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.fragment.search.pick.PickKodawariListFragment

class KodawariFragmentFactory(private val sysCode: String?) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = PickKodawariListFragment()
        fragment.arguments = Bundle().apply {
            putString("keySysCode", sysCode)
        }
        return fragment
    }
}
