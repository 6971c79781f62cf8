/*
 * Decides, each time the screen becomes visible, whether the cross-resume check is needed. It
 * posts CallbackResult.COMPLETE through the activity-scoped ResultViewModel when ReviewPrefs
 * already records a cross resume or the user is not logged in. Otherwise it asks
 * MigrationPresenter to load member info, whose result arrives through the observer registered in
 * onViewCreated.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.activity.result.ActivityNavigator;
import app.analytics3.AppLogger;
import app.dynamite.LoaderUtils;
import app.settings.ReviewPrefs;
import app.template.PresenterFactory;
import app.webview2.CallbackResult;
import app.webview2.MigrationPresenter;
import app.webview2.ResultViewModel;

import jp.co.solnevan.rikunabinext.R;

public final class CrossResumeCheckFragment extends MemberBaseFragment {

    public static final int DEFAULT_RESULT = 0;

    public MigrationPresenter checkPresenter;
    public ResultViewModel callbackPresenter;
    public final ActivityNavigator completeListener = new ActivityNavigator(this, 1);

    @Override
    public final void onVisibilityChanged(final boolean visible) {
        super.onVisibilityChanged(visible);
        final Context context = AppLogger.resolveContext(this);
        // With no resolvable context nothing is checked or posted.
        if (context == null) {
            return;
        }

        if (new ReviewPrefs(context).isExistCrossResume.getValue()) {
            showComplete();
            return;
        }
        if (!LoaderUtils.isLoggedIn(context)) {
            showComplete();
            return;
        }
        checkPresenter.loadMemberInfo(context);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cross_resume_check, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter and its observer are created per view, so onVisibilityChanged relies on
        // onViewCreated having run first.
        checkPresenter = new MigrationPresenter(new FragmentCallbacks(this, 1));
        checkPresenter.observeMemberInfo(this);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // showComplete posts through this object, so it must be set before the fragment becomes
        // visible.
        callbackPresenter = PresenterFactory.create(activity);
    }

    public final void showComplete() {
        ResultViewModel callbackPresenter = this.callbackPresenter;
        callbackPresenter.postResult(CallbackResult.COMPLETE);
    }

}
