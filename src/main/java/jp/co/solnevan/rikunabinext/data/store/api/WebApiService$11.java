/*
 * Deserializes the response body with Gson into a list of Feature and removes null entries before
 * returning it.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature;

import okhttp3.Response;

public final class WebApiService$11
        implements ApiTask.Parser<List<Feature>> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public List<Feature> parse(Response response, int err) {
        String responseBodyString;
        try {
            responseBodyString = response
                    .body()
                    .string();
        } catch (Exception e) {
            // Any Exception from reading the body becomes code -3, not only an IOException.
            throw new ApiTaskException(-3, e);
        }
        List<Feature> featureList = new Gson()
                .fromJson(responseBodyString, new WebApiService$11$1(this).getType());
        // Gson returns null for an empty body, so the result may be null. Otherwise every null
        // element is removed: for example, a, null, b becomes a, b.
        if (featureList != null) {
            featureList.removeAll(Collections.singleton(null));
        }
        return featureList;
    }
}
