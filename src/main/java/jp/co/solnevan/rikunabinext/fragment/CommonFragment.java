package jp.co.solnevan.rikunabinext.fragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;

/**
 * Base of the screens that a CommonFragmentActivity shows: a parent fragment that may select a
 * bottom-navigation tab and is told when that tab is tapped again.
 */
public class CommonFragment extends BaseParentFragment implements OnSameBottomNavigationClickListener {

    /** Told about the unread message count; HomeFragment registers itself here. */
    public interface UnreadMessageMessageCountCallback {
    }

    public UnreadMessageMessageCountCallback unreadMessageCountCallback;

    @Override
    public CommonFragmentActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    /** The hosting activity; null while the fragment is not attached. */
    public CommonFragmentActivity getCommonActivity() {
        return (CommonFragmentActivity) getActivity();
    }

    /** The hosting activity; null while the fragment is not attached. */
    public CommonFragmentActivity getMyActivity() {
        return (CommonFragmentActivity) getActivity();
    }

    /** The hosting activity; throws IllegalStateException while the fragment is not attached. */
    public CommonFragmentActivity requireCommonActivity() {
        return (CommonFragmentActivity) requireActivity();
    }

    /** The bottom-navigation tab this screen selects; null selects none. */
    public BottomNavigationFragment.Item getInitialNavigationItem() {
        return null;
    }

    public boolean isNavigationEnabled() {
        return true;
    }

    /** True while the screen still waits for a request it started. */
    public boolean hasPendingRequests() {
        return false;
    }

    @Override
    public boolean onSameBottomNavigationClick() {
        return false;
    }
}
