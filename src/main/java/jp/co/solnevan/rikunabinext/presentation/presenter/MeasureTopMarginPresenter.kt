/*
 * Measures the height of the activity's content_root view and of the fragment's own view, using
 * global layout listeners. When a height arrives and both heights are nonzero, it sets measured
 * and calls onMarginReady. Each listener removes itself once its own view reports a nonzero
 * height. Later calls turn the two heights into a margin or an offset, working in dp. If the
 * activity, root view or fragment view is missing at construction, that height stays 0 and both
 * calculations return 0.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

class MeasureTopMarginPresenter(
    fragment: Fragment,
    val onMarginReady: () -> Unit,
) {
    /**
     * Raw pixel heights; 0 means not yet measured.
     */
    var rootHeight = 0
    var fragmentHeight = 0
    var measured = false

    init {
        fragment.activity?.findViewById<View>(R.id.content_root)?.also { root ->
            val listener: (View) -> Boolean = { top ->
                rootHeight = top.height
                if (rootHeight != 0 && fragmentHeight != 0) {
                    measured = true
                    onMarginReady()
                }
                rootHeight != 0
            }
            // The listener stays attached through layout passes where the height is 0, and removes
            // itself after the first nonzero height.
            root.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (listener.invoke(root)) {
                        root.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
        fragment.view?.also { view ->
            val listener: (View) -> Boolean = { bottom ->
                fragmentHeight = bottom.height
                if (rootHeight != 0 && fragmentHeight != 0) {
                    measured = true
                    onMarginReady()
                }
                fragmentHeight != 0
            }

            view.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (listener.invoke(view)) {
                        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    /**
     * itemHeight scales the root height in dp, then the gap between root and fragment is
     * subtracted. Example: root 800dp, fragment 700dp, itemHeight 0.5 gives 400 - 100 = 300dp,
     * which is converted back to px and truncated to Int.
     */
    fun calculateMargin(itemHeight: Float): Int {
        if (!measured || itemHeight <= 0F || rootHeight == 0 || fragmentHeight == 0) {
            return 0
        }
        return PushPermission.dpToPx(
            PushPermission.pxToDp(rootHeight) * itemHeight -
                (PushPermission.pxToDp(rootHeight) - PushPermission.pxToDp(fragmentHeight))
        ).toInt()
    }

    /**
     * bottomMargin is treated as dp here, because it is combined with dp heights. Example:
     * bottomMargin 150, root 800dp, fragment 700dp gives 150 - 100 = 50dp, returned in px.
     */
    fun calculateOffset(bottomMargin: Int): Int {
        if (!measured || bottomMargin <= 0 || rootHeight == 0 || fragmentHeight == 0) {
            return 0
        }
        return PushPermission.dpToPx(
            bottomMargin - (PushPermission.pxToDp(rootHeight) - PushPermission.pxToDp(fragmentHeight))
        )
    }
}
