/*
 * Shows the job detail for the job_id intent extra. createParentFragment and createFragment each
 * build their own DetailFragment from that id, which is null if the extra is missing.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;

public class DeepLinkDetailActivity extends CommonFragmentActivity {

    @Override
    public BaseParentFragment createParentFragment() {
        return DetailFragment.newInstance(getIntent().getStringExtra("job_id"));
    }

    @Override
    public CommonFragment createFragment() {
        return DetailFragment.newInstance(getIntent().getStringExtra("job_id"));
    }
}
