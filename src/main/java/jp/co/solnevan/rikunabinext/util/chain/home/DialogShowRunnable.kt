/*
 * Opens an empty bell dialog when none is shown and the bell is on screen, and dismisses it if the
 * fragment refuses it. It then starts load(), whose results LoadCompleteTask later puts into that
 * dialog.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment

class DialogShowRunnable(private val chain: AldeRaTaskChain) : Runnable {

    override fun run() {

        if (chain.isDestroyed) return

        if (chain.notificationDialog == null) {
            chain.callback?.let {
                chain.notificationDialog = chain.createDialog(null, chain.callback!!)
                if (chain.notificationDialog != null) {
                    if (!(chain.callback as HomeFragment).showAlertDialog(chain.notificationDialog!!)) {
                        chain.dismissDialog()
                    }
                }
            }
        }
        chain.load()
    }
}
