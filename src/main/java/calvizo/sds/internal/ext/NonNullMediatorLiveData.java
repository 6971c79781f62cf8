package calvizo.sds.internal.ext;

import androidx.lifecycle.MediatorLiveData;

/**
 * A MediatorLiveData that LiveDataExtKt.nonNull fills with only the non-null values of its source.
 */
public class NonNullMediatorLiveData<T> extends MediatorLiveData<T> {
}
