/*
 * ViewModel that holds one untyped LiveData state for observers.
 */
package app.webview2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    public final MutableLiveData state = new MutableLiveData<>();
}
