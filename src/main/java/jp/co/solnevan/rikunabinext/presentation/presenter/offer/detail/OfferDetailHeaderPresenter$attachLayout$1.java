/*
 * Click handler for the offer detail header's delete button, bound to one offer id. It records
 * that id in the presenter's pendingOfferIds and opens the delete confirmation dialog, and the
 * delete status observer clears that set once a result arrives.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDeleteDialogFragment;

public final class OfferDetailHeaderPresenter$attachLayout$1 implements View.OnClickListener {
    public final String $offerId;
    public final OfferDetailHeaderPresenter this$OfferDetailHeaderPresenter;

    public OfferDetailHeaderPresenter$attachLayout$1(OfferDetailHeaderPresenter $receiver, String $offerId) {
        this.this$OfferDetailHeaderPresenter = $receiver;
        this.$offerId = $offerId;
    }

    @Override
    public final void onClick(View it) {
        BaseFragmentActivity activity = this.this$OfferDetailHeaderPresenter.getCommonActivity();
        if (activity != null) {
            // An activity that refuses a transition counts as absent, so the click then does
            // nothing.
            if (!activity.canTransition()) {
                activity = null;
            }
            if (activity != null) {
                FragmentManager manager = this.this$OfferDetailHeaderPresenter.getFragmentManager();
                if (manager != null) {
                    // The id is queued even when the dialog is then skipped because the state is
                    // already saved.
                    this.this$OfferDetailHeaderPresenter.pendingOfferIds.add(this.$offerId);
                    DialogFragment dialog = new OfferDeleteDialogFragment();
                    // Showing a dialog after the activity state was saved would fail
                    if (!manager.isStateSaved()) {
                        dialog.show(manager, "OfferDeleteDialog");
                    }
                }
            }
        }
    }
}
