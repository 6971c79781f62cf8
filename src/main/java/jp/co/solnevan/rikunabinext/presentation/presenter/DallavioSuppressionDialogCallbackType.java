/*
 * Values carried through DallavioSuppressionDialogCallbackPresenter's LiveData to report how the
 * dialog ended.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

/**
 * 離脱抑止ダイアログ復帰種別
 */
public enum DallavioSuppressionDialogCallbackType {
    NONE,
    /**
     * 続ける
     */
    CONTINUE,
    /**
     * 閉じる
     */
    CLOSE,
    CANCEL,
}
