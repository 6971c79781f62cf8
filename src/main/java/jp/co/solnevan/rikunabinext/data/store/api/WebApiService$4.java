/*
 * Authorized JSON parser that turns the received JSONObject back into text and returns the result
 * of MessageThreadDetailDto.fromJson on it.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0126.MessageThreadDetailDto;
import jp.co.solnevan.rikunabinext.data.store.api.parser.BaseAuthorizedWebApiParser;

import org.json.JSONObject;

public final class WebApiService$4
        extends BaseAuthorizedWebApiParser<MessageThreadDetailDto> {

    public WebApiService$4(Context context) {
        super(context);
    }

    @Override
    public Object parseJson(JSONObject json) {
        return MessageThreadDetailDto.fromJson(json.toString());
    }
}
