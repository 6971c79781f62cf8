package jp.co.solnevan.rikunabinext.data.store.api;

/**
 * How an API call failed. Listeners branch on the ordinal, so the order is fixed: MAINTENANCE (0), CLIENT (1, the
 * server's error body is given), REDIRECT (2), NETWORK (3), then PARSE and OTHER.
 */
public enum ApiErrorType {
    MAINTENANCE,
    CLIENT,
    REDIRECT,
    NETWORK,
    PARSE,
    OTHER
}
