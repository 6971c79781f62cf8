/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package jp.co.solnevan.rikunabinext.util;

public class AppIndexingUtil$1 {
}
