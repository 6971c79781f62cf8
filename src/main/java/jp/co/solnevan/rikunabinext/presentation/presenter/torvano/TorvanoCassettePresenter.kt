/*
 * Links views to job IDs so a one-shot addition animation can be played on a job's view.
 * registerView makes the view unclickable and records it. When the animation ends, or cannot be
 * played, the callback runs and unregisterView makes the view clickable again and drops it from
 * the map.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd

/**
 * きになっている案件に表示するConditionCassetteプレゼンター
 */
class TorvanoCassettePresenter {

    var animationDrawable: AnimationDrawable? = null

    /**
     * torvanoViewと案件IDのMap
     */
    val viewJobIds = HashMap<View, String?>()

    /**
     * TorvanoViewと、表示性案の案件IDを紐付けて保持
     */
    fun registerView(jobId: String?, torvanoView: View) {
        torvanoView.isClickable = false
        viewJobIds[torvanoView] = jobId
    }

    /**
     * アニメーションのキャッシュを解放
     */
    fun reset() {
        animationDrawable = null
        viewJobIds.clear()
    }

    fun hasViewForJob(jobId: String?): Boolean {
        return findViewByJobId(jobId) != null
    }

    /**
     * 案件IDに紐付くViewを取得
     */
    fun findViewByJobId(jobId: String?): View? {
        // Scans the map in a linear pass. TextUtils.equals lets a null ID match a view registered
        // with null, and when several views share an ID, the HashMap's iteration order decides
        // which one is returned.
        viewJobIds.forEach { (key, value) ->
            if (TextUtils.equals(jobId, value)) {
                return key
            }
        }
        return null
    }

    /**
     * 案件IDに紐付くViewをクリック可能に戻し、紐付けを解除
     */
    fun unregisterView(jobId: String?) {
        findViewByJobId(jobId)?.let {
            it.isClickable = true
            viewJobIds.remove(it)
        }
    }

    /**
     * きになっている追加時のアニメーション
     */
    fun startAdditionAnimation(context: Context, jobId: String?, onFinish: () -> Unit) {
        (findViewByJobId(jobId) as? ImageView)?.let { additionView ->
            additionView.postOnAnimation {
                // Runs on the view's next animation frame. The drawable is loaded lazily and then
                // reused by later animations until reset clears it.
                if (animationDrawable == null) {
                    animationDrawable = ContextCompat.getDrawable(context, R.drawable.animation_list_favorite) as? AnimationDrawable
                }
                animationDrawable?.let { drawable ->
                    val animator = AnimationDrawableNoticeEnd(drawable).apply { isOneShot = true }
                    animator.animationStateListener = AnimationDrawableNoticeEnd.OnAnimationStateListener {
                        onFinish()
                        unregisterView(jobId)
                    }
                    additionView.setImageDrawable(animator)
                    animator.start()
                } ?: run {
                    onFinish()
                    unregisterView(jobId)
                }
            }
        } ?: run {
            onFinish()
            unregisterView(jobId)
        }

    }

}
