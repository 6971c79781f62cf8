/*
 * Receives the chosen narrowing type and supplies the current narrowing label text.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

/**
 * 気になるの絞り込みVPデリゲート
 */
public interface TorvanoNarrowEventDelegate {

    void onNarrowTypeSelected(TorvanoNarrowType value);

    String getNarrowText();
}
