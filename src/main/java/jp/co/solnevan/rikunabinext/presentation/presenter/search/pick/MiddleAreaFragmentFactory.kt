/*
 * Creates a middle-area list fragment for an area code; SearchPickStackPresenter passes index 0
 * when seeding an empty stack and 1 when pushing onto one.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.fragment.search.pick.PickMiddleAreaListFragment

class MiddleAreaFragmentFactory(private val index: Int, private val code: String) : () -> Fragment {
    override fun invoke(): Fragment {
        // Indexes 0 and 1 build the same fragment; any other index throws NullPointerException
        // when invoked.
        return when (index) {
            0 -> {
                PickMiddleAreaListFragment.newInstance(code)
            }
            1 -> {
                PickMiddleAreaListFragment.newInstance(code)
            }
            else -> throw NullPointerException()
        }
    }
}
