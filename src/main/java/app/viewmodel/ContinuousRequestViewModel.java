/*
 * Keeps an observable state and a running task across configuration changes; onCleared cancels the
 * task and drops it, so a cleared model holds none.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.lifecycle.TaskBase;

public final class ContinuousRequestViewModel extends AndroidViewModel {

    public final MutableLiveData continuousState = new MutableLiveData();
    public TaskBase continuousRequest;

    public ContinuousRequestViewModel(Application application) {
        super(application);
    }

    @Override
    public final void onCleared() {
        TaskBase asyncTask = this.continuousRequest;
        if (asyncTask != null) {
            asyncTask.cancel();
        }
        // Reset whether or not a task existed.
        this.continuousRequest = null;
    }
}
