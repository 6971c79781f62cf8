/*
 * Shows one ManualLayout at a time after a 300 ms delay, using a Handler bound to the thread that
 * created the presenter, and can cancel a pending show or dismiss a shown manual.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.os.Handler
import jp.co.solnevan.rikunabinext.presentation.view.manual.ManualLayout

/**
 * マニュアル表示の制御
 */
class ManualPromotionPresenter {

    private val handler = Handler()
    private var pendingShow: Runnable? = null
    private var shownManual: ManualLayout? = null

    /**
     * Manualを隠す
     */
    fun dismissManual(): Boolean {
        pendingShow?.let { handler.removeCallbacks(it) }
        pendingShow = null

        // True only if a shown manual was dismissed; cancelling just a pending show returns false.
        return shownManual?.let {
            it.dismiss()
            shownManual = null
            return@let true
        } ?: false
    }

    /**
     * manualを表示
     * @param layout 表示する[ManualLayout]
     */
    fun showManual(layout: ManualLayout) {
        // A manual on screen blocks new ones until it is dismissed.
        shownManual?.let { return }
        pendingShow?.let { handler.removeCallbacks(it) }
        pendingShow = Runnable {
            layout.show()
            shownManual = layout
        }
        handler.postDelayed(pendingShow, 300)
    }
}
