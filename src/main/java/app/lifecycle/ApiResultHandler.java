/*
 * Adapts API callbacks to the tasks in this package. Each callback switches on branch, casts
 * target to that branch's task class, writes either the response into result or the error type and
 * body into errorKind and error, and then calls runStep. Success paths pass doAction and failure
 * paths pass onError, so runStep runs that callback and then doNext unless the task was cancelled.
 * For every branch, onSuccess, onNetworkError and onErrorCode cast to one set of classes, and
 * onStart, onError and onSuccess2 cast to another. onStart and onNetworkError store nothing and go
 * through TaskBase.failWith.
 */
package app.lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse;
import app.auth2.AccessToken;
import app.career.request.ApiConfig;
import app.member.MemberInfo;
import app.naviinfo.UltraCDto;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0000.ResumeInfoGetResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse;
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;

public final class ApiResultHandler implements ApiResultListener, ApiCallback
{
    // Selects which task type and response type this handler serves
    public final int branch;
    /**
     * The task the callbacks fill in. Its runtime class must equal the class that each called
     * method casts to for this branch, or that cast throws ClassCastException.
     */
    public final TaskBase target;
    /**
     * Invoked last by every runStep and failWith call in this class; when a task runs through
     * TaskBase.start, this is UnitSupplier.NEXT.
     */
    public final Function0 doNext;
    /**
     * Runs before doNext on the success paths, after the response has been stored, so it can
     * already read the task's result.
     */
    public final Function0 doAction;
    /**
     * Runs before doNext in onError and onErrorCode, after errorKind and error have been set.
     */
    public final Function0 onError;

    /**
     * Branches used by the tasks in this package: 0 by ServiceRequestTask and EldeRaTask
     * kind 0, 1 by SettingsFetchTask and other EldeRaTask kinds, 2, 5 and 7 by UpdateTask,
     * and 3 by MemberInfoTask.
     */
    public ApiResultHandler(TaskBase target, Function0 doNext, Function0 doAction, Function0 onError, int branch)
    {
        this.branch = branch;
        this.target = target;
        this.doNext = doNext;
        this.doAction = doAction;
        this.onError = onError;
    }

    @Override
    public void onSuccess(Object value)
    {
        switch (branch)
        {
            // The cast target per branch here differs from the one in onError and onResponse. For
            // example, branch 0 casts to ServiceRequestTask here but to EldeRaTask there.
            // The methods a call actually invokes must match the task that built the handler.
            case 0 -> {
                ServiceRequestTask task = (ServiceRequestTask) target;
                // The cast comes before the store, so a value of another type throws
                // ClassCastException and leaves result unchanged, with runStep never run.
                task.result = (AccessToken) value;
                task.runStep(doNext, doAction);
            }
            case 1 -> {
                SettingsFetchTask task = (SettingsFetchTask) target;
                task.result = (HomeNotificationResponse) value;
                task.runStep(doNext, doAction);
            }
            case 2 -> {
                UpdateTask task = (UpdateTask) target;
                task.result = (OfferMessageUnreadCountResponse) value;
                task.runStep(doNext, doAction);
            }
            case 3 -> {
                ResumeDataInfoResult task = (ResumeDataInfoResult) target;
                task.result = (ResumeDataInfo) value;
                task.runStep(doNext, doAction);
            }
            case 4 -> {
                // Casting null does not throw, so the other arms store a null value as result.
                // This arm passes it through Intrinsics.checkNotNullParameter first.
                ResumeHopeCondition response = (ResumeHopeCondition) value;
                Intrinsics.checkNotNullParameter(response, "response");
                DeviceRegistrationTask task = (DeviceRegistrationTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
            case 5 -> {
                DeviceRegistrationTask task = (DeviceRegistrationTask) target;
                task.result = (ResumeInfo) value;
                task.runStep(doNext, doAction);
            }
            case 6 -> {
                SendMessageTask task = (SendMessageTask) target;
                task.result = (SendMessageInputTemplateDto) value;
                task.runStep(doNext, doAction);
            }
            default -> {
                // Branch 7 and any value outside 0 to 6 land here and cast target to
                // HalfLoginTask.
                HalfLoginTask task = (HalfLoginTask) target;
                task.result = (UltraCDto) value;
                task.runStep(doNext, doAction);
            }
        }
    }

    @Override
    public void onStart()
    {
        // Every arm hands the task to failWith, which leaves result, errorKind and error unchanged
        // and, unless the task is cancelled, runs UnitSupplier.ACTION and then doNext; neither
        // doAction nor onError is called.
        switch (branch)
        {
            case 0 -> TaskBase.failWith((EldeRaTask) target, doNext);
            case 1 -> TaskBase.failWith((EldeRaTask) target, doNext);
            case 2 -> TaskBase.failWith((UpdateTask) target, doNext);
            case 3 -> TaskBase.failWith((MemberInfoTask) target, doNext);
            case 4 -> TaskBase.failWith((ResumeInfoGetTask) target, doNext);
            case 5 -> TaskBase.failWith((UpdateTask) target, doNext);
            case 6 -> TaskBase.failWith((NotificationConfigTask) target, doNext);
            default -> TaskBase.failWith((UpdateTask) target, doNext);
        }
    }

    @Override
    public void onError(ApiErrorType error, jp.co.solnevan.rikunabinext.data.entity.api.Error errorBody)
    {
        switch (branch)
        {
            // Branches 0 and 1 both cast to EldeRaTask, one for each EldeRaTask kind.
            case 0 -> {
                EldeRaTask task = (EldeRaTask) target;
                // Both fields are written before runStep, so the onError callback, which runStep
                // runs first, can read them.
                task.errorKind = error;
                task.error = errorBody;
                task.runStep(doNext, onError);
            }
            case 1 -> {
                EldeRaTask task = (EldeRaTask) target;
                task.errorKind = error;
                task.error = errorBody;
                task.runStep(doNext, onError);
            }
            // Branches 2, 5 and the default all cast to UpdateTask. UpdateTask kinds 0 and 1 build
            // branch 2, kind 2 builds branch 5, and kind 3 builds branch 7.
            case 2 -> {
                UpdateTask task = (UpdateTask) target;
                task.errorKind = error;
                task.error = errorBody;
                task.runStep(doNext, onError);
            }
            case 3 -> {
                MemberInfoTask task = (MemberInfoTask) target;
                task.errorKind = error;
                task.error = errorBody;
                task.runStep(doNext, onError);
            }
            case 4 -> {
                ResumeInfoGetTask task = (ResumeInfoGetTask) target;
                task.errorKind = error;
                task.error = errorBody;
                task.runStep(doNext, onError);
            }
            case 5 -> {
                UpdateTask task = (UpdateTask) target;
                task.errorKind = error;
                task.error = errorBody;
                task.runStep(doNext, onError);
            }
            case 6 -> {
                NotificationConfigTask task = (NotificationConfigTask) target;
                task.errorKind = error;
                task.error = errorBody;
                task.runStep(doNext, onError);
            }
            default -> {
                UpdateTask task = (UpdateTask) target;
                task.errorKind = error;
                task.error = errorBody;
                task.runStep(doNext, onError);
            }
        }
    }

    /**
     * Branches 5 and 7 expect the Unit that update APIs return and are handed to
     * handleUnitResponse. All other branches store their own response type.
     */
    @Override
    public void onSuccess2(Object value)
    {
        switch (branch)
        {
            case 0 -> {
                // Each arm casts and then rejects a null response through checkNotNullParameter,
                // which throws before result is written or runStep runs.
                ApiConfig response = (ApiConfig) value;
                Intrinsics.checkNotNullParameter(response, "response");
                EldeRaTask task = (EldeRaTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
            case 1 -> {
                EldeRaSupportServiceResponse response = (EldeRaSupportServiceResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                EldeRaTask task = (EldeRaTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
            case 2 -> {
                MailPermissionResponse response = (MailPermissionResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                UpdateTask task = (UpdateTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
            case 3 -> {
                MemberInfo response = (MemberInfo) value;
                Intrinsics.checkNotNullParameter(response, "response");
                MemberInfoTask task = (MemberInfoTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
            case 4 -> {
                ResumeInfoGetResponse response = (ResumeInfoGetResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                ResumeInfoGetTask task = (ResumeInfoGetTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
            // UpdateTask kind 2 builds branch 5 and arrives here, so its success is stored as the
            // Unit the value is cast to.
            case 5 -> handleUnitResponse((Unit) value);
            case 6 -> {
                NotificationConfigUpdateResponse response = (NotificationConfigUpdateResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                NotificationConfigTask task = (NotificationConfigTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
            // Branch 7 from UpdateTask kind 3 lands here, as does any branch outside 0 to 6; a
            // non-Unit value throws ClassCastException at the cast.
            default -> handleUnitResponse((Unit) value);
        }
    }

    /**
     * Both arms behave the same: a null response throws, and otherwise the Unit is stored as the
     * UpdateTask's result before doAction and then doNext run. For example, branch 5 takes the
     * first arm and branch 7 the default, with the same effect.
     */
    public void handleUnitResponse(Unit response)
    {
        switch (branch)
        {
            case 5 -> {
                Intrinsics.checkNotNullParameter(response, "response");
                UpdateTask task = (UpdateTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
            default -> {
                Intrinsics.checkNotNullParameter(response, "response");
                UpdateTask task = (UpdateTask) target;
                task.result = response;
                task.runStep(doNext, doAction);
            }
        }
    }

    @Override
    public void onNetworkError()
    {
        // Nothing is recorded here. If the task went through TaskBase.start, errorKind and error
        // are still null, so after a network error the task holds neither a result nor an error,
        // and onError is not called.
        switch (branch)
        {
            case 0 -> TaskBase.failWith((ServiceRequestTask) target, doNext);
            case 1 -> TaskBase.failWith((SettingsFetchTask) target, doNext);
            case 2 -> TaskBase.failWith((UpdateTask) target, doNext);
            case 3 -> TaskBase.failWith((ResumeDataInfoResult) target, doNext);
            case 4 -> TaskBase.failWith((DeviceRegistrationTask) target, doNext);
            case 5 -> TaskBase.failWith((DeviceRegistrationTask) target, doNext);
            case 6 -> TaskBase.failWith((SendMessageTask) target, doNext);
            default -> TaskBase.failWith((HalfLoginTask) target, doNext);
        }
    }

    @Override
    public void onErrorCode(int code)
    {
        // The code itself is not stored. Every arm sets errorKind to ApiErrorType.OTHER and clears
        // error, so for example codes 401 and 500 leave the task in the same state before onError
        // and doNext run.
        switch (branch)
        {
            case 0 -> {
                ServiceRequestTask task = (ServiceRequestTask) target;
                task.errorKind = ApiErrorType.OTHER;
                task.error = null;
                task.runStep(doNext, onError);
            }
            case 1 -> {
                SettingsFetchTask task = (SettingsFetchTask) target;
                task.errorKind = ApiErrorType.OTHER;
                task.error = null;
                task.runStep(doNext, onError);
            }
            case 2 -> {
                UpdateTask task = (UpdateTask) target;
                task.errorKind = ApiErrorType.OTHER;
                task.error = null;
                task.runStep(doNext, onError);
            }
            case 3 -> {
                ResumeDataInfoResult task = (ResumeDataInfoResult) target;
                task.errorKind = ApiErrorType.OTHER;
                task.error = null;
                task.runStep(doNext, onError);
            }
            case 4 -> {
                DeviceRegistrationTask task = (DeviceRegistrationTask) target;
                task.errorKind = ApiErrorType.OTHER;
                task.error = null;
                task.runStep(doNext, onError);
            }
            case 5 -> {
                DeviceRegistrationTask task = (DeviceRegistrationTask) target;
                task.errorKind = ApiErrorType.OTHER;
                task.error = null;
                task.runStep(doNext, onError);
            }
            case 6 -> {
                SendMessageTask task = (SendMessageTask) target;
                task.errorKind = ApiErrorType.OTHER;
                task.error = null;
                task.runStep(doNext, onError);
            }
            default -> {
                HalfLoginTask task = (HalfLoginTask) target;
                task.errorKind = ApiErrorType.OTHER;
                task.error = null;
                task.runStep(doNext, onError);
            }
        }
    }
}
