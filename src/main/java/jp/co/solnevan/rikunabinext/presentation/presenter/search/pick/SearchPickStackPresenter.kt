/*
 * Keeps a back stack of pick-list fragments in search_pick_container: the area and job-type flows
 * either seed an empty stack with a large list plus a middle list or push only a middle list, and
 * popStackIfDeep pops while the fragment count differs from 0, 1 and baseStackSize.
 * fragmentManager and showPage come from the delegate, and every method does nothing when
 * fragmentManager is null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import jp.co.solnevan.rikunabinext.R

class SearchPickStackPresenter(val delegate: SearchPickStackEventDelegate) : SearchPickStackEventDelegate by delegate {
    /**
     * Fragment count at which popStackIfDeep stops popping; it is set from baseSize only when a
     * flow seeds an empty stack.
     */
    var baseStackSize: Int = 1

    internal fun showAreaStack(largeAreaCode: String, baseSize: Int) {
        fragmentManager?.let {
            when {
                // スタックが空の場合、大エリア検索画面と中エリア検索画面を追加
                it.fragments.isEmpty() -> {
                    // The large list replaces the container without a back-stack entry, and the
                    // middle list is added with no enter animation.
                    replaceStackFragment("PickLargeArea", LargeAreaFragmentFactory)
                    addStackFragment("PickMiddleArea", MiddleAreaFragmentFactory(0, largeAreaCode), 0, R.anim.close_exit_anim_slide)
                    baseStackSize = baseSize
                }
                // スタックが空でない場合、中エリア検索画面のみを上に追加
                !it.fragments.isEmpty() -> {
                    // The tag is fixed, so nothing is pushed while a PickMiddleArea fragment is
                    // already present.
                    addStackFragment("PickMiddleArea", MiddleAreaFragmentFactory(1, largeAreaCode))
                }
            }
        }
    }

    internal fun showJobTypeStack(categoryCode: String, baseSize: Int) {
        fragmentManager?.let {
            when {
                // スタックが空の場合、大職種検索画面と中職種検索画面を追加
                it.fragments.isEmpty() -> {
                    replaceStackFragment("PickLargeJob", LargeJobTypeFragmentFactory)
                    addStackFragment("PickMiddleJobType", MiddleJobTypeFragmentFactory(0, categoryCode), 0, R.anim.close_exit_anim_slide)
                    baseStackSize = baseSize
                }
                // スタックが空でない場合、中職種検索画面のみを上に追加
                !it.fragments.isEmpty() -> {
                    addStackFragment("PickMiddleJobType", MiddleJobTypeFragmentFactory(1, categoryCode))
                }
            }
        }
    }

    internal fun popStackIfDeep(): Boolean {
        return fragmentManager?.let {
            // Holds the fragment count, not an index: with baseStackSize 2 and three fragments it
            // pops and calls showPage(2).
            val lastIndex = it.fragments.size
            when (lastIndex) {
            // スタックが空or最下位より下のスタックの場合は何もしない
                0, 1, baseStackSize -> {
                    false
                }
            // それ以外の場合は戻る処理を行う
                else -> {
                    it.popBackStack()
                    showPage(lastIndex - 1)
                    true
                }
            }
        } ?: false
    }

    fun addStackFragment(tag: String, factory: () -> Fragment, @AnimRes enterAnim: Int = R.anim.open_enter_anim_slide, @AnimRes exitAnim: Int = R.anim.close_exit_anim_slide) {
        fragmentManager?.let {
            if (null != it.findFragmentByTag(tag)) {
                // 同じFragmentがスタックに積まれる場合、何もしない
            } else {
                // enterAnim plays when the fragment is added and exitAnim when this entry is
                // popped; the back-stack entry is named by the tag.
                it.beginTransaction()
                        .setCustomAnimations(enterAnim, 0, 0, exitAnim)
                        .add(R.id.search_pick_container, factory(), tag)
                        .addToBackStack(tag)
                        .commit()
            }
        }
    }

    fun replaceStackFragment(tag: String, factory: () -> Fragment) {
        fragmentManager?.let {
            if (null != it.findFragmentByTag(tag)) {
                // 同じFragmentがスタックの最下位に積まれる場合、何もしない
            } else {
                // popBackStack does not undo this replace.
                it.beginTransaction().replace(R.id.search_pick_container, factory(), tag).commit()
            }
        }
    }
}
