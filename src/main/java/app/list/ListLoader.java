/*
 * Runs a query in the background and publishes the resulting list to the shared CacheStore.
 * doInBackground produces the list from the given QueryParams. deliverResult then stores it in
 * CacheStore.items and clears CacheStore.pending, but only while resultCallback is set. reset
 * clears that callback.
 */
package app.list;

import app.account.ResultCallback;
import app.notify.BackgroundTask;
import app.query.QueryParams;
import app.resume.sync.CacheStore;
import app.util.CollectionUtils;

import com.bumptech.glide.c_2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListLoader extends BackgroundTask {
    public ResultCallback resultCallback;

    @Override
    public final Object doInBackground(Object object) {
        QueryParams params = (QueryParams) object;
        // With null params the query is skipped and this empty list is returned. deliverResult
        // treats it as a cleared result, unlike a failed query.
        List results = CollectionsKt.emptyList();
        if (params != null) {
            try {
                return c_2.K(params);
            } catch (final Throwable th) {
                return null;
            }
        }
        return results;
    }

    @Override
    public final void reset() {
        this.resultCallback = null;
    }

    @Override
    public final void deliverResult(Object object) {
        List results = (List) object;
        if (this.resultCallback != null) {
            // A null result (failed query) keeps the cached items; an empty result clears them.
            if (results == null) {
            } else if (results.isEmpty()) {
                CacheStore.items = null;
                for (Object cb : CacheStore.listeners.values()) {
                    CollectionUtils.process(cb);
                    throw null;
                }
            } else {
                CacheStore.items = results;
                for (Object cb : CacheStore.listeners.values()) {
                    CollectionUtils.process(cb);
                    throw null;
                }
            }
            CacheStore.pending = null;
        }
        // Cleared after every delivery, so a later result with no new callback leaves CacheStore
        // untouched.
        resultCallback = null;
    }
}
