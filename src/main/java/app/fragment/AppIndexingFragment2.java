/*
 * Shows the app-indexing layout and decides on each resume whether to report completion at once or
 * to check member info first. onViewCreated builds a MigrationPresenter around a FragmentCallbacks
 * created with the code 3, starts observing member info, and fetches a ResultViewModel for the
 * activity. onResume posts COMPLETE when the cross-resume preference is set or the user is not
 * logged in, and otherwise asks the presenter to load member info. Both presenters are assigned
 * only in onViewCreated, so onResume relies on that call having happened first.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.result.ActivityNavigator;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.settings.ReviewPrefs;
import app.template.PresenterFactory;
import app.webview2.CallbackResult;
import app.webview2.MigrationPresenter;
import app.webview2.ResultViewModel;
import jp.co.solnevan.rikunabinext.R;

public final class AppIndexingFragment2 extends Fragment {

    public static final int defaultCode = 0;

    public ResultViewModel callbackPresenter;
    public MigrationPresenter checkPresenter;
    public final ActivityNavigator resultObserver = new ActivityNavigator(this, 1);

    /**
     * Gets its result by posting CallbackResult.COMPLETE through callbackPresenter. It throws when
     * callbackPresenter was never assigned, which happens if the activity was null in
     * onViewCreated.
     */
    public final void notifyComplete() {
        ResultViewModel presenter = this.callbackPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        presenter.postResult(CallbackResult.COMPLETE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_appindexing, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = this.getContext();
        // A detached fragment has no context, so the resume check does nothing and posts nothing.
        if (context == null) return;

        ReviewPrefs prefs = new ReviewPrefs(context);
        // The cross-resume preference short-circuits the check: no member info is loaded once it
        // is set.
        if (prefs.isExistCrossResume.getValue()) {
            notifyComplete();
            return;
        }

        // Logged-out users finish immediately, because there is no member whose info could be
        // loaded.
        if (!LoaderUtils.isLoggedIn(context)) {
            notifyComplete();
            return;
        }

        MigrationPresenter presenter = this.checkPresenter;
        if (presenter != null) {
            presenter.loadMemberInfo(context);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("checkPresenter");
            throw null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // The presenter is stored before observeMemberInfo, so that onResume finds the same
        // instance when it calls loadMemberInfo.
        MigrationPresenter checkPresenter = new MigrationPresenter(new FragmentCallbacks(this, 3));
        this.checkPresenter = checkPresenter;
        checkPresenter.observeMemberInfo(this);

        FragmentActivity activity = this.getActivity();
        // When the activity is null here, callbackPresenter stays null, and the next
        // notifyComplete throws.
        if (activity == null) return;

        this.callbackPresenter = PresenterFactory.obtainCallbackPresenter(activity);
    }
}
