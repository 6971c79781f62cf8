package app.lifecycle;

import android.content.Context;
import android.text.TextUtils;

import kotlin.jvm.functions.Function0;

import app.dynamite.LoaderUtils;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import member.storage.MemberRepository;

/**
 * Sends the half-login session of the stored member; a success stores the UltraCDto that the
 * response headers carry as result.
 */
public final class HalfLoginTask extends TaskBase
{
    public final Context context;
    public ApiCall request;

    public HalfLoginTask(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onCancel()
    {
        LoaderUtils.cancelApiRequest(this.request);
        this.request = null;
    }

    /**
     * The token is read when the task runs, so a member stored by an earlier step of the same
     * login is used.
     */
    @Override
    public final void execute(Function0 action, Function0 action2, Function0 action3)
    {
        MemberDto member = new MemberRepository(this.context).getMember();
        String token = member == null ? null : member.token;
        // Without a token no request is made: the task ends in OTHER with no body.
        if (TextUtils.isEmpty(token)) {
            this.errorKind = ApiErrorType.OTHER;
            this.error = null;
            runStep(action, action3);
            return;
        }
        this.request = ApiRequests.fetchWithSession(this.context, token, new ApiResultHandler(this, action, action2, action3, 7));
    }
}
