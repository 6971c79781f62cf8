/*
 * Creates a middle job-type list fragment for a category code; SearchPickStackPresenter passes
 * index 0 when seeding an empty stack and 1 when pushing onto one.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.fragment.search.pick.PickMiddleJobTypeListFragment

class MiddleJobTypeFragmentFactory(private val index: Int, private val code: String) : () -> Fragment {
    override fun invoke(): Fragment {
        // Indexes 0 and 1 build the same fragment; any other index throws NullPointerException
        // when invoked.
        return when (index) {
            0 -> {
                PickMiddleJobTypeListFragment.newInstance(code)
            }
            1 -> {
                PickMiddleJobTypeListFragment.newInstance(code)
            }
            else -> throw NullPointerException()
        }
    }
}
