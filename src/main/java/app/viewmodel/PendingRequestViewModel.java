/*
 * Keeps an observable state and a pending notification-config task across configuration changes,
 * and cancels and drops the task when the model is cleared.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.lifecycle.NotificationConfigTask;

public final class PendingRequestViewModel extends AndroidViewModel {

    public final MutableLiveData pendingState = new MutableLiveData();
    public NotificationConfigTask pendingRequest;

    public PendingRequestViewModel(Application application) {
        super(application);
    }

    @Override
    public final void onCleared() {
        NotificationConfigTask asyncTask = this.pendingRequest;
        if (asyncTask != null) {
            asyncTask.cancel();
        }
        // Reset even when it is already null, so the model ends with no task.
        this.pendingRequest = null;
    }
}
