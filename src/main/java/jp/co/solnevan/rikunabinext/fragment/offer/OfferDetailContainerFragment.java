package jp.co.solnevan.rikunabinext.fragment.offer;

import android.os.Bundle;

import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.util.FromLaunchType;

/**
 * オファー詳細のコンテナ. AppIndexOfferMessageDetailActivity shows it instead of OfferDetailFragment
 * for an open offer within its limit date when the offer detail design is "C".
 */
public class OfferDetailContainerFragment extends CommonFragment {

    /**
     * The message id goes under the same key as OfferDetailFragment's; an app-indexing launch also
     * sets "from_appindexing", as OfferDetailFragment.createInstance does.
     */
    public static OfferDetailContainerFragment newInstance(String messageId, FromLaunchType fromLaunchType) {
        Bundle args = new Bundle();
        args.putString("MESSAGE_ID", messageId);
        args.putSerializable(FromLaunchType.class.getSimpleName(), fromLaunchType);
        args.putBoolean("from_appindexing", fromLaunchType == FromLaunchType.APP_INDEXING);
        OfferDetailContainerFragment fragment = new OfferDetailContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
