/*
 * Holds one GetKodawariAttention instance in a static field shared across the process.
 */
package jp.co.solnevan.rikunabinext.data.store.mp;

import jp.co.solnevan.rikunabinext.util.chain.api.GetKodawariAttention;

public final class KodawariAttentionDataStore {

    public static final GetKodawariAttention kodawariAttention = new GetKodawariAttention();
}
