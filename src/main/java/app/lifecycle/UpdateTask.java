/*
 * Runs one of four member-settings calls, picked by the constructor overload. A String token is
 * sent to MAIL_PERMISSION (kind 0); a Context is used to read the member token and call
 * ApiRequests.fetchExtractPatterns (kind 1); an UpdateMailPermissionRequest is posted to
 * UPDATE_MAIL_PERMISSION (kind 2); and an UpdateScoutResumePublishingSettingsRequest is posted to
 * UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS (kind 3). payload holds whichever argument was given,
 * and execute casts it back according to kind. call holds the started request, typed as
 * okhttp3.Callback, and onCancel casts it back to AsyncApiCall or ApiCall by kind.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;

import app.common.AppUrlUtil;
import app.dynamite.LoaderUtils;
import app.parser.SetUpNameParser;
import app.draft.AccessTokenJson;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1040.UpdateScoutResumePublishingSettingsRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1075.UpdateMailPermissionRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;
import member.storage.MemberRepository;

import okhttp3.Callback;

public final class UpdateTask extends TaskBase
{
    /**
     * Fixed by the constructor: String gives 0, Context 1, UpdateMailPermissionRequest 2 and
     * UpdateScoutResumePublishingSettingsRequest 3; kind 3 reaches execute and onCancel through
     * their default arms.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, because execute casts it; kind 1 clears it on cancel.
     */
    public Object payload;
    /**
     * Kinds 0, 2 and 3 store an AsyncApiCall here, and kind 1 stores whatever fetchExtractPatterns
     * returns, which onCancel casts to ApiCall.
     */
    public Callback call;

    public UpdateTask(Context context)
    {
        this.kind = 1;
        this.payload = context;
    }

    public UpdateTask(String payload)
    {
        this.kind = 0;
        this.payload = payload;
    }

    public UpdateTask(UpdateScoutResumePublishingSettingsRequest payload)
    {
        this.kind = 3;
        this.payload = payload;
    }

    public UpdateTask(UpdateMailPermissionRequest payload)
    {
        this.kind = 2;
        this.payload = payload;
    }

    @Override
    public final void onCancel()
    {
        switch (this.kind) {
            case 0:
                LoaderUtils.cancelRequest((AsyncApiCall) this.call);
                this.call = null;
                break;
            case 1:
                // Dropping the Context means a later execute of this task finds payload null and
                // fails with ApiErrorType.OTHER without sending a request.
                this.payload = null;
                LoaderUtils.cancelApiRequest((ApiCall) this.call);
                this.call = null;
                break;
            case 2:
                LoaderUtils.cancelRequest((AsyncApiCall) this.call);
                this.call = null;
                break;
            default:
                LoaderUtils.cancelRequest((AsyncApiCall) this.call);
                this.call = null;
                break;
        }
    }

    @Override
    public final void execute(Function0 action, Function0 action2, Function0 action3)
    {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(action, "doNext");
                String str = (String) this.payload;
                // Branch 2 makes onSuccess2 expect a MailPermissionResponse and makes onError fill
                // this UpdateTask.
                ApiResultHandler request = new ApiResultHandler(this, action, action2, action3, 2);
                // A null token throws here, before any request is sent.
                Intrinsics.checkNotNullParameter(str, "accessToken");
                String MAIL_PERMISSION = ApiConstants.MAIL_PERMISSION;
                Intrinsics.checkNotNullExpressionValue(MAIL_PERMISSION, "MAIL_PERMISSION");
                AsyncApiCall call2 = AppUrlUtil.request(MAIL_PERMISSION, new AccessTokenJson(str), new SetUpNameParser(3));
                call2.enqueue(request);
                this.call = call2;
                break;
            case 1:
                Intrinsics.checkNotNullParameter(action, "doNext");
                // A null Context, such as after onCancel cleared it, fails the same way as an
                // empty token, through runStep with action3 and then action.
                if (((Context) this.payload) == null) {
                    this.errorKind = ApiErrorType.OTHER;
                    this.error = null;
                    runStep(action, action3);
                    break;
                } else {
                    String token = "";
                    MemberDto member = new MemberRepository((Context) this.payload).getMember();
                    if (member != null) {
                        String str2 = member.token;
                        if (str2 != null) {
                            token = str2;
                        }
                    }
                    // Same empty-token rule as EldeRaTask: missing member or null token
                    // fails without a request.
                    if (TextUtils.isEmpty(token)) {
                        this.errorKind = ApiErrorType.OTHER;
                        this.error = null;
                        runStep(action, action3);
                        break;
                    } else {
                        // Reuses branch 2 like kind 0. Which type is stored depends on which
                        // callback the call uses: onSuccess casts to
                        // OfferMessageUnreadCountResponse, and onSuccess2 casts to
                        // MailPermissionResponse.
                        this.call = ApiRequests.fetchExtractPatterns((Context) this.payload, token, new ApiResultHandler(this, action, action2, action3, 2));
                        break;
                    }
                }
            case 2:
                Intrinsics.checkNotNullParameter(action, "doNext");
                UpdateMailPermissionRequest request2 = (UpdateMailPermissionRequest) this.payload;
                // Branch 5 sends a success through handleUnitResponse, so this endpoint's response
                // must arrive as a Unit, which is then stored as result.
                ApiResultHandler request3 = new ApiResultHandler(this, action, action2, action3, 5);
                Intrinsics.checkNotNullParameter(request2, "request");
                String UPDATE_MAIL_PERMISSION = ApiConstants.UPDATE_MAIL_PERMISSION;
                Intrinsics.checkNotNullExpressionValue(UPDATE_MAIL_PERMISSION, "UPDATE_MAIL_PERMISSION");
                AsyncApiCall call3 = AppUrlUtil.request(UPDATE_MAIL_PERMISSION, request2, new SetUpNameParser(2));
                call3.enqueue(request3);
                this.call = call3;
                break;
            default:
                Intrinsics.checkNotNullParameter(action, "doNext");
                UpdateScoutResumePublishingSettingsRequest request4 = (UpdateScoutResumePublishingSettingsRequest) this.payload;
                // Branch 7 reaches the default arms of ApiResultHandler, which also route a
                // success through handleUnitResponse.
                ApiResultHandler request5 = new ApiResultHandler(this, action, action2, action3, 7);
                Intrinsics.checkNotNullParameter(request4, "request");
                String UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS = ApiConstants.UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS;
                Intrinsics.checkNotNullExpressionValue(UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS, "UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS");
                AsyncApiCall call4 = AppUrlUtil.request(UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS, request4, new SetUpNameParser(2));
                call4.enqueue(request5);
                this.call = call4;
                break;
        }
    }
}
