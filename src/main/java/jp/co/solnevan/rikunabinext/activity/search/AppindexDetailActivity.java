/*
 * Shows a job detail for the job_id intent extra. Both fragment factories build a separate
 * DetailFragment from that same id, which is null when the extra is absent.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;

public class AppindexDetailActivity extends CommonFragmentActivity {

    /**
     * 各サブクラスでBaseParentFragmentを生成して返す。
     *
     * @return 生成されたBaseParentFragmentのインスタンス
     */
    @Override
    public BaseParentFragment createParentFragment() {
        return DetailFragment.newInstance(getIntent().getStringExtra("job_id"));
    }

    @Override
    public CommonFragment createFragment() {
        return DetailFragment.newInstance(getIntent().getStringExtra("job_id"));
    }

}
