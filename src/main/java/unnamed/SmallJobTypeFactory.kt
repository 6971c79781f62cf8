/*
 * Supplies, on each invocation, a new small job type pick list fragment built from code.
 */
package unnamed

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.fragment.search.pick.PickSmallJobTypeListFragment

class SmallJobTypeFactory(private val index: Int, private val code: String) : () -> Fragment {
    override fun invoke(): Fragment {
        // Indexes 0 and 1 give the same fragment; any other index throws NullPointerException only
        // when invoked, not when constructed.
        return when (index) {
            0 -> {
                PickSmallJobTypeListFragment.newInstance(code)
            }
            1 -> {
                PickSmallJobTypeListFragment.newInstance(code)
            }
            else -> throw NullPointerException()
        }
    }
}
