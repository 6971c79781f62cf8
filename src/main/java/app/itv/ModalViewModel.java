/*
 * View model exposing a MutableLiveData to observers and holding at most one cancellable task.
 */
package app.itv;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.lifecycle.EldeRaTask;

import app.lifecycle.TaskBase;

public final class ModalViewModel extends AndroidViewModel {
    public final MutableLiveData liveData;
    public EldeRaTask disposable;

    public ModalViewModel(Application application) {
        super(application);
        liveData = new MutableLiveData();
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @Override
    public final void onCleared() {
        // Cancels the held task, if any, then drops the reference so a repeated clear finds null
        // and does nothing.
        TaskBase task = disposable;
        if (task != null) {
            task.cancel();
        }
        disposable = null;
    }
}
