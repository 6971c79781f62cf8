/*
 * Observer that turns each offer delete status into a callback on the owning
 * OfferDetailHeaderPresenter's delegate, with success and failure each going to their own method.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import androidx.lifecycle.Observer;

import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferDeleteUseCase;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;

public final class OfferDetailHeaderPresenter$attachFragment$$inlined$run$lambda$1<T> implements Observer<OfferDeleteUseCase.ApiStatus> {
    public final OfferDetailHeaderPresenter this$OfferDetailHeaderPresenter;

    public OfferDetailHeaderPresenter$attachFragment$$inlined$run$lambda$1(OfferDetailHeaderPresenter $receiver, CommonFragment $fragment) {
        this.this$OfferDetailHeaderPresenter = $receiver;
    }

    @Override
    public void onChanged(OfferDeleteUseCase.ApiStatus result) {
        // Null statuses are skipped entirely, so the pending ids stay in place.
        if (result != null) {
            OfferDetailHeaderPresenter offerDetailHeaderPresenter = this.this$OfferDetailHeaderPresenter;
            if (result instanceof OfferDeleteUseCase.ApiStatus.Success) {
                offerDetailHeaderPresenter.delegate.onDeleteSuccess();
            } else if (result instanceof OfferDeleteUseCase.ApiStatus.Failure) {
                offerDetailHeaderPresenter.delegate.onDeleteFailure();
            }
            // Runs after success, after failure and after any other non-null status, dropping
            // every offer id the delete button queued.
            offerDetailHeaderPresenter.pendingOfferIds.clear();
        }
    }
}
