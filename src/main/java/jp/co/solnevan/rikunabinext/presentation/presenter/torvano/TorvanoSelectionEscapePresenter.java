/*
 * Holds one TorvanoSelectionFinishPresenter, which is created with the instance and never
 * replaced.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

/**
 * 気になる選考状況の遷移画面のPresenter
 */
public final class TorvanoSelectionEscapePresenter {

    public final TorvanoSelectionFinishPresenter finishPresenter = new TorvanoSelectionFinishPresenter();
}
