package jp.co.solnevan.rikunabinext.presentation.presenter.offer

/**
 * 依頼状態に基づき対エージェント依頼は表示可能かどうかを返す
 */
internal val UpdateByAgentPredicate: (OfferPermissionDialogPresenter.Companion.DialogState) -> Boolean =
    { dialogState -> dialogState != OfferPermissionDialogPresenter.Companion.DialogState.SHOW_UPDATE_BY_AGENT }
