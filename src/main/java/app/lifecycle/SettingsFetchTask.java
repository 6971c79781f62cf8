/*
 * Sends a GET to ApiConstants.HOME_NOTIFICATION, parsed by HomeNotificationApiParser, and reports
 * through a branch-1 ApiResultHandler whose onSuccess arm stores a HomeNotificationResponse. It
 * needs no token or context and always sends the request, keeping the ApiCall in request so
 * onCancel can cancel it.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.dynamite.LoaderUtils;
import homenotification.HomeNotificationApiParser;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;

public final class SettingsFetchTask extends TaskBase
{
    public ApiCall request;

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
        ApiResultHandler listener = new ApiResultHandler(this, action, action2, action3, 1);
        ThreadLocal local = ApiRequests.requestName;
        ApiCall request = ApiRequests.buildGetRequest(ApiConstants.HOME_NOTIFICATION,
                new HomeNotificationApiParser());
        request.execute(listener);
        this.request = request;
    }
}
