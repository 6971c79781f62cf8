/*
 * Turns an HTTP response into a list of SearchConditionSeepDto. It reads the whole body as one
 * string and hands it, together with the stored Context, to SearchConditionSeepDto.fromJson.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.mp.search.SearchConditionSeepDto;

import okhttp3.Response;

public final class SearchConditionSeepParser
        implements ApiTask.Parser<List<SearchConditionSeepDto>> {
    public SearchConditionSeepParser(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public List<SearchConditionSeepDto> parse(Response response, int err) {
        // A failed read and any AssertionError raised while reading or converting both end as
        // ApiTaskException code -3. The err argument is not consulted.
        try {
            final String json = response.body().string();
            return SearchConditionSeepDto.fromJson(context, json);
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        } catch (AssertionError e) {
            throw new ApiTaskException(-3, new RNNRuntimeException("No response..."));
        }
    }
}
