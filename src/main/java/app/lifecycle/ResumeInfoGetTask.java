/*
 * Takes the member's token at construction and, on execute, sends it to the resume info URL
 * through AppUrlUtil.request. That returns an AsyncApiCall, which is enqueued rather than
 * executed, and a Gson lambda turns the body into ResumeInfoGetResponse. A missing token ends the
 * task with an OTHER error instead.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.base.PushNotificationUtils;
import app.common.AppUrlUtil;
import app.draft.AccessTokenJson;
import app.dynamite.LoaderUtils;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0000.ResumeInfoGetResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

/**
 * Loads the member's resume info for the menu's resume card; a success stores a
 * ResumeInfoGetResponse result (ApiResultHandler branch 4).
 */
public final class ResumeInfoGetTask extends TaskBase
{
    public final String token;
    public AsyncApiCall call;

    public ResumeInfoGetTask(Context context)
    {
        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        this.token = member == null ? null : member.token;
    }

    @Override
    public final void onCancel()
    {
        // An AsyncApiCall is cancelled through cancelRequest, the counterpart of cancelApiRequest
        // for ApiCall.
        LoaderUtils.cancelRequest(this.call);
        this.call = null;
    }

    @Override
    public final void execute(Function0 action, Function0 action2, Function0 action3)
    {
        // A null first callback, named doNext, throws here before the token is even checked; the
        // other two callbacks are not checked.
        Intrinsics.checkNotNullParameter(action, "doNext");
        if (TextUtils.isEmpty(this.token)) {
            this.errorKind = ApiErrorType.OTHER;
            this.error = null;
            runStep(action, action3);
            return;
        }
        // Branch 4 is the same number DeviceRegistrationTask uses for its hope-condition request.
        ApiResultHandler listener = new ApiResultHandler(this, action, action2, action3, 4);
        AsyncApiCall activeCall = AppUrlUtil.request(WebApiConstants.URLS.RESUME_INFO, new AccessTokenJson(this.token),
                body -> new Gson().fromJson(body, ResumeInfoGetResponse.class));
        activeCall.enqueue(listener);
        this.call = activeCall;
    }
}
