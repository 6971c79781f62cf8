/*
 * A Runnable that pops one entry from the back stack of the given container's parent fragment.
 */
package jp.co.solnevan.rikunabinext.fragment.history.resume

// 親フラグメントのバックスタックを一つ戻す
class EntryResumeContainerFragmentOnBack(
        private val fragment: EntryResumeContainerFragment
): Runnable {
    override fun run() {
        with(fragment) {
            (parentFragment?.childFragmentManager)?.popBackStack()
        }
    }
}
