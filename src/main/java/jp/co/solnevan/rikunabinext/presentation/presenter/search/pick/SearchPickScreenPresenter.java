/*
 * ViewModel that keeps the current SearchPickScreen across configuration changes. updateScreen
 * pushes a new value, and observeScreen ties a callback to an activity's lifecycle through
 * SearchPickScreenPresenter$observe$1, which filters out nulls.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchPickScreenPresenter extends ViewModel {

    public final MutableLiveData<SearchPickScreen> screenLiveData = new MutableLiveData<>();

    public final void updateScreen(SearchPickScreen screen) {
        // setValue must be called on the main thread and notifies active observers synchronously.
        screenLiveData.setValue(screen);
    }

    public final void observeScreen(FragmentActivity activity, Function1<? super SearchPickScreen, Unit> function) {
        // Each call registers a new observer instance, so calling this twice runs the function
        // twice per update. LiveData removes the observer when the activity is destroyed.
        screenLiveData.observe(activity, new SearchPickScreenPresenter$observe$1<>(function));
    }
}
