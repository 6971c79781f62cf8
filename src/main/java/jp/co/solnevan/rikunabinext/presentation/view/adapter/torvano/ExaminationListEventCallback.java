package jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano;

/**
 * きになる リストアダプター用コールバック
 *
 */
public interface

ExaminationListEventCallback {
}
