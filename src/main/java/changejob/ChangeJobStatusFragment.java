/*
 * Shows the change-job status screen, with two buttons that open the season and career settings.
 * onClick pushes a new ChangeJobSeasonFragment or ChangeJobCareerFragment onto the activity.
 * onVisibilityChanged re-reads both stored values, marks each button selected when a setting
 * exists, and sends screen-tracking events.
 */
package changejob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.analytics3.AppLogger;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberBaseFragment;
import app.settings.AppGlobals;
import app.settings.SearchPreferences;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

public final class ChangeJobStatusFragment extends MemberBaseFragment implements View.OnClickListener {
    public static final int defaultValue = 0;

    public Button seasonSettingButton;
    public Button careerSettingButton;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fragment to open is chosen by button id; any other id leaves it null and nothing is
        // added. A new instance is created on every tap.
        MemberBaseFragment fragment = null;
        int viewId = view.getId();
        if (viewId != R.id.change_job_season_setting_button) {
            if (viewId == R.id.change_job_career_setting_button) {
                fragment = new ChangeJobCareerFragment();
            }
        } else {
            fragment = new ChangeJobSeasonFragment();
        }
        if (fragment == null) {
            return;
        }
        // Without an activity, the created fragment is discarded.
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            activity.addFragment(fragment, true, true);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.fragment_change_job_status, null);
        LoaderUtils.setHeaderText(rootView, getString(R.string.menu_other_item_change_job_status));
        View seasonButtonView = rootView.findViewById(R.id.change_job_season_setting_button);
        this.seasonSettingButton = (Button) seasonButtonView;
        seasonButtonView.setOnClickListener(this);
        View careerButtonView = rootView.findViewById(R.id.change_job_career_setting_button);
        this.careerSettingButton = (Button) careerButtonView;
        careerButtonView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.background_base;
    }

    /**
     * Runs on each visibility change and relies on onCreateView having set both button fields;
     * otherwise the uninitialized-property exception is thrown.
     */
    @Override
    public final void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        Context context2 = AppLogger.getContextOrNull(this);
        if (context2 != null) {
            SearchPreferences searchPreferences = new SearchPreferences(context2);
            String currentSeasonCode = searchPreferences.changeJobSeason.readString();
            Button button = this.seasonSettingButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("seasonSettingButton");
                throw null;
            }
            // The season button is selected only for a stored code that is non-empty and neither
            // 000000 nor 999999, the same no-season values the season screen uses.
            button.setSelected(!TextUtils.isEmpty(currentSeasonCode) && !TextUtils.equals(currentSeasonCode, "000000") && !TextUtils.equals(currentSeasonCode, "999999"));

            AppGlobals appGlobals = (AppGlobals) searchPreferences.setUpName.readValue();
            Button button2 = this.careerSettingButton;
            if (button2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("careerSettingButton");
                throw null;
            }
            // The career button is selected when the stored career value is anything other than
            // AppGlobals.EMPTY, the value the career screen starts from.
            button2.setSelected(appGlobals != AppGlobals.EMPTY);
        }
        Context context3 = AppLogger.getContextOrNull(this);
        if (context3 != null) {
            // The screen event needs a context, but the KarteUtil view below is sent even when
            // there is none.
            TrackingEvents.sendEvent(context3, TrackingEvents.careerStatusScreen);
        }
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
    }
}
