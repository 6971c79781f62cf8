/*
 * Holds the latest LinkSpan event in LiveData; postEvent uses setValue, so it must be called on
 * the main thread.
 */
package app.webview2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class EventViewModel extends ViewModel {

    public final MutableLiveData<LinkSpan> events;

    public EventViewModel() {
        this.events = new MutableLiveData<>();
    }

    public void postEvent(LinkSpan span) {
        events.setValue(span);
    }
}
