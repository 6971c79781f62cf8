/*
 * Contract that turns a raw response string into a parsed object.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

public interface ResponseParser {
    Object parse(String response);
}
