/*
 * Once a drawable animation reports that it has ended, this listener makes a single ImageView
 * clickable again and has the adapter rebind one row. The row index is fixed when the listener is
 * created, so it refers to the position at that time.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import android.widget.ImageView
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageRecyclerAdapter

class AddTorvanoAnimationListener(
        private val view: ImageView,
        private val adapter: JobDetailPageRecyclerAdapter,
        private val position: Int
) : AnimationDrawableNoticeEnd.OnAnimationStateListener {
    override fun onAnimationEnd() {
        // アニメーションが終わったら、クリックを無効にした IV を元に戻し、項目を更新します
        view.isClickable = true
        adapter.notifyItemChanged(position)
    }
}
