/*
 * Shows CrossResumeExplainWebViewFragment as the root screen of a CommonFragmentActivity and
 * closes with no exit animation.
 */
package jp.co.solnevan.rikunabinext.activity;

import app.fragment.CrossResumeExplainWebViewFragment;
import app.fragment.MemberBaseFragment;

public final class CrossResumeExplainWebViewActivity extends CommonFragmentActivity {
    @Override
    public final void finish() {
        super.finish();
        // Set after super.finish, so it applies to the finish just requested.
        overridePendingTransition(0, 0);
    }

    @Override // jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
    public final MemberBaseFragment createRootFragment() {
        return new CrossResumeExplainWebViewFragment();
    }
}
