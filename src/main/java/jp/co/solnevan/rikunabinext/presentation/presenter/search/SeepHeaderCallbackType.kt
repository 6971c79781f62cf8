/*
 * Events emitted by SeepHeaderPresenter's header buttons, one object per button, delivered through
 * its LiveData to observers.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

sealed class SeepHeaderCallbackType {
    object EmploymentClicked : SeepHeaderCallbackType()
    object AreaClicked : SeepHeaderCallbackType()
    object IncomeClicked : SeepHeaderCallbackType()
    object KodawariClicked : SeepHeaderCallbackType()
    object JobTypeClicked : SeepHeaderCallbackType()
}
