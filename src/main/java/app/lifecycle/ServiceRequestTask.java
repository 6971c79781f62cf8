/*
 * Posts authorization-code parameters as a form request to ApiConstants.TOKEN_URL, parsing the
 * reply with ApiJsonParser. The outcome goes through an ApiResultHandler on branch 0, whose
 * onSuccess arm stores the value as an AccessToken. Unlike the token-based tasks, it checks
 * nothing locally and always sends the request, keeping the ApiCall so onCancel can cancel it.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.auth2.AuthorizationCodeParams;
import app.dynamite.LoaderUtils;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiJsonParser;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;

import param.ParamProvider;

public final class ServiceRequestTask extends TaskBase
{
    public final Context context;
    public final ParamProvider params;
    /**
     * Null until execute runs, and null again after onCancel.
     */
    public ApiCall request;

    /**
     * The authorization code parameters are kept as a plain ParamProvider and posted unchanged.
     */
    public ServiceRequestTask(Context context, AuthorizationCodeParams params)
    {
        this.context = context;
        this.params = params;
    }

    @Override
    public final void onCancel()
    {
        LoaderUtils.cancelApiRequest(this.request);
        this.request = null;
    }

    @Override
    public final void execute(Function0 action, Function0 action2, Function0 action3)
    {
        Intrinsics.checkNotNullParameter(action, "doNext");
        ApiResultHandler listener = new ApiResultHandler(this, action, action2, action3, 0);
        ThreadLocal local = ApiRequests.requestName;
        ApiCall request = ApiRequests.buildFormRequest(ApiConstants.TOKEN_URL, this.params, new ApiJsonParser(this.context, 6));
        request.execute(listener);
        this.request = request;
    }
}
