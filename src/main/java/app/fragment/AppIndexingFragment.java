/*
 * Decides on resume whether a member check is needed, and reports completion through a shared
 * ResultViewModel. onViewCreated builds a MigrationPresenter wired to FragmentCallbacks of kind 0
 * and fetches the view model from the host activity. onResume then either posts COMPLETE at once
 * or asks the presenter to load member info. The presenter's outcomes come back through
 * FragmentCallbacks, which may save the cross-resume flag, log out, or open cross-resume through
 * resultListener. Both presenters must be set before onResume or notifyComplete runs, or an
 * uninitialized-property exception is thrown.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.solnevan.rikunabinext.R;

import app.activity.result.ActivityNavigator;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.settings.ReviewPrefs;
import app.template.PresenterFactory;
import app.webview2.CallbackResult;
import app.webview2.MigrationPresenter;
import app.webview2.ResultViewModel;

public final class AppIndexingFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public MigrationPresenter checkPresenter;
    public ResultViewModel callbackPresenter;
    /**
     * Used by FragmentCallbacks.onNotMigrated to open the cross-resume screen for this fragment.
     */
    public final ActivityNavigator resultListener = new ActivityNavigator(this, 1);

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Kind 0 makes FragmentCallbacks cast its fragment to AppIndexingFragment, so this pairing
        // must stay in step with that switch.
        this.checkPresenter = new MigrationPresenter(new FragmentCallbacks(this, 0));
        this.checkPresenter.observeMemberInfo(this);
        FragmentActivity activity = getActivity();
        // Without an activity, callbackPresenter stays unset and a later notifyComplete throws
        // instead of posting.
        if (activity == null) {
            return;
        }
        this.callbackPresenter = PresenterFactory.createResultViewModel(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_appindexing, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getContext();
        if (context != null) {
            // Set to true by FragmentCallbacks.onMigrated, so once migration succeeds later
            // resumes skip the check entirely.
            boolean isShown = new ReviewPrefs(context).isExistCrossResume.getValue();
            if (isShown) {
                notifyComplete();
            } else if (!LoaderUtils.isLoggedIn(context)) {
                notifyComplete();
            } else {
                MigrationPresenter migrationPresenter = this.checkPresenter;
                if (migrationPresenter != null) {
                    // Runs again on every resume while the flag is unset and the member is logged
                    // in.
                    migrationPresenter.loadMemberInfo(context);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("checkPresenter");
                    throw null;
                }
            }
        }
    }

    public final void notifyComplete() {
        ResultViewModel resultViewModel = this.callbackPresenter;
        if (resultViewModel != null) {
            resultViewModel.postResult(CallbackResult.COMPLETE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
    }
}
