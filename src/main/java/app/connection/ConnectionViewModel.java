/*
 * Keeps state in LiveData for observers and holds at most one UpdateTask, which is cancelled when
 * the view model is cleared.
 */
package app.connection;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.lifecycle.TaskBase;
import app.lifecycle.UpdateTask;

public final class ConnectionViewModel extends AndroidViewModel {
    public final MutableLiveData stateLiveData;
    public UpdateTask subscription;

    public ConnectionViewModel(final Application application) {
        super(application);
        this.stateLiveData = new MutableLiveData();
    }

    @Override
    public void onCleared() {
        this.disposeSubscription();
    }

    /**
     * Cancels the current task, if there is one, and drops it. Calling this again when nothing is
     * held does nothing.
     */
    public void disposeSubscription() {
        TaskBase disposable = this.subscription;
        if (disposable != null) {
            disposable.cancel();
        }
        this.subscription = null;
    }
}
