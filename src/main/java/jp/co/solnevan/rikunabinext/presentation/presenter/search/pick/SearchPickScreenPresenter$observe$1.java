/*
 * Adapts a Kotlin Function1 to a LiveData Observer of SearchPickScreen: each non-null screen value
 * is handed to the function, and the function's Unit result is dropped.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchPickScreenPresenter$observe$1<T> implements Observer<SearchPickScreen>{
    public final Function1 function;

    public SearchPickScreenPresenter$observe$1(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(SearchPickScreen searchPickScreen) {
        // A null set on the LiveData is skipped here, so the function is only ever called with a
        // screen.
        if (searchPickScreen != null) {
            Unit unit = (Unit) this.function.invoke(searchPickScreen);
        }
    }
}
