/*
 * Opens a company detail from app indexing. It copies the corporation and window codes from the
 * launch intent into the CompanyDetailFragment arguments, with the overview flag off and the
 * app-indexing flag on.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.search.CompanyDetailFragment;

public class AppIndexCompanyDetailActivity extends CommonFragmentActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseParentFragment createParentFragment() {
        return createFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CommonFragment createFragment() {

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // getStringExtra returns null for a missing extra, so in that case the bundle holds null
        // under the key.
        bundle.putString("KEY_CORPORATION_CODE", intent.getStringExtra("key_corp"));
        bundle.putString("KEY_WINDOW_CODE", intent.getStringExtra("key_window"));
        bundle.putBoolean("KEY_COMPANY_OVER_VIEW", false);
        bundle.putBoolean("from_appindexing", true);

        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

}
