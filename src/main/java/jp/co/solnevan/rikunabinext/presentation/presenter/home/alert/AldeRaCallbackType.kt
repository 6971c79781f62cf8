/*
 * Defines the fixed set of callback kinds for the alert dialog. Because the class is sealed, a
 * `when` used as an expression over these cases needs no else branch. PostInvoked is the only case
 * that carries data, its success flag.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.alert

sealed class AldeRaCallbackType {
    object None : AldeRaCallbackType()

    /**
     * アラートダイアログのコンテンツ作成開始が取得可能
     */
    object ReadyToShowContents : AldeRaCallbackType()

    /**
     * アクティビティ遷移前
     */
    object PreMoveActivity : AldeRaCallbackType()

    /**
     * 実行後の事後処理
     * @param succeeded 成功可否
     */
    class PostInvoked(val succeeded: Boolean) : AldeRaCallbackType()

    /**
     * ダイアログ閉じる
     */
    object Dismiss : AldeRaCallbackType()
}
