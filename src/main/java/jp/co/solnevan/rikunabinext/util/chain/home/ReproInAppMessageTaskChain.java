/*
 * Task that asks the Repro SDK to show an in-app message for the bound activity and completes
 * immediately. bindHomeFragment must be given a HomeFragment, or the cast throws. complete() calls
 * onStop, which drops the activity reference.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import android.app.Activity;

import io.repro.android.Repro;

import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment;

public class ReproInAppMessageTaskChain extends TaskChain {
    public Activity activity;

    @Override
    public void run2() {
        Repro.showInAppMessage(activity);
        complete();
    }

    @Override
    public void onStop() {
        activity = null;
    }

    public TaskChain bindHomeFragment(CommonFragment fragment) {
        activity = ((HomeFragment) fragment).getBaseActivity();
        return this;
    }
}
