/*
 * Opens the entry form for the job shown, sending members who are not logged in to log in first.
 * retry checks the activity, the context, the status and the job detail. It then either sets
 * WAIT_ENTRY and starts login, or opens the form through EntryFormSwitchPresenter. attachFragment
 * must run before a reload can be seen: it creates a use case keyed by this class and registers
 * the observer that writes the new detail back and clears status.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.JobDetailUseCase;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

public final class EntryFormRetryPresenter implements EntryFormRetryEventDelegate {

    /**
     * Null until attachFragment runs.
     */
    public JobDetailUseCase jobDetailUseCase;

    public final EntryFormRetryEventDelegate delegate;

    public enum Status {
        NONE,
        WAIT_TORVANO,
        WAIT_ENTRY
    }

    /**
     * NONE when idle; WAIT_ENTRY is set while login is pending and cleared by the observer. This
     * class never sets WAIT_TORVANO.
     */
    public Status status;

    public EntryFormRetryPresenter(final EntryFormRetryEventDelegate delegate) {
        this.delegate = delegate;
        this.status = Status.NONE;
    }

    /**
     * Takes the job detail loaded again after the login through its own use case: the fragment's
     * shows the first load, and the observer takes every load of the use case it watches.
     */
    public final void attachFragment(CommonFragment fragment) {
        // Because the instance is keyed by this class's name, this presenter gets its own use case
        // in the fragment's store, separate from any fetched under the default key.
        jobDetailUseCase = new ViewModelProvider(fragment).get(EntryFormRetryPresenter.class.getName(), JobDetailUseCase.class);
        jobDetailUseCase.observeStatus(fragment, new EntryFormRetryPresenter$attachFragment$$inlined$run$lambda$1<>(this, fragment));
    }

    public final void retry(int position, String source, String targetTrackingNamePriorToClick) {
        final Activity activity = getCommonFragmentActivity();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        if (context == null) {
            return;
        }
        // Only one retry runs at a time; a pending WAIT_ENTRY or WAIT_TORVANO blocks further
        // calls.
        if ((status != Status.NONE)) {
            return;
        }

        // With no detail loaded there is nothing to open, so the call returns and stays idle.
        if (getJobDetailResponse() == null) {
            status = Status.NONE;
            return;
        }

        if (!MastersUtil.isMemberLoggedIn(context)) {
            status = Status.WAIT_ENTRY;
            final CommonFragmentActivity fragmentActivity = getCommonFragmentActivity();
            if (fragmentActivity != null) {
                // The fragment is recorded on the activity before startLogin is called.
                fragmentActivity.pendingResultFragment = getFragment();
                fragmentActivity.startLogin();
            }
            return;
        }

        // A logged-in member goes straight to the form. Status stays NONE, so a later retry is not
        // blocked.
        EntryFormSwitchPresenter.INSTANCE.openDetailEntryForm(
                getFragment(), getJobDetailResponse(), delegate.getTargetJobId(), position, source, targetTrackingNamePriorToClick);
    }


    // delegate
    @Override
    public CommonFragmentActivity getCommonFragmentActivity() {
        // This and each override below forward to the host delegate unchanged, so the presenter
        // can serve wherever an EntryFormRetryEventDelegate is expected.
        return delegate.getCommonFragmentActivity();
    }

    @Override
    public CommonFragment getFragment() {
        return delegate.getFragment();
    }

    @Override
    public String getTargetJobId() {
        return delegate.getTargetJobId();
    }

    @Override
    public JobDetailResponse getJobDetailResponse() {
        return delegate.getJobDetailResponse();
    }

    @Override
    public void notifyUpdated() {
        delegate.notifyUpdated();
    }
}
