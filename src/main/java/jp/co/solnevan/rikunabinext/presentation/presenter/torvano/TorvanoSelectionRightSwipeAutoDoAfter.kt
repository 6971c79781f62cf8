/*
 * Supplies a no-op () -> Unit object for use as an after-swipe action.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

/**
 * 気になる・スワイプアニメーション後の処理
 */
object TorvanoSelectionRightSwipeAutoDoAfter : () -> Unit {
    override fun invoke() {}
}
