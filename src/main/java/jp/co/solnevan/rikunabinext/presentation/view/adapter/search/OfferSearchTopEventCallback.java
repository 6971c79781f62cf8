package jp.co.solnevan.rikunabinext.presentation.view.adapter.search;

/**
 * イベントのコールバックインターフェース.
 */
public interface OfferSearchTopEventCallback {}
