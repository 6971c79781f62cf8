/*
 * Builds a PickEmploymentListFragment with an empty argument Bundle, exposed as a no-argument
 * function so callers can create it lazily.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.os.Bundle

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.fragment.search.pick.PickEmploymentListFragment

object EmploymentFragmentFactory : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = PickEmploymentListFragment()
        fragment.arguments = Bundle()
        return fragment
    }
}
