/*
 * Declares an empty final class with no fields or methods.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth;

public final class SsoAvailablePresenter {
}
