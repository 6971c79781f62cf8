/*
 * Shows the job-change status screen by returning a fresh ChangeJobStatusFragment as the root
 * fragment for CommonFragmentActivity.
 */
package jp.co.solnevan.rikunabinext.activity.menu.other.status;

import app.fragment.MemberBaseFragment;
import changejob.ChangeJobStatusFragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public final class ChangeJobStatusActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int flags = ChangeJobStatusFragment.defaultValue;
        return new ChangeJobStatusFragment();
    }
}
