/*
 * Reads the member's token when the task is built. On execute it either ends with an OTHER error
 * when the token is empty, or posts it as an AccessTokenJson body to the resume data info URL,
 * with ResumeDataInfoParser reading the reply. The live ApiCall is stored in call so that onCancel
 * can cancel it and clear it.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.text.TextUtils;

import app.base.PushNotificationUtils;
import app.draft.AccessTokenJson;
import app.dynamite.LoaderUtils;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ResumeDataInfoParser;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

/**
 * Loads the member's resume data for SessionCache; a success stores a ResumeDataInfo result.
 */
public final class ResumeDataInfoResult extends TaskBase
{
    public final String token;
    public ApiCall call;

    public ResumeDataInfoResult(Context context)
    {
        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        // No logged-in member leaves the token null; execute then fails the task without any
        // request.
        this.token = member == null ? null : member.token;
    }

    @Override
    public final void onCancel()
    {
        LoaderUtils.cancelApiRequest(this.call);
        this.call = null;
    }

    @Override
    public final void execute(Function0 action, Function0 action2, Function0 action3)
    {
        // Both a null and an empty token end here: errorKind OTHER with no error body, and runStep
        // gets the first and third callbacks.
        if (TextUtils.isEmpty(this.token)) {
            this.errorKind = ApiErrorType.OTHER;
            this.error = null;
            runStep(action, action3);
            return;
        }
        // ApiResultHandler reads this task at 3 among the ApiCallback calls, which an ApiCall makes.
        ApiResultHandler listener = new ApiResultHandler(this, action, action2, action3, 3);
        ApiCall activeCall = ApiRequests.buildJsonRequest(WebApiConstants.URLS.RESUME_DATA_INFO_URL, new AccessTokenJson(this.token), new ResumeDataInfoParser(null));
        activeCall.execute(listener);
        // Stored only after the request is started, so onCancel reaches the running call.
        this.call = activeCall;
    }
}
