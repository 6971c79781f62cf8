package app.lifecycle;

import kotlin.jvm.functions.Function0;

import app.api.PushSettings;
import app.common.AppUrlUtil;
import app.dynamite.LoaderUtils;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;

/**
 * Sends the member's push settings to the notification-config API; a success stores the
 * server's flags (the update response) as result.
 */
public final class NotificationConfigTask extends TaskBase
{
    /**
     * The settings to send. A caller may set them after construction, as long as it is before the
     * task starts.
     */
    public PushSettings pushSettings;
    public AsyncApiCall call;

    public NotificationConfigTask(PushSettings pushSettings)
    {
        this.pushSettings = pushSettings;
    }

    @Override
    public final void onCancel()
    {
        LoaderUtils.cancelRequest(this.call);
        this.call = null;
    }

    @Override
    public final void execute(Function0 action, Function0 action2, Function0 action3)
    {
        // Without settings no request is made: the task ends in OTHER with no body.
        if (this.pushSettings == null) {
            this.errorKind = ApiErrorType.OTHER;
            this.error = null;
            runStep(action, action3);
            return;
        }
        this.call = AppUrlUtil.saveSettings(this.pushSettings, new ApiResultHandler(this, action, action2, action3, 6));
    }
}
