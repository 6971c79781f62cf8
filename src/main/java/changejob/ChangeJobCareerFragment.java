/*
 * Lets the user pick a career-count setting from a list and save it. onCreate loads the stored
 * value into careerSetting, and onCreateView builds the list with a header, a footer and
 * ChangeJobCareerAdapter, with this fragment as the adapter's selection listener. Tapping the
 * finish button writes careerSetting back to SharedPreferences, copies it to the ReproUtil user
 * profile under CareerCount, and pops the screen.
 */
package changejob;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.analytics3.AppLogger;
import app.dynamite.LoaderUtils;
import app.fragment.MemberBaseFragment;
import app.loader.SharedPrefsFactory;
import refine.RefineSelectionListener;
import app.settings.AppGlobals;
import app.settings.TrackingEvent;
import app.settings.SearchPreferences;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public final class ChangeJobCareerFragment extends MemberBaseFragment implements View.OnClickListener, RefineSelectionListener {
    /**
     * Stays EMPTY when onCreate finds no activity; onClick saves whatever this holds at the moment
     * of the tap.
     */
    public AppGlobals careerSetting = AppGlobals.EMPTY;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseFragmentActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        int viewId = view.getId();
        // Only the finish button is handled; any other view wired to this listener is ignored.
        if (viewId != R.id.focus_point_finish_button) {
            return;
        }
        SearchPreferences searchPreferences = new SearchPreferences(activity);
        AppGlobals setting = this.careerSetting;
        // apply() writes to disk asynchronously, but the in-memory SharedPreferences already holds
        // the new value when the screen pops.
        SharedPrefsFactory preferences = searchPreferences.setUpName;
        ((SharedPreferences) preferences.prefs).edit().putString(((TrackingEvent) preferences.key).key, setting.value).apply();
        ReproUtil.setUserProfile("CareerCount", this.careerSetting.value, -1);
        activity.popFragmentIfAllowed();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        CommonFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            this.careerSetting = (AppGlobals) new SearchPreferences(activity).setUpName.readValue();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_job_career_setting, container, false);
        ListView focusPointListView = (ListView) rootView.findViewById(R.id.focus_point_list_view);
        String headerTitle = getString(R.string.change_job_status_career_title);
        View header = inflater.inflate(R.layout.include_common_header, focusPointListView, false);
        LoaderUtils.setHeaderText(header, headerTitle);
        // The header is not selectable (the false argument) and is added only when the list has no
        // header yet.
        if (focusPointListView.getHeaderViewsCount() == 0) {
            focusPointListView.addHeaderView(header, null, false);
        }
        focusPointListView.addFooterView(View.inflate(requireContext(), R.layout.search_refine_list_footer, null), null, false);
        Context context = requireContext();
        // Header and footer are added before setAdapter, the order ListView needs on older
        // platform versions.
        focusPointListView.setAdapter(new ChangeJobCareerAdapter(this, context));
        rootView.findViewById(R.id.focus_point_finish_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.background_base;
    }
}
