/*
 * Opens a diagnosis web page in a DiagnoseWebViewFragment, while the activity also acts as a
 * DiagnoseNavigationHost.
 */
package jp.co.solnevan.rikunabinext.activity.menu.diagnose;

import android.os.Bundle;

import app.common.AppUrlUtil;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.search.DiagnoseWebViewFragment;

import app.search.DiagnoseNavigationHost;

import app.fragment.MemberBaseFragment;

import app.query.ReproPushType;

public final class DiagnoseWebViewActivity extends CommonFragmentActivity implements DiagnoseNavigationHost {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int i = DiagnoseWebViewFragment.DEFAULT_TYPE;
        // The URL is the app base URL plus a fixed page path, passed through
        // ReproPushType.DIAGNOSE.buildUrl; no intent extras are read.
        String url = ReproPushType.DIAGNOSE.buildUrl(AppUrlUtil.getBaseUrl() + "/01/tenshokushindan/sp/tenshokushindan_01.html");
        Bundle bundle = new Bundle();
        // The Arguments object is stored as a Parcelable under "KEY_FRAGMENT_ARGUMENTS".
        bundle.putParcelable("KEY_FRAGMENT_ARGUMENTS", new DiagnoseWebViewFragment.Arguments(url));
        DiagnoseWebViewFragment fragment = new DiagnoseWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
