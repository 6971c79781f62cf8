package jp.co.solnevan.rikunabinext.presentation.presenter.offer;

/**
 * Footer actions of an offer list: load more, retry, and visibility changes.
 */
public interface IOfferListFooterPresenter {

    void onFooterLoadMore();

    void onFooterRetry();

    void onFooterShown();

    void onFooterHidden();

}
