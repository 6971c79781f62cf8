/*
 * Decides whether the agent-side finish notice may replace the dialog now showing, and works as
 * the continueShow check that replaceDialog calls under its lock. When a company-side dialog is
 * showing, it calls onFinish and declines.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

/**
 * 対エージェントの終了通知を表示できるかどうかを返す
 * 企業からの更新・終了通知を表示中の場合は終了処理を呼び出して表示しない
 *
 * @param presenter ダイアログ表示プレゼンター
 */
internal class FinishByAgentPredicate(
    presenter: OfferPermissionDialogPresenter,
    private val onFinish: () -> Unit
) : (OfferPermissionDialogPresenter.Companion.DialogState) -> Boolean {
    override fun invoke(dialogState: OfferPermissionDialogPresenter.Companion.DialogState): Boolean {
        return when (dialogState) {
            // No dialog yet, the agent update dialog, or FINISH (set once the tracked dialog
            // closes) all let the agent finish notice take over.
            OfferPermissionDialogPresenter.Companion.DialogState.NONE,
            OfferPermissionDialogPresenter.Companion.DialogState.SHOW_UPDATE_BY_AGENT,
            OfferPermissionDialogPresenter.Companion.DialogState.FINISH -> true
            // Company-side dialogs keep priority: onFinish runs in place of showing the notice.
            OfferPermissionDialogPresenter.Companion.DialogState.SHOW_UPDATE_BY_COMPANY,
            OfferPermissionDialogPresenter.Companion.DialogState.SHOW_FINISH_BY_COMPANY -> {
                onFinish()
                false
            }
            // The same notice is already up, so it returns false without calling onFinish.
            OfferPermissionDialogPresenter.Companion.DialogState.SHOW_FINISH_BY_AGENT -> false
        }
    }
}
