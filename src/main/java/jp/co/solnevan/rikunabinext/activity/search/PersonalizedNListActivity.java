/*
 * Shows the personalized job list for the recommend_division intent extra. After request code 20
 * returns, a result of 3900 shows the not-logged-in state and any other result refreshes the list.
 * The refresh is deferred through resumeRefresh to onResume, which runs after onActivityResult.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.fragment.search.PersonalizedNListFragment;

public class PersonalizedNListActivity extends CommonFragmentActivity {

    /**
     * Holds the fragment from the latest createFragment call, which onResume refreshes.
     * createParentFragment also goes through createFragment, so both paths assign this field.
     */
    public PersonalizedNListFragment fragment;
    public boolean resumeRefresh = false;

    @Override
    public BaseParentFragment createParentFragment() {
        return createFragment();
    }

    @Nullable
    @Override
    public BottomNavigationFragment.Item getNavigationItem() {
        return null;
    }

    @Override
    public CommonFragment createFragment() {
        Intent intent = getIntent();
        if (intent != null) {
            fragment = PersonalizedNListFragment.newInstance(intent.getStringExtra("recommend_division"));
            return fragment;
        } else {
            fragment = PersonalizedNListFragment.newInstance(null);
            return fragment;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20) {
            if (resultCode == 3900) {
                ((PersonalizedNListFragment) (CommonFragment) currentFragment).showNotLoggedIn();
            } else {
                resumeRefresh = true;
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.needToAuthFirst = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (resumeRefresh) {
            // Cleared before refreshing, so one result causes exactly one refresh.
            resumeRefresh = false;
            fragment.refresh(true);
        }
    }

}
