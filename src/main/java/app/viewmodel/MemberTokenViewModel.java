/*
 * Loads the logged-in member's information and exposes the outcome through tokenState.
 * loadMemberToken ignores calls while a task is recorded, posts an error event when no member or
 * token is stored, and otherwise starts a MemberInfoTask with two result callbacks. onCleared
 * cancels that task.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.base.PushNotificationUtils;
import app.lifecycle.MemberInfoTask;
import app.lifecycle.TaskBase;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public final class MemberTokenViewModel extends AndroidViewModel {

    public final MutableLiveData tokenState = new MutableLiveData();
    public MemberInfoTask tokenRequest;

    public MemberTokenViewModel(Application application) {
        super(application);
    }

    public final void loadMemberToken(Context context) {
        // Any task still recorded blocks a new request, so overlapping calls start only one task.
        if (this.tokenRequest != null) {
            return;
        }
        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        if (member == null || (member.token) == null) {
            // LiveData.setValue must run on the main thread, so this method must be called there.
            this.tokenState.setValue(new ApiErrorEvent(ApiErrorType.OTHER, null));
            return;
        }
        MemberInfoTask task = new MemberInfoTask();
        task.token = member.token;
        // Both callbacks receive this model and the task and differ only in their integer
        // argument; the task is started before it is recorded below.
        TaskBase.start(task, new ApplyResultCallback(this, task, 0), new ApplyResultCallback(this, task, 1));
        this.tokenRequest = task;
    }

    @Override
    public final void onCleared() {
        MemberInfoTask memberInfoTask = this.tokenRequest;
        if (memberInfoTask != null) {
            memberInfoTask.cancel();
        }
        // Reset whether or not a task existed, so a cleared model holds none.
        this.tokenRequest = null;
    }
}
