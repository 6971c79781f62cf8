package app.retry;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.patterns.ErrorPageListener;
import app.eldera.HomeIntentionFragment;
import app.eldera.HomeQuarovexFragment;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import provider.NotificationSettingsView;

/**
 * The error page listener of the home tabs. kind fixes the cast of target: 0 HomeIntentionFragment,
 * anything else HomeQuarovexFragment.
 */
public final class RetryAction implements ErrorPageListener {
    public final Fragment target;
    public final int kind;

    public RetryAction(Fragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The error page was hidden for a new load: the activity updates its error overlay. */
    @Override
    public void onRetry() {
        FragmentActivity activity = target.getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).updateErrorVisibility();
        }
    }

    @Override
    public void onErrorMessage(String msg) {
        FragmentActivity activity = target.getActivity();
        if (activity instanceof CommonFragmentActivity) {
            NotificationSettingsView.showMessage((CommonFragmentActivity) activity, msg);
        }
    }

    /** Pull to refresh reloads the tab. */
    @Override
    public void onRefresh() {
        if (kind == 0) {
            ((HomeIntentionFragment) target).reload();
        } else {
            ((HomeQuarovexFragment) target).reload();
        }
    }
}
