/*
 * Singleton Options value that has no settings of its own.
 */
package app.auth3;

import java.util.Arrays;

import app.dispatch.Options;

import app.request.StringUtils;

public final class NullOptions implements Options {
    public static final NullOptions INSTANCE = new NullOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NullOptions)) {
            return false;
        }
        // Any other NullOptions passes the type check, and the rest of the result uses only null
        // arguments, so it is the same for every pair of instances.
        NullOptions nullOptions = (NullOptions) obj;
        nullOptions.getClass();
        return StringUtils.areEqual(null, null) && StringUtils.areEqual(null, null) && StringUtils.areEqual(null, null) && StringUtils.areEqual(null, null) && StringUtils.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is fixed, so every instance hashes to the same value.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
