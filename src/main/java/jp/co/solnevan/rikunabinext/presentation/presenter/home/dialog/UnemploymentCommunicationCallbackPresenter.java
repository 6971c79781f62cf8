/*
 * Shares an UnemploymentCommunicationCallbackType through LiveData: postCallbackType stores a
 * value and observe hooks a Kotlin function to it. An event posted before anyone observes is still
 * delivered once an observer becomes active.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnemploymentCommunicationCallbackPresenter extends ViewModel {
    public final MutableLiveData<UnemploymentCommunicationCallbackType> callbackType = new MutableLiveData<>();

    public final void postCallbackType(UnemploymentCommunicationCallbackType unemploymentCommunicationCallbackType) {
        // setValue must run on the main thread and notifies active observers at once; posting the
        // same type twice notifies them both times.
        this.callbackType.setValue(unemploymentCommunicationCallbackType);
    }

    /**
     * Calls the callback with each non-null callback type while the owner is active.
     */
    public final void observe(LifecycleOwner owner, Function1<? super UnemploymentCommunicationCallbackType, Unit> callback) {
        this.callbackType.observe(owner, new UnemploymentCommunicationCallbackPresenter$observe$1<UnemploymentCommunicationCallbackType>(callback));
    }
}
