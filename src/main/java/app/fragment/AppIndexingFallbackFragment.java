/*
 * Shows the app-indexing layout and decides on each resume whether to report completion at once or
 * to check member info first. onViewCreated creates the MigrationPresenter, stores it, starts
 * observing member info with this fragment, and then fetches a ResultViewModel for the activity.
 * onResume reads the cross-resume preference and the login state. It then either posts COMPLETE to
 * that view model or asks the presenter to load member info. Both presenters are assigned only in
 * onViewCreated, so onResume depends on it having run; a presenter that is still unset throws when
 * it is used.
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

public final class AppIndexingFallbackFragment extends Fragment {

    public static final int defaultCode = 0;

    public ResultViewModel callbackPresenter;
    public MigrationPresenter checkPresenter;
    public final ActivityNavigator resultObserver = new ActivityNavigator(this, 1);

    /**
     * Gets its result by posting CallbackResult.COMPLETE through callbackPresenter. It throws the
     * uninitialized-property exception when onViewCreated never assigned that field, for example
     * because getActivity() returned null there.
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
        // Without a context no preference or login check is possible, so the whole resume step is
        // skipped and nothing is posted.
        if (context == null) return;

        ReviewPrefs prefs = new ReviewPrefs(context);
        // Once the cross-resume preference is set, no member check runs and the screen completes
        // immediately.
        if (prefs.isExistCrossResume.getValue()) {
            notifyComplete();
            return;
        }

        // A signed-out user has no member info to load, so this path also completes straight away.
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

        // The presenter is stored before observing, so that onResume can later call loadMemberInfo
        // on the same instance.
        MigrationPresenter checkPresenter = new MigrationPresenter(new FragmentCallbacks(this, 4));
        this.checkPresenter = checkPresenter;
        checkPresenter.observeMemberInfo(this);

        FragmentActivity activity = this.getActivity();
        // With no activity, callbackPresenter stays unset, and any later notifyComplete throws.
        if (activity == null) return;

        this.callbackPresenter = PresenterFactory.obtainCallbackPresenter(activity);
    }
}
