/*
 * Flag 0 shows the support-service dialog. Any other flag, if the fragment is active, opens cross
 * resume and passes QuataToCallback index 2 to handle the returned ActivityResult.
 */
package app.eldera

import home.HomeFragment

class QuataToAction(private val presenter: HomeFragment, private val flag: Int) : () -> Unit {
    override fun invoke() {
        when (flag) {
            0 -> {
                presenter.showEldeRaSupportServiceDialog()
            }
            else -> {
                if (presenter.isActiveFragment()) {
                    presenter.listener1.openCrossResume(presenter, QuataToCallback(presenter, 2))
                }
            }
        }
    }
}
