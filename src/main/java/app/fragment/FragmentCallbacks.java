/*
 * Routes check outcomes and home error-page events back to the fragment that created this object,
 * choosing the fragment class by the kind fixed at construction. For check outcomes, migrated
 * saves the cross-resume flag and completes, a check error logs out and completes, and not
 * migrated opens cross-resume. Error-page events reach the base activity through the fragment's
 * HomeDialogHost. Every branch casts the stored fragment, so a kind that does not match the
 * fragment's real class fails with ClassCastException on the first callback.
 */
package app.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.analytics3.AppLogger;
import app.callbacks.CallbackDispatcher;
import app.eldera.HomeDialogHost;
import app.eldera.HomeIntentionFragment;
import app.eldera.HomeQuarovexFragment;
import app.config.patterns.ErrorPageListener;
import kotlin.jvm.internal.Intrinsics;
import app.settings.ReviewPrefs;
import app.webview2.CheckCallback;
import member.storage.MemberRepository;
import provider.NotificationSettingsView;
import webview.RoWebViewDelegate;

/**
 * One callback class shared by several fragments. For CheckCallback, kinds 0 to 3 and any other
 * value each map to a fixed fragment class. For ErrorPageListener, 0 means HomeIntentionFragment
 * and any other value means HomeQuarovexFragment.
 */
public final class FragmentCallbacks implements CheckCallback, ErrorPageListener {
    /**
     * Fixed for the object's life; AppIndexingFragment passes 0, so its callbacks take the case 0
     * branches.
     */
    public final int kind;
    /**
     * Held as the base Fragment type and cast in each branch according to kind.
     */
    public final Fragment fragment;

    public FragmentCallbacks(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onMigrated() {
        // Every kind sets the cross-resume flag, when a context exists, before reporting completion.
        // AppIndexingFragment.onResume reads this flag to skip the check next time.
        switch (this.kind) {
            case 0: {
                AppIndexingFragment appIndexingFragment = (AppIndexingFragment) this.fragment;
                Context context = appIndexingFragment.getContext();
                // With no context the flag is not saved but completion is still reported, so the
                // next resume runs the check again.
                if (context != null) {
                    new ReviewPrefs(context).isExistCrossResume.setValue(true);
                }
                int i = AppIndexingFragment.DEFAULT_VALUE;
                appIndexingFragment.notifyComplete();
                return;
            }
            case 1: {
                CrossResumeCheckFragment crossResumeCheckFragment = (CrossResumeCheckFragment) this.fragment;
                // Kind 1 obtains its context through AppLogger.fragmentContext rather than
                // getContext, and reports through showComplete instead of notifyComplete.
                Context context = AppLogger.fragmentContext(crossResumeCheckFragment);
                if (context != null) {
                    new ReviewPrefs(context).isExistCrossResume.setValue(true);
                }
                int i = CrossResumeCheckFragment.DEFAULT_RESULT;
                crossResumeCheckFragment.showComplete();
                return;
            }
            case 2: {
                DeepLinkFragment deepLinkFragment = (DeepLinkFragment) this.fragment;
                Context context = deepLinkFragment.getContext();
                if (context != null) {
                    new ReviewPrefs(context).isExistCrossResume.setValue(true);
                }
                int i = DeepLinkFragment.DEFAULT_VALUE;
                deepLinkFragment.notifyComplete();
                return;
            }
            case 3: {
                AppIndexingFragment2 appIndexingFragment2 = (AppIndexingFragment2) this.fragment;
                Context context = appIndexingFragment2.getContext();
                if (context != null) {
                    new ReviewPrefs(context).isExistCrossResume.setValue(true);
                }
                int i = AppIndexingFragment2.defaultCode;
                appIndexingFragment2.notifyComplete();
                return;
            }
            default: {
                AppIndexingFallbackFragment fallbackFragment = (AppIndexingFallbackFragment) this.fragment;
                Context context = fallbackFragment.getContext();
                if (context != null) {
                    new ReviewPrefs(context).isExistCrossResume.setValue(true);
                }
                int i = AppIndexingFallbackFragment.defaultCode;
                fallbackFragment.notifyComplete();
                return;
            }
        }
    }

    @Override
    public final void onCheckError() {
        // Dismissing logs the member out, when a context exists, and still reports completion, but
        // leaves the cross-resume flag unset.
        switch (this.kind) {
            case 0: {
                AppIndexingFragment appIndexingFragment = (AppIndexingFragment) this.fragment;
                Context context = appIndexingFragment.getContext();
                if (context != null) {
                    // The logout happens before completion is reported, so whatever observes
                    // COMPLETE sees the member already logged out.
                    new MemberRepository(context).logout();
                }
                int i = AppIndexingFragment.DEFAULT_VALUE;
                appIndexingFragment.notifyComplete();
                return;
            }
            case 1: {
                // Kind 1 neither logs out nor touches any context here; it only shows completion.
                CrossResumeCheckFragment crossResumeCheckFragment = (CrossResumeCheckFragment) this.fragment;
                int i = CrossResumeCheckFragment.DEFAULT_RESULT;
                crossResumeCheckFragment.showComplete();
                return;
            }
            case 2: {
                DeepLinkFragment deepLinkFragment = (DeepLinkFragment) this.fragment;
                Context context = deepLinkFragment.getContext();
                if (context != null) {
                    new MemberRepository(context).logout();
                }
                int i = DeepLinkFragment.DEFAULT_VALUE;
                deepLinkFragment.notifyComplete();
                return;
            }
            case 3: {
                AppIndexingFragment2 appIndexingFragment2 = (AppIndexingFragment2) this.fragment;
                Context context = appIndexingFragment2.getContext();
                if (context != null) {
                    new MemberRepository(context).logout();
                }
                int i = AppIndexingFragment2.defaultCode;
                appIndexingFragment2.notifyComplete();
                return;
            }
            default: {
                AppIndexingFallbackFragment fallbackFragment = (AppIndexingFallbackFragment) this.fragment;
                Context context = fallbackFragment.getContext();
                if (context != null) {
                    new MemberRepository(context).logout();
                }
                int i = AppIndexingFallbackFragment.defaultCode;
                fallbackFragment.notifyComplete();
                return;
            }
        }
    }

    @Override
    public final void onNotMigrated() {
        // Each kind opens cross-resume through its fragment's own navigator field and passes a
        // CallbackDispatcher numbered 10 plus the kind for kinds 0 to 3 and 14 otherwise; for
        // example, kind 2 passes 12. No completion is reported here.
        switch (this.kind) {
            case 0: {
                AppIndexingFragment appIndexingFragment = (AppIndexingFragment) this.fragment;
                // The navigator is AppIndexingFragment.resultListener, created with that fragment
                // as its owner.
                appIndexingFragment.resultListener.openCrossResume(appIndexingFragment, new CallbackDispatcher(appIndexingFragment, 10));
                return;
            }
            case 1: {
                CrossResumeCheckFragment crossResumeCheckFragment = (CrossResumeCheckFragment) this.fragment;
                crossResumeCheckFragment.completeListener.openCrossResume(crossResumeCheckFragment, new CallbackDispatcher(crossResumeCheckFragment, 11));
                return;
            }
            case 2: {
                DeepLinkFragment deepLinkFragment = (DeepLinkFragment) this.fragment;
                deepLinkFragment.lifecycleListener.openCrossResume(deepLinkFragment, new CallbackDispatcher(deepLinkFragment, 12));
                return;
            }
            case 3: {
                AppIndexingFragment2 appIndexingFragment2 = (AppIndexingFragment2) this.fragment;
                appIndexingFragment2.resultObserver.openCrossResume(appIndexingFragment2, new CallbackDispatcher(appIndexingFragment2, 13));
                return;
            }
            default: {
                AppIndexingFallbackFragment fallbackFragment = (AppIndexingFallbackFragment) this.fragment;
                fallbackFragment.resultObserver.openCrossResume(fallbackFragment, new CallbackDispatcher(fallbackFragment, 14));
                return;
            }
        }
    }

    @Override
    public final void onRetry() {
        // From here on only two kinds exist: 0 is HomeIntentionFragment and any other value is
        // HomeQuarovexFragment.
        switch (this.kind) {
            case 0: {
                // The retry is dropped without error when the fragment has no host or the host has
                // no base activity.
                HomeDialogHost host = ((HomeIntentionFragment) this.fragment).homeHost;
                if (host != null) {
                    // The retry only updates error visibility on the host's base activity; nothing
                    // is reloaded here.
                    BaseFragmentActivity baseActivity = host.host.getBaseActivity();
                    if (baseActivity != null) {
                        baseActivity.updateErrorVisibility();
                    }
                }
                return;
            }
            default: {
                HomeDialogHost host = ((HomeQuarovexFragment) this.fragment).homeHost;
                if (host != null) {
                    BaseFragmentActivity baseActivity = host.host.getBaseActivity();
                    if (baseActivity != null) {
                        baseActivity.updateErrorVisibility();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onErrorMessage(String message) {
        // Same null guards as onRetry; the message is shown only when both the host and its base
        // activity exist.
        switch (this.kind) {
            case 0: {
                HomeDialogHost host = ((HomeIntentionFragment) this.fragment).homeHost;
                if (host != null) {
                    CommonFragmentActivity baseActivity = host.host.getBaseActivity();
                    if (baseActivity != null) {
                        // The message string is passed through unchanged, so any null check on it
                        // is left to showMessage.
                        NotificationSettingsView.showMessage(baseActivity, message);
                    }
                }
                return;
            }
            default: {
                HomeDialogHost host = ((HomeQuarovexFragment) this.fragment).homeHost;
                if (host != null) {
                    CommonFragmentActivity baseActivity = host.host.getBaseActivity();
                    if (baseActivity != null) {
                        NotificationSettingsView.showMessage(baseActivity, message);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Only kind 0 reacts to a refresh; HomeQuarovexFragment ignores it.
        switch (this.kind) {
            case 0: {
                // Unlike the host lookups above, a missing presenter is not skipped but throws an
                // uninitialized-property exception.
                RoWebViewDelegate roWebViewDelegate = ((HomeIntentionFragment) this.fragment).intentionPresenter;
                if (roWebViewDelegate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("intentionPresenter");
                    throw null;
                }
                roWebViewDelegate.showRoWebView();
                return;
            }
            default:
                return;
        }
    }
}
