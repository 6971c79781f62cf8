package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import bottomnav.BottomNavigationFragment;
import bottomnav.NavigationRequest;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

/**
 * Base of the screens that a CommonFragmentActivity holds. It paints the screen background and,
 * for a screen with a bottom-navigation tab, puts the navigation into the layout's
 * fragment_container_bottom_navigation with that tab selected.
 */
public class MemberBaseFragment extends MemberFragment {

    /** The screen's view as onViewCreated got it; kept for helpers that run after getView() is gone. */
    public View contentView;

    /** The bottom-navigation tab this screen selects; NONE shows no navigation. */
    public NavigationRequest getInitialTab() {
        return NavigationRequest.NONE;
    }

    public int getBackgroundColorRes() {
        return R.color.background_white;
    }

    /** Called when the screen is asked for again while it is already the current one. */
    public void onDataReset() {
    }

    /** The hosting activity; null while the fragment is not attached. */
    public CommonFragmentActivity getMyActivity() {
        return (CommonFragmentActivity) getActivity();
    }

    @Override
    public CommonFragmentActivity getBaseActivity() {
        return (CommonFragmentActivity) super.getBaseActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        view.setBackgroundResource(getBackgroundColorRes());
        NavigationRequest tab = getInitialTab();
        if (tab != NavigationRequest.NONE && view.findViewById(R.id.fragment_container_bottom_navigation) != null
                && getChildFragmentManager().findFragmentById(R.id.fragment_container_bottom_navigation) == null) {
            BottomNavigationFragment navigation = new BottomNavigationFragment();
            Bundle args = new Bundle();
            args.putSerializable("arguments_key_initial_selected", tab);
            navigation.setArguments(args);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_bottom_navigation, navigation)
                    .commitAllowingStateLoss();
        }
        updateBadgeCounts();
    }

    /** Shows the stored member's unread offer count on the bottom navigation, if there is one. */
    public void updateBadgeCounts() {
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container_bottom_navigation);
        if (fragment instanceof BottomNavigationFragment) {
            Integer count = (member == null) ? null : member.recentOfferUnreadCount;
            ((BottomNavigationFragment) fragment).setUnreadCount(count == null ? 0 : count);
        }
    }
}
