/*
 * Shows a job detail as an overlay, choosing between a mediation job detail and the regular
 * DetailFragment by the key_mediation intent extra. createParentFragment delegates to
 * createFragment, and finish sets the closing animation.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;
import jp.co.solnevan.rikunabinext.fragment.mediation.detail.MediationJobDetailFragment;

public class AlertDetailActivity extends CommonFragmentActivity {

    public static final int defaultCode = 0;

    @Override
    public BaseParentFragment createParentFragment() {
        return createFragment();
    }

    @Override
    public CommonFragment createFragment() {

        CommonFragment commonFragment;
        // A missing key_mediation counts as false. Example: an intent with key_mediation true and
        // key_job_id set builds MediationJobDetailFragment for that id; with no extras, the id is
        // an empty string.
        if (getIntent().getBooleanExtra("key_mediation", false)) {
            Bundle pramsBundle = getIntent().getExtras();
            String jobId = "";
            if (pramsBundle != null) {
                jobId = pramsBundle.getString("key_job_id", "");
            }
            // 求人ID以外の引数はデフォルト値を使用する
            commonFragment = MediationJobDetailFragment.Companion.newInstance(jobId);
        } else {
            Intent intent = getIntent();
            DetailFragment detailFragment = new DetailFragment();
            if (intent != null) {
                // The whole extras bundle becomes the fragment's arguments, so DetailFragment
                // reads the same keys the caller put on the intent.
                detailFragment.setArguments(intent.getExtras());
            }
            commonFragment = detailFragment;
        }
        return commonFragment;
    }

    @Override
    public boolean isOverlayMode() {
        return true;
    }

    @Override
    public void finish() {
        // The transition is set right after finish so that it applies to this activity's exit.
        super.finish();

        // 戻る時のアニメーションを定義
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.close_exit_anim_slide);

    }
}
