package jp.co.solnevan.rikunabinext.presentation.presenter

import androidx.annotation.StringRes

/**
 * インターフェース
 */
interface BalloonPromotion {
    /**
     * ふきだし表示のパラメータ
     */
    val parameter: Parameter?

    /**
     * Pivot values are fractions of the balloon's own size, so 0.5 and 1.0 grow it from its bottom
     * centre.
     */
    data class Parameter(val pivotX: Float = 0.5f,
                         val pivotY: Float = 1.0f,
                         val showDelayMillis: Long = 1000,
                         val hideDelayMillis: Long = 7000,
                         @StringRes val textResId: Int?)
}
