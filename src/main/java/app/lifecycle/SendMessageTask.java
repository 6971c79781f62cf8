/*
 * Builds a GET request for the input-template URL and starts it with an ApiResultHandler tied to
 * this task's three step callbacks. The started call is kept in call so that onCancel can cancel
 * it and drop the reference. Unlike the token-based tasks, there is no early OTHER path: every
 * execute issues a request.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;

import app.dynamite.LoaderUtils;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.ResponseParser;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService$13;

import okhttp3.Response;

/**
 * Loads the message input templates (a SendMessageInputTemplateDto result). The request needs no
 * context or token; ApiResultHandler branch 6 stores the result or reports OTHER.
 */
public final class SendMessageTask extends TaskBase
{
    public ApiCall call;

    @Override
    public final void onCancel()
    {
        LoaderUtils.cancelApiRequest(this.call);
        this.call = null;
    }

    @Override
    public final void execute(Function0 action, Function0 action2, Function0 action3)
    {
        ApiResultHandler listener = new ApiResultHandler(this, action, action2, action3, 6);
        final WebApiService$13 templateParser = new WebApiService$13();
        // The template parser is wrapped in an anonymous ResponseParser that forwards both
        // getErrorCode and parse to it unchanged.
        ApiCall activeCall = ApiRequests.buildGetRequest(WebApiConstants.URLS.SEND_MESSAGE_INPUT_TEMPLATE_URL, new ResponseParser() {
            @Override
            public int getErrorCode() {
                return templateParser.getErrorCode();
            }

            @Override
            public Object parse(Response response, int statusCode) {
                return templateParser.parse(response, statusCode);
            }
        });
        activeCall.execute(listener);
        // The call is stored only after it has been started, so an onCancel that runs before this
        // line does not reach this request.
        this.call = activeCall;
    }
}
