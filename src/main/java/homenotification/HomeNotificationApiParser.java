/*
 * Parses an HTTP response body with Gson as a JSON array of HomeNotificationResponse.Info and
 * wraps the list in a HomeNotificationResponse. Failures are recorded in resultCode and rethrown
 * as ApiTaskException, and getErrorCode reports them.
 */
package homenotification;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import core.NullSafe;

import java.util.List;

import app.analytics3.AppLogger;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;
import jp.co.solnevan.rikunabinext.data.store.api.ResponseParser;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HomeNotificationApiParser implements ResponseParser {

    /**
     * 0 while parsing succeeds; set to -4 for a missing body and to -3 when an Exception comes out
     * of reading or parsing.
     */
    public int resultCode = 0;

    public static List parseJsonList(String str) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Info
        // objects rather than plain maps.
        return (List) new GsonBuilder().create().fromJson(str, new TypeToken<List<HomeNotificationResponse.Info>>() {}.getType());
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.ResponseParser
    public final Object parse(Response response, int i) {
        String str;
        Object result;
        Object notificationResponse;
        try {
            if (response != null) {
                ResponseBody body = response.body();
                str = body != null ? body.string() : null;
            } else {
                str = null;
            }
            if (str != null) {
                result = parseJsonList(str);
            } else {
                // The thrown ApiTaskException is caught below; if exceptionOf hands it back, the
                // -3 branch overwrites this code.
                this.resultCode = -4;
                throw new ApiTaskException();
            }
        } catch (Throwable throwable) {
            result = AppLogger.failure(throwable);
        }
        Throwable error = NullSafe.exceptionOf(result);
        if (error == null) {
            List infoList = (List) result;
            notificationResponse = new HomeNotificationResponse(infoList);
        } else {
            // Only Exceptions set -3 and rethrow; other Throwables fall through to an empty
            // HomeNotificationResponse.
            Throwable exception = error instanceof Exception ? error : null;
            if (exception != null) {
                this.resultCode = -3;
                throw new ApiTaskException();
            }
            notificationResponse = new HomeNotificationResponse();
        }
        return notificationResponse;
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.ResponseParser
    public final int getErrorCode() {
        // Any nonzero code is reported as -4, so callers see -3 and -4 alike.
        return this.resultCode != 0 ? -4 : 0;
    }
}
