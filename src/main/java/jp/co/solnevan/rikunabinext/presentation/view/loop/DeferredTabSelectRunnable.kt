/*
 * Runs the tab's READY handling, then clears ready so its clicks and drags take effect.
 */
package jp.co.solnevan.rikunabinext.presentation.view.loop

/**
 * タブの初期化完了を通知し、タブ操作を有効にします
 */
class DeferredTabSelectRunnable(private val tab: LoopHeaderTab) : Runnable {

    override fun run() {
        tab.updateScrollState(LoopHeaderTab.SCROLL_STATE_READY)
        tab.ready = false
    }
}
