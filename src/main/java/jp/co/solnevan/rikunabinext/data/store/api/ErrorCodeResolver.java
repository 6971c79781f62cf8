/*
 * Maps a server Error to one entry of a caller-supplied table. It collects the code of every error
 * detail and returns the first entry whose code set shares at least one code, or else the given
 * default. Table order sets the priority when several entries match.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import jp.co.solnevan.rikunabinext.data.entity.api.Error;

import app.util.CollectionUtils;
import app.util.CollectionUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorCodeResolver {
    /** Returns the first entry whose codes share an error code with the given error, else the fallback. */
    public static final ErrorCodeSet resolveError(ErrorCodeSet[] badRequests, Error error, ErrorCodeSet fallback) {
        ErrorCodeSet errorCodeSet;
        Intrinsics.checkNotNullParameter(badRequests, "badRequests");
        Intrinsics.checkNotNullParameter(fallback, "default");
        ErrorCodeSet matched = null;
        // A null error skips matching and goes straight to the fallback.
        if (error != null) {
            Iterable<Error.ErrorDetail> details = error.getError();
            ArrayList errorCodes = new ArrayList(CollectionUtils.collectionSizeOrDefault(details));
            for (Error.ErrorDetail errorDetail : details) {
                errorCodes.add(errorDetail.getErrorCode());
            }
            int i = 0;
            int length = badRequests.length;
            while (true) {
                if (i >= length) {
                    // No entry matched, so null here leads to the fallback.
                    errorCodeSet = null;
                    break;
                }
                errorCodeSet = badRequests[i];
                Set<String> codeSet = errorCodeSet.getCodeSet();
                Intrinsics.checkNotNullParameter(codeSet, "other");
                Collection commonCodes = CollectionUtilsKt.toMutableCollection(errorCodes);
                // retainAll keeps only the codes in this entry's set; for example, codes [E1, E2]
                // against {E2} leave [E2], which counts as a match.
                commonCodes.retainAll(codeSet);
                if (!commonCodes.isEmpty()) {
                    break;
                }
                i++;
            }
            matched = errorCodeSet;
        }
        return matched != null ? matched : fallback;
    }
}
