package jp.co.solnevan.rikunabinext.presentation.presenter;

/**
 * 離脱抑止ダイアログ復帰種別
 */
public enum DallavioSuppressionDialogResultType {
    /**
     * 退会しない
     */
    NO_DALLAVIO,
    /**
     * WebView閉じる
     */
    CLOSE_WEBVIEW
}
