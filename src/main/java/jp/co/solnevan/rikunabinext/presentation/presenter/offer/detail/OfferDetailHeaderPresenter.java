/*
 * Base presenter for the header of an offer detail page, generic over the offer response type it
 * shows. It implements OfferDetailHeaderEventDelegate itself by forwarding each call to the
 * delegate given at construction, so the header's listeners reach the activity, the
 * FragmentManager and the delete results through the presenter. Subclasses find their views in
 * initViewHolder and fill them in bindOpenOffer.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferDeleteUseCase;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDeleteDialogFragment;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;

public abstract class OfferDetailHeaderPresenter<OfferTypeResponse> implements OfferDetailHeaderEventDelegate {

    public OfferDeleteUseCase deleteUseCase;
    public final OfferDetailHeaderEventDelegate delegate;

    /**
     * Holds the offer ids added by delete button clicks until the delete status observer clears
     * them after a result. Because it is a set, repeated clicks on one offer store that offer
     * once.
     */
    public final Set<String> pendingOfferIds;
    public ViewHolder viewHolder;

    public OfferDetailHeaderPresenter(OfferDetailHeaderEventDelegate delegate) {
        this.delegate = delegate;
        this.pendingOfferIds = new HashSet<>();
    }

    /** Looks up the header's views; call once the fragment's view exists. */
    public abstract void initViewHolder(Fragment fragment);

    /** Shows the offer of this header's type in the views found by initViewHolder. */
    public abstract void bindOpenOffer(String typeName, String limitDateLabel, OfferTypeResponse offerTypeResponse);

    /**
     * Finds the dialog under the same tag the delete button shows it with and dismisses it. With
     * no activity, no FragmentManager or no such dialog, it does nothing.
     */
    public final void showDeleteDialog() {
        if (getCommonActivity() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                DialogFragment fragment = (OfferDeleteDialogFragment) (DialogFragment) FragmentUtil.findFragmentOfClass(fragmentManager,
                        OfferDeleteDialogFragment.class, "OfferDeleteDialog");
                if (fragment != null) {
                    fragment.dismiss();
                }
            }
        }
    }

    /**
     * This override and the three below only forward to delegate and keep no state of their own.
     */
    @Override
    public CommonFragmentActivity getCommonActivity() {
        return (delegate).getCommonActivity();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return (delegate).getFragmentManager();
    }

    @Override
    public void onDeleteFailure() {
        (delegate).onDeleteFailure();
    }

    @Override
    public void onDeleteSuccess() {
        (delegate).onDeleteSuccess();
    }

    public static final class ViewHolder {
        public final View progressView;
        public final Button deleteButton;

        public ViewHolder(Fragment fragment) {
            super();
            // getView must be non-null here, so build the holder only after the fragment's view
            // exists. The progress view must be a FrameLayout, or the cast fails.
            View rootView = fragment.getView();
            this.progressView = (FrameLayout) rootView.findViewById(R.id.offerDetailProgress);
            this.deleteButton = (Button) rootView.findViewById(R.id.offerDetailHeaderDeleteButton);
        }
    }
}
