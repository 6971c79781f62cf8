/*
 * Builds a HomeRecommendPatternEntity by passing the full response body text to its fromJson
 * method.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeRecommendPatternEntity;

import okhttp3.Response;

public final class WebApiService$16
        implements ApiTask.Parser<HomeRecommendPatternEntity> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public HomeRecommendPatternEntity parse(Response response, int err) {
        // IOException and AssertionError both become ApiTaskException code -3. For the second, a
        // new RNNRuntimeException is the cause and the AssertionError itself is not kept.
        try {
            return HomeRecommendPatternEntity.fromJson(response.body().string());
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        } catch (AssertionError e) {
            throw new ApiTaskException(-3, new RNNRuntimeException("No response..."));
        }
    }
}
