/*
 * Creates a PickIncomeListFragment carrying an empty argument Bundle, usable wherever a
 * no-argument Fragment factory function is expected.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.os.Bundle

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.fragment.search.pick.PickIncomeListFragment

object IncomeFragmentFactory : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = PickIncomeListFragment()
        fragment.arguments = Bundle()
        return fragment
    }
}
