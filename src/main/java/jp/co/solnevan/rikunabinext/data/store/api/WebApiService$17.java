/*
 * Converts the response body into a HomeListDialogConditionsDto. The condition key fixed at
 * construction is passed as the first argument of HomeListDialogConditionsDto.fromJson.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeListDialogConditionsDto;

import okhttp3.Response;

public final class WebApiService$17
        implements ApiTask.Parser<HomeListDialogConditionsDto> {
    public WebApiService$17(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    /**
     * Set once in the constructor and reused by every parse call on this instance.
     */
    public final String conditionKey;

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public HomeListDialogConditionsDto parse(Response response, int err) {
        try {
            final String json = response.body().string();
            return HomeListDialogConditionsDto.fromJson(conditionKey, json);
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        } catch (AssertionError e) {
            throw new ApiTaskException(-3, new RNNRuntimeException("No response..."));
        }
    }
}
