/*
 * Runs a count animation: after setup builds the runnable, start posts it, and the runnable passes
 * a random number to postCount every 60 ms until stop clears running and removes the pending post.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.os.Handler
import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import java.util.concurrent.ThreadLocalRandom

// 求人件数アニメーション
class JobCountAnimationPresenter {

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the presenter.
     */
    private val handler = Handler()

    var running : Boolean = false
        private set

    var countView: TextView? = null

    private lateinit var repeatRunnable: Runnable

    fun stop() {
        running = false
        handler.removeCallbacks(repeatRunnable)
    }

    fun setup(rootView: View?, postCount: (Int) -> Unit) {
        countView = rootView?.findViewById<View>(R.id.countAnimationView) as? TextView
        repeatRunnable = Runnable {
            if (running) {
                // The upper bound is exclusive, so values run from 100 to 998.
                val count = ThreadLocalRandom.current().nextInt(100, 999)
                postCount(count)
                handler.postDelayed(repeatRunnable, 60L)
            }
        }
    }

    fun start() {
        running = true
        handler.post(repeatRunnable)
    }
}
