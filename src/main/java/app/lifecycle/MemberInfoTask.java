/*
 * Fetches member information with the logged-in member's token. The constructor captures the token
 * once, and execute posts it as AccessTokenJson to MEMBER_INFO_URL with a branch-3
 * ApiResultHandler, keeping the call for onCancel. With no token, execute fails at once with
 * ApiErrorType.OTHER.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;

import app.base.PushNotificationUtils;
import app.common.AppUrlUtil;
import app.dynamite.LoaderUtils;
import app.parser.SetUpNameParser;
import app.draft.AccessTokenJson;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;

public final class MemberInfoTask extends TaskBase
{
    /**
     * Captured at construction, so a later login or logout does not change it. It is null when no
     * member is logged in or when the no-argument constructor was used.
     */
    public String token;
    public AsyncApiCall call;

    public MemberInfoTask(Context context)
    {
        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        this.token = member == null ? null : member.token;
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
        Intrinsics.checkNotNullParameter(action, "doNext");
        // A null or empty token, for example from new MemberInfoTask(), runs action3 and then
        // action through runStep and sends no request.
        if (TextUtils.isEmpty(this.token)) {
            this.errorKind = ApiErrorType.OTHER;
            this.error = null;
            runStep(action, action3);
            return;
        }
        String token = this.token;
        Intrinsics.checkNotNull(token);
        // Branch 3 makes onSuccess2 store a MemberInfo and makes onError record the failure on
        // this task.
        ApiResultHandler listener = new ApiResultHandler(this, action, action2, action3, 3);
        String MEMBER_INFO_URL = ApiConstants.MEMBER_INFO_URL;
        Intrinsics.checkNotNullExpressionValue(MEMBER_INFO_URL, "MEMBER_INFO_URL");
        AsyncApiCall activeCall = AppUrlUtil.request(MEMBER_INFO_URL, new AccessTokenJson(token), new SetUpNameParser(4));
        activeCall.enqueue(listener);
        this.call = activeCall;
    }

    /**
     * Leaves token null, so execute always takes the failure path.
     */
    public MemberInfoTask()
    {
    }
}
