/*
 * Holds the selected narrow type for the torvano list and saves and restores it through a Bundle,
 * using the key from getNarrowText. restoreState must run before setNarrowType or saveState,
 * because narrowType is lateinit and reading it earlier throws.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.os.Bundle
import java.io.Serializable

class TorvanoNarrowPresenter(
    eventDelegate: TorvanoNarrowEventDelegate
) : TorvanoNarrowEventDelegate by eventDelegate {

    //----------------------------------------------------------------------------------------
    // プロパティ
    //----------------------------------------------------------------------------------------

    /**
     * 絞り込み区分
     */
    lateinit var narrowType: TorvanoNarrowType
        private set

    //----------------------------------------------------------------------------------------
    // メソッド
    //----------------------------------------------------------------------------------------

    fun isAll(): Boolean {
        // Returns false instead of throwing when nothing has been restored yet.
        return ::narrowType.isInitialized && narrowType == TorvanoNarrowType.ALL
    }

    /**
     * 状態を復帰する
     */
    fun restoreState(savedInstanceState: Bundle?, defRestoreNarrowType: TorvanoNarrowType?) {
        val s1 = savedInstanceState?.getSerializable(getNarrowText()) as? TorvanoNarrowType
        val s2 = defRestoreNarrowType

        // The saved value wins over the default, and ALL is used when both are null.
        narrowType = s1 ?: s2 ?: TorvanoNarrowType.ALL
    }

    /**
     * 状態を保存する
     */
    fun saveState(outState: Bundle) {
        val tag = getNarrowText()
        val state = narrowType as Serializable
        outState.putSerializable(tag, state)
    }

    fun setNarrowType(newNarrowType: TorvanoNarrowType) {
        // Choosing the current type again does not fire onNarrowTypeSelected.
        if (narrowType == newNarrowType) {
            return
        }

        narrowType = newNarrowType
        // The callback runs only after the field has been updated.
        onNarrowTypeSelected(newNarrowType)
    }

}
