/*
 * Home task that enables Repro in-app messages on foreground transition for the host fragment's
 * activity, then finishes at once.
 */
package app.home;

import io.repro.android.Repro;

import app.fragment.MemberBaseFragment;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public final class InAppMessageTask extends BaseTask implements TaskFactory {
    public CommonFragmentActivity activity;

    @Override
    public final BaseTask attach(MemberBaseFragment memberBaseFragment) {
        this.activity = memberBaseFragment.getBaseActivity();
        return this;
    }

    @Override
    public final void start() {
        Repro.enableInAppMessagesOnForegroundTransition(this.activity);
        complete();
    }

    @Override
    public final void prepare() {
        // Drops the activity reference, so attach must run again before the next start.
        this.activity = null;
    }
}
