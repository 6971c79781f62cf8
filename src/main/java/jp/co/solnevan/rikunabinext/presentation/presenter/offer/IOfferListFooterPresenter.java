package jp.co.solnevan.rikunabinext.presentation.presenter.offer;

/**
 * Footer actions of an offer list: loading more and its end, and visibility changes.
 */
public interface IOfferListFooterPresenter {

    void onFooterLoadMore();

    void onFooterLoaded();

    void onFooterShown();

    void onFooterHidden();

}
