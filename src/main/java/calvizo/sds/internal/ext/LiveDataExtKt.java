/*
 * Builds a NonNullMediatorLiveData that mirrors a source LiveData but drops null emissions.
 * Observers therefore see only non-null values, and keep the last non-null one when the source
 * turns null.
 */
package calvizo.sds.internal.ext;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public abstract class LiveDataExtKt {

    @NonNull
    public static final <T> NonNullMediatorLiveData<T> nonNull(@NonNull final LiveData<T> $this$nonNull) {
        final NonNullMediatorLiveData<T> liveData = new NonNullMediatorLiveData<>();
        // The mediator observes the source only while it has active observers, so values are
        // forwarded from then on.
        liveData.addSource($this$nonNull, value -> {
            if (value != null) {
                liveData.setValue(value);
            }
        });
        return liveData;
    }

    /**
     * The nonNull source observer: passes a value on to liveData unless it is null.
     */
    public static final void a(@NonNull final NonNullMediatorLiveData liveData, final Object value) {
        if (value != null) {
            liveData.setValue(value);
        }
    }
}
