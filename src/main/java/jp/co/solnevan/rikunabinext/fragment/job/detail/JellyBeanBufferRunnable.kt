/*
 * Grows the bottom buffer view so that content shorter than the scroll viewport can still scroll a
 * little.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import jp.co.solnevan.rikunabinext.R

// スクロール領域の内容が画面より短い場合、下部のバッファの高さを広げる
class JellyBeanBufferRunnable(fragment: DetailFragment, val view: View) : Runnable {
    override fun run() {
        val scrollView = view.findViewById<NestedScrollView>(R.id.search_detail_scroll_container)
        val content = scrollView.getChildAt(0)
        val bufferView = content.findViewById<View>(R.id.job_sum_jelly_bean_buffer)
        // Heights are only meaningful after layout, so this must run once the views have been
        // measured.
        if (bufferView != null
                && scrollView.height >= content.height) {
            // For example, a 1000 px viewport with 900 px of content gives a buffer 1000 - 900 +
            // 20 = 120 px tall.
            val newLayoutParam = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    scrollView.height - content.height + 20)
            bufferView.layoutParams = newLayoutParam
        }
    }
}
