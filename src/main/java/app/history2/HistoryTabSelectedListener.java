/*
 * Tab selection listener for the history TabLayout. Each newly selected tab makes the host
 * activity recompute its error view, which is skipped when the fragment is not attached to a
 * BaseFragmentActivity. Unselecting or reselecting a tab does nothing, so tapping the current tab
 * again leaves the error view as it is.
 */
package app.history2;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

public final class HistoryTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @NonNull
    public final HistoryFragment fragment;

    public HistoryTabSelectedListener(@NonNull HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(@NonNull TabLayout.Tab tab) {
        BaseFragmentActivity activity = fragment.getBaseActivity();
        if (activity != null) {
            activity.updateErrorVisibility();
        }
    }

    @Override
    public void onTabUnselected(@NonNull TabLayout.Tab tab) {
        // noop
    }

    @Override
    public void onTabReselected(@NonNull TabLayout.Tab tab) {
        // noop
    }
}
