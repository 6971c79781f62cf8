/*
 * Holds the latest CallbackResult in LiveData and lets an activity observe it through a listener
 * wrapped in ResultCallbackWrapper and ObserverWrapper.
 */
package app.webview2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import home.notification.ObserverWrapper;
import home.notification.ResultCallbackWrapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ResultViewModel extends ViewModel {
    public final MutableLiveData<CallbackResult> state = new MutableLiveData<>();

    public final void postResult(@NotNull CallbackResult callbackResult) {
        // setValue must be called on the main thread; an activity observing while started receives
        // the new value at once.
        this.state.setValue(callbackResult);
    }

    public final void observeResult(@NotNull FragmentActivity activity, @NotNull Function1 listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        final ResultCallbackWrapper resultCallbackWrapper = new ResultCallbackWrapper(5, listener);
        // The observation is bound to the activity's lifecycle, so a result posted earlier is
        // delivered when the activity becomes active.
        this.state.observe(activity, new ObserverWrapper(6, resultCallbackWrapper));
    }
}
