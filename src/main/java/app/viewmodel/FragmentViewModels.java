/*
 * Obtains the member token view model scoped to a given fragment. ViewModelProvider returns the
 * existing instance for that fragment while it lives, so repeated calls share one model and its
 * state.
 */
package app.viewmodel;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentViewModels {

    public static MemberTokenViewModel obtainMemberTokenViewModel(Application application, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // A new factory is built on each call but is used only when no instance exists yet for
        // this fragment.
        ViewModelProvider provider = new ViewModelProvider(fragment, new ViewModelProvider.AndroidViewModelFactory(application));
        ViewModel viewModel = provider.get(MemberTokenViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "get(...)");
        return (MemberTokenViewModel) viewModel;
    }
}
