package jp.co.solnevan.rikunabinext.presentation.presenter.offer

/**
 * 依頼状態に基づき対企業依頼は表示可能かどうかを返す
 */
internal val UpdateByCompanyPredicate: (OfferPermissionDialogPresenter.Companion.DialogState) -> Boolean =
    { dialogState -> dialogState != OfferPermissionDialogPresenter.Companion.DialogState.SHOW_UPDATE_BY_COMPANY }
