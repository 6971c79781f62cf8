/*
 * Calls one of two career-support endpoints with the member token, chosen by kind. Kind 0 sends an
 * EldeRaSupportServiceApplyRequest to CAREER_CHANGE_SUPPORT_SERVICE_APPLY, and any other kind
 * sends an AccessTokenPayload to CAREER_CHANGE_SUPPORT_SERVICE. The token is read from
 * MemberRepository on each execute. When no token is stored, execute fails at once with
 * ApiErrorType.OTHER and sends nothing. Otherwise it enqueues an AsyncApiCall with an
 * ApiResultHandler on branch 0 or 1 and keeps the call in activeCall so onCancel can cancel it.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;

import app.career.request.EldeRaSupportServiceApplyRequest;
import app.serialization.AccessTokenPayload;
import app.common.AppUrlUtil;
import app.dynamite.LoaderUtils;
import app.parser.SetUpNameParser;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;
import member.storage.MemberRepository;

public final class EldeRaTask extends TaskBase
{
    /**
     * 0 selects the apply request, and every other value takes the default path in both execute
     * and onCancel.
     */
    public final int kind;
    /**
     * Used on each execute to build a MemberRepository, so the token is read at request time
     * rather than at construction.
     */
    public final Context context;
    /**
     * Set only after a request is enqueued and cleared by onCancel; it stays null when execute
     * failed for lack of a token.
     */
    public AsyncApiCall activeCall;

    public EldeRaTask(Context context, int kind)
    {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onCancel()
    {
        // Both arms cancel the same way, so kind does not change cancellation.
        switch (this.kind) {
            case 0:
                LoaderUtils.cancelRequest(this.activeCall);
                this.activeCall = null;
                break;
            default:
                LoaderUtils.cancelRequest(this.activeCall);
                this.activeCall = null;
                break;
        }
    }

    @Override
    public final void execute(Function0 action, Function0 action2, Function0 action3)
    {
        // action, action2 and action3 are TaskBase's doNext, doAction and onError.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(action, "doNext");
                // Starts as the empty string, so a missing member and a null token both reach the
                // isEmpty check below.
                String token = "";
                MemberDto member = new MemberRepository(this.context).getMember();
                if (member != null) {
                    String str = member.token;
                    if (str != null) {
                        token = str;
                    }
                }
                // Failing here runs action3 (onError) and then action (doNext) through runStep,
                // with no network call and activeCall left untouched.
                if (TextUtils.isEmpty(token)) {
                    this.errorKind = ApiErrorType.OTHER;
                    this.error = null;
                    runStep(action, action3);
                    return;
                }
                Intrinsics.checkNotNull(token);
                // Branch 0 makes onSuccess2 cast the response to ApiConfig and makes onError cast
                // target to EldeRaTask.
                ApiResultHandler request = new ApiResultHandler(this, action, action2, action3, 0);
                EldeRaSupportServiceApplyRequest requestData = new EldeRaSupportServiceApplyRequest(token);
                String CAREER_CHANGE_SUPPORT_SERVICE_APPLY = ApiConstants.CAREER_CHANGE_SUPPORT_SERVICE_APPLY;
                Intrinsics.checkNotNullExpressionValue(CAREER_CHANGE_SUPPORT_SERVICE_APPLY, "CAREER_CHANGE_SUPPORT_SERVICE_APPLY");
                AsyncApiCall activeCall2 = AppUrlUtil.request(CAREER_CHANGE_SUPPORT_SERVICE_APPLY, requestData, new SetUpNameParser(0));
                activeCall2.enqueue(request);
                // Stored after enqueue so that a later cancel() passes this call to
                // LoaderUtils.cancelRequest.
                this.activeCall = activeCall2;
                return;
            default:
                Intrinsics.checkNotNullParameter(action, "doNext");
                String token2 = "";
                MemberDto member2 = new MemberRepository(this.context).getMember();
                if (member2 != null) {
                    String str2 = member2.token;
                    if (str2 != null) {
                        token2 = str2;
                    }
                }
                if (TextUtils.isEmpty(token2)) {
                    this.errorKind = ApiErrorType.OTHER;
                    this.error = null;
                    runStep(action, action3);
                    return;
                }
                Intrinsics.checkNotNull(token2);
                // Branch 1 makes onSuccess2 expect an EldeRaSupportServiceResponse for this kind.
                ApiResultHandler request2 = new ApiResultHandler(this, action, action2, action3, 1);
                // This kind sends the token wrapped in AccessTokenPayload instead of an apply request.
                AccessTokenPayload requestData2 = new AccessTokenPayload();
                requestData2.accessToken = token2;
                String CAREER_CHANGE_SUPPORT_SERVICE = ApiConstants.CAREER_CHANGE_SUPPORT_SERVICE;
                Intrinsics.checkNotNullExpressionValue(CAREER_CHANGE_SUPPORT_SERVICE, "CAREER_CHANGE_SUPPORT_SERVICE");
                AsyncApiCall activeCall3 = AppUrlUtil.request(CAREER_CHANGE_SUPPORT_SERVICE, requestData2, new SetUpNameParser(1));
                activeCall3.enqueue(request2);
                this.activeCall = activeCall3;
                return;
        }
    }
}
