/*
 * Marks the kind of Provider that DoubleCheckProvider.of accepts for memoizing.
 */
package provider;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {}
