/*
 * Holds the latest AldeRaState in a LiveData for observers; postResult uses setValue, so it must
 * be called on the main thread.
 */
package app.util.dispatch;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final
class RoMediationViewModel
        extends ViewModel {

    public final
    MutableLiveData<AldeRaState> resultLiveData =
            new MutableLiveData<>();

    public final
    void postResult(AldeRaState state) {
        resultLiveData.setValue(state);
    }

}
