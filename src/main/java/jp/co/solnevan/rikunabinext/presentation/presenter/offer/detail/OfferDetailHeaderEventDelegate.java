/*
 * Supplies an offer detail header with its host activity and FragmentManager, and receives the
 * success or failure of deleting an offer.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import androidx.fragment.app.FragmentManager;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public interface OfferDetailHeaderEventDelegate {

    CommonFragmentActivity getCommonActivity();

    FragmentManager getFragmentManager();

    void onDeleteFailure();

    void onDeleteSuccess();

}
