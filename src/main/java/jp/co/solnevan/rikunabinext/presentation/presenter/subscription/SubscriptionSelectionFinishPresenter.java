/*
 * Declares an empty final class with no members.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.subscription;

public final class SubscriptionSelectionFinishPresenter {
}
