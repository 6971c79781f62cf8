/*
 * Shows the about-app screen: it inflates a layout with three buttons and a version label, fills
 * the label from the installed package's versionName, and routes button taps. The member and
 * policy buttons open fixed URLs through an ACTION_VIEW intent. The license button disables itself
 * and starts LicenseActivity, and onVisibilityUpdated turns it back on and sends page-view logs
 * each time the screen becomes visible. tapGuard is static, so every instance of this fragment
 * shares one guard.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.aboutapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.menu.aboutapp.license.LicenseActivity;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * このアプリについて画面フラグメント
 *
 */
public class AboutAppFragment extends CommonFragment implements View.OnClickListener {

    /**
     * These are assigned in onCreateView. onClick tells the buttons apart by comparing the tapped
     * view with these fields, and onVisibilityUpdated dereferences licenseButton, so both rely on
     * the view having been created first.
     */
    public Button memberButton;
    public Button policyButton;
    public Button licenseButton;

    /** 複数押し対策 **/
    public static final MultipleTapGuard tapGuard = new MultipleTapGuard();

    @Override
    public int getStatusBarColor() {
        return R.color.background_base;
    }

    /**
     * The license button is re-enabled here on every visibility change, which undoes the disable
     * done in onClick once the user comes back from the license screen.
     */
    @Override
    public void onVisibilityUpdated(boolean isVisible) {
        super.onVisibilityUpdated(isVisible);

        // ライセンスボタンを再度有効にする
        licenseButton.setEnabled(true);

        // These three logging calls are sent on every visibility update, not only the first.
        SCLog.i(getBaseActivity().getApplicationContext(), SCEvents.MENU.ap004Page);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
        SPUtil.PushPermission.sendPageView(getBaseActivity(), ALUtil.PAGE.ABOUT_APP);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.about_app, container, false);

        memberButton = (Button) rootView.findViewById(R.id.about_app_member_button);
        memberButton.setOnClickListener(this);
        policyButton = (Button) rootView.findViewById(R.id.about_app_policy_button);
        policyButton.setOnClickListener(this);
        licenseButton = (Button) rootView.findViewById(R.id.about_app_license_button);
        licenseButton.setOnClickListener(this);

        TextView versionTextView = (TextView) rootView.findViewById(R.id.about_app_version_textview);
        try {
            // Only versionName is read from the result. If the package lookup throws
            // NameNotFoundException, the failure string is shown instead of a version.
            PackageInfo packageInfo = getBaseActivity().getPackageManager().getPackageInfo(getBaseActivity().getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            versionTextView.setText(getBaseActivity().getString(R.string.about_app_version, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            versionTextView.setText(getBaseActivity().getString(R.string.about_app_version_failure));
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the fragment has no context. The guard check comes next and runs
        // before any branch, so all three buttons share one rate limit.
        if (getContext() == null) {
            return;
        }
        if (!tapGuard.tryTap()) {
            return;
        }
        // equals compares against the button instances stored in onCreateView, so a view not among
        // the three does nothing.
        if (v.equals(memberButton)) {
            Uri uri = Uri.parse(WebApiConstants.URLS.MEMBER_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        else if (v.equals(policyButton)){
            Uri uri = Uri.parse(WebApiConstants.URLS.POLICY_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        else if (v.equals(licenseButton)) {
            // ライセンス情報へ
            licenseButton.setEnabled(false);
            // The button was disabled just above, so repeated taps cannot start another launch
            // until onVisibilityUpdated enables it again.
            Intent licenseIntent = new Intent(getBaseActivity(), LicenseActivity.class);
            // 既存のライセンス画面があれば前面に移動する
            licenseIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // ライセンス画面へ遷移
            getBaseActivity().startActivity(licenseIntent);
        }

    }
}
