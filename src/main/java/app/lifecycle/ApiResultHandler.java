package app.lifecycle;

import kotlin.jvm.functions.Function0;

import app.eventstore.KarteUtilsKt;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;

/**
 * One object serves both callback interfaces: ApiResultListener for an AsyncApiCall and
 * ApiCallback for an ApiCall. Every outcome is stored on the task that built the handler, then
 * runStep runs the matching action before doNext; nothing runs if the task was cancelled first.
 */
public final class ApiResultHandler implements ApiResultListener, ApiCallback
{
    /**
     * Tells which request the handler serves: 0 by ServiceRequestTask and EldeRaTask kind 0, 1 by
     * SettingsFetchTask and other EldeRaTask kinds, 2, 5 and 7 by UpdateTask, 3 by MemberInfoTask
     * and ResumeDataInfoResult, 4 and 5 by DeviceRegistrationTask, 6 by NotificationConfigTask, 7 by HalfLoginTask.
     */
    public final int branch;
    public final TaskBase target;
    public final Function0 doNext;
    public final Function0 doAction;
    public final Function0 onError;

    public ApiResultHandler(TaskBase target, Function0 doNext, Function0 doAction, Function0 onError, int branch)
    {
        this.branch = branch;
        this.target = target;
        this.doNext = doNext;
        this.doAction = doAction;
        this.onError = onError;
    }

    /**
     * Stores the parsed value as the task's result, then runStep calls doAction before doNext.
     */
    @Override
    public void onSuccess(Object value)
    {
        target.result = value;
        target.runStep(doNext, doAction);
    }

    /**
     * Same as onSuccess, for an AsyncApiCall; its parsed response is never null.
     */
    @Override
    public void onSuccess2(Object value)
    {
        KarteUtilsKt.checkParameterNotNull(value, "response");
        target.result = value;
        target.runStep(doNext, doAction);
    }

    /**
     * A cancelled call: this only goes through failWith, which runs doNext with
     * UnitSupplier.ACTION as the action. It leaves result, errorKind and error as they are.
     */
    @Override
    public void onStart()
    {
        TaskBase.failWith(target, doNext);
    }

    /**
     * No error fields are set here. A task launched through TaskBase.start therefore still has
     * errorKind null when doNext runs.
     */
    @Override
    public void onNetworkError()
    {
        TaskBase.failWith(target, doNext);
    }

    /**
     * Records both the error category and the parsed body. runStep then calls onError and after it
     * doNext, unless the task is cancelled.
     */
    @Override
    public void onError(ApiErrorType error, jp.co.solnevan.rikunabinext.data.entity.api.Error errorBody)
    {
        target.errorKind = error;
        target.error = errorBody;
        target.runStep(doNext, onError);
    }

    /**
     * The code is ignored: this reports ApiErrorType.OTHER with a null body, the same shape the
     * tasks use when no token is available.
     */
    @Override
    public void onErrorCode(int code)
    {
        target.errorKind = ApiErrorType.OTHER;
        target.error = null;
        target.runStep(doNext, onError);
    }
}
