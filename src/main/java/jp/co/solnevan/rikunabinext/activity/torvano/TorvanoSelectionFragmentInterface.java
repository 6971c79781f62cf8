/*
 * Implemented by fragments that can bind a context and report whether anything is selected.
 */
package jp.co.solnevan.rikunabinext.activity.torvano;

import android.content.Context;

/**
 * 求人の選択が可能なフラグメントのインターフェス
 */
public interface TorvanoSelectionFragmentInterface {

    void bindContext(Context context);

    boolean hasSelection();

}
