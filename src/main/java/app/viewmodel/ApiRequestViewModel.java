/*
 * Keeps an observable request state and the in-flight request task across configuration changes,
 * and cancels and drops that task when the view model is cleared.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.lifecycle.EldeRaTask;

public final class ApiRequestViewModel extends AndroidViewModel {

    public final MutableLiveData requestState = new MutableLiveData();
    public EldeRaTask request;

    public ApiRequestViewModel(Application application) {
        super(application);
    }

    @Override
    public final void onCleared() {
        EldeRaTask asyncTask = this.request;
        if (asyncTask != null) {
            asyncTask.cancel();
        }
        // Reset even when it is already null, so a cleared model holds no task.
        this.request = null;
    }
}
