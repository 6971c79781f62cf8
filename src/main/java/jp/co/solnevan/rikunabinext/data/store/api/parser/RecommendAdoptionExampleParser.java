/*
 * Turns an HTTP response for recommended adoption examples into a RecommendAdoptionExampleResponse
 * using Gson. parse checks the status first: a 503 or a 400 records a code in errorCode and throws
 * ApiTaskException. Any other status has its body text deserialized with adapters for Date and
 * Boolean fields. parseJson returns null, so the result comes only from parse.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0650.RecommendAdoptionExampleResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

import okhttp3.Response;

import org.json.JSONObject;

public class RecommendAdoptionExampleParser extends BaseAuthorizedWebApiParser<RecommendAdoptionExampleResponse> {
    /**
     * Holds the last error code raised by parse. parse sets it only on 503 or 400 and never resets
     * it, so a later successful call on the same instance still reports the earlier code.
     */
    public int errorCode = 0;

    public RecommendAdoptionExampleParser(Context context) {
        super(context);
    }

    @Override
    public int getErrorCode() {
		return errorCode;
	}

	@Override
    public RecommendAdoptionExampleResponse parse(Response response, final int statusCode) {
        //503エラーは専用のエラーコードで処理
        if ( 503 == statusCode ) {
            // Set before throwing so that getErrorCode reports 2000 alongside the exception's own
            // code.
            errorCode = 2000;
            throw new ApiTaskException(2000, null);
        }

        String responseText = null;
        try {
            // The body is read before the 400 check, so a read failure on a 400 response is
            // reported as -3 rather than -2002.
            responseText = response.body().string();
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        }
        RecommendAdoptionExampleResponse result;
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        builder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        if ( 400 == statusCode ) {
            errorCode = -2002;
            throw new ApiTaskException(-2002, null);
        }
        // The body is deserialized after the 400 check. Gson errors here are not converted to
        // ApiTaskException.
        result = builder.create().fromJson(responseText, RecommendAdoptionExampleResponse.class);
        return result;
    }

    @Override
    public Object parseJson(JSONObject responseJson) {
        return null;
    }

    /**
     * for Boolean.
     */
    @Deprecated
    public static class BooleanDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A value of 1 maps to true and any other number maps to false. A non-numeric element
            // makes getAsInt throw.
            return json.getAsInt() == 1;
        }
    }

    /**
     * for Date.
     */
    public static class DateDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String value = json.getAsString();
            // An empty string yields a null field instead of a parse error.
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            try {
                // Tries the date-time pattern first and falls back to the date-only pattern. If
                // both fail, the second ParseException is wrapped with code -3.
                return DateFormatUtil.parseDate2("yyyy/MM/dd HH:mm:ss", value);
            } catch (ParseException e) {
                try {
                    return DateFormatUtil.parseDate2("yyyy/MM/dd", value);
                } catch (ParseException e1) {
                    throw new ApiTaskException(-3, e1);
                }
            }
        }
    }
}
