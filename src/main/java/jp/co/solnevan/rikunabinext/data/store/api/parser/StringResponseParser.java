package jp.co.solnevan.rikunabinext.data.store.api.parser;

/**
 * Turns the body text of a successful response into its result. AsyncApiCall hands the result to its listener's
 * onSuccess2.
 */
public interface StringResponseParser {
    Object parse2(String body);
}
