/*
 * Reads the body of a pickup company response and deserializes it with Gson into a list of
 * PickupCompany, typed through WebApiService$38$1.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.mp.pickup.PickupCompany;

import okhttp3.Response;

public final class WebApiService$38
        implements ApiTask.Parser<List<PickupCompany>> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public List<PickupCompany> parse(Response response, int err) {
        String responseBodyString;
        try {
            responseBodyString = response
                                    .body()
                                    .string();
        } catch (IOException e) {
            // An IOException during the read becomes ApiTaskException code -3. JSON errors raised
            // by Gson are not caught here.
            throw new ApiTaskException(-3, e);
        }
        return new Gson()
                        .fromJson(responseBodyString, new WebApiService$38$1(this).getType());
    }
}
