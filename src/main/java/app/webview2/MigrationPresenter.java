/*
 * Observes a member token view model for a fragment and forwards the resulting migration decision,
 * reached through DispatchingObserver kind 0, to a CheckCallback delegate. observeMemberInfo must
 * run before loadMemberInfo, because observeMemberInfo is what sets memberInfoUseCase.
 */
package app.webview2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

import app.fragment.FragmentCallbacks;
import app.viewmodel.FragmentViewModels;
import app.viewmodel.MemberTokenViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MigrationPresenter implements CheckCallback {
    public MemberTokenViewModel memberInfoUseCase;
    public final CheckCallback delegate;

    public MigrationPresenter(FragmentCallbacks delegate) {
        this.delegate = delegate;
    }

    public void onMigrated() {
        this.delegate.onMigrated();
    }

    public void onCheckError() {
        this.delegate.onCheckError();
    }

    public void onNotMigrated() {
        this.delegate.onNotMigrated();
    }

    public final void observeMemberInfo(@NotNull Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Activity activity = fragment.getActivity();
        Application application = null;
        if (activity != null) {
            application = activity.getApplication();
        }
        // Without an attached activity or its application, the method returns with nothing
        // observed and memberInfoUseCase left unset.
        if (application == null) {
            return;
        }
        MemberTokenViewModel memberTokenViewModel = FragmentViewModels.obtainMemberTokenViewModel(application, fragment);
        this.memberInfoUseCase = memberTokenViewModel;
        DispatchingObserver dispatchingObserver = new DispatchingObserver(this, 0);
        // Using the fragment as lifecycle owner ties delivery of token states to the fragment's
        // lifecycle.
        memberTokenViewModel.tokenState.observe(fragment, dispatchingObserver);
    }

    public final void loadMemberInfo(@NotNull Context context) {
        MemberTokenViewModel memberTokenViewModel = this.memberInfoUseCase;
        // Calling this before a successful observeMemberInfo throws the uninitialized-property
        // exception for memberInfoUseCase.
        if (memberTokenViewModel != null) {
            memberTokenViewModel.loadMemberToken(context);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("memberInfoUseCase");
            throw (RuntimeException) null;
        }
    }

}
