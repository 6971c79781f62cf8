/*
 * Captures the logged-in member's token once, when the task is built. On execute it either ends at
 * once with an OTHER error when there is no token, or posts the token as an AccessTokenJson body
 * to one of two resume URLs chosen by kind. Each request gets its own parser and ApiResultHandler
 * branch. The running ApiCall is kept in call so that onCancel can cancel it and drop it.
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
import jp.co.solnevan.rikunabinext.data.store.api.ApiJsonParser;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.ResponseBodyParser;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

/**
 * Loads one part of the member's resume for SessionCache: kind 0 the hope condition (a
 * ResumeHopeCondition result), kind 1 the resume info (a ResumeInfo result).
 */
public final class DeviceRegistrationTask extends TaskBase
{
    public final int kind;
    public final String token;
    public ApiCall call;

    public DeviceRegistrationTask(Context context, int kind)
    {
        this.kind = kind;
        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        // The token is fixed at construction, so a later login or logout does not change it. With
        // no logged-in member it stays null, which execute treats like an empty token.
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
        // Null and empty tokens both end here without a request: errorKind OTHER, a null error,
        // then runStep with the first and third callbacks only.
        if (TextUtils.isEmpty(this.token)) {
            this.errorKind = ApiErrorType.OTHER;
            this.error = null;
            runStep(action, action3);
            return;
        }
        // ApiResultHandler reads this task at 4 and 5 among the ApiCallback calls, which an
        // ApiCall makes.
        ApiCall activeCall;
        // Only 0 picks the hope condition; any other kind, not just 1, loads the resume info.
        if (kind == 0) {
            ApiResultHandler listener = new ApiResultHandler(this, action, action2, action3, 4);
            activeCall = ApiRequests.buildJsonRequest(WebApiConstants.URLS.RESUME_HOPE_CONDITION_URL, new AccessTokenJson(this.token), new ResponseBodyParser(0));
            activeCall.execute(listener);
        } else {
            ApiResultHandler listener = new ApiResultHandler(this, action, action2, action3, 5);
            activeCall = ApiRequests.buildJsonRequest(WebApiConstants.URLS.RESUME_INFO, new AccessTokenJson(this.token), new ApiJsonParser(null, 5));
            activeCall.execute(listener);
        }
        // Kept after execute so that a later onCancel has the request to cancel.
        this.call = activeCall;
    }
}
