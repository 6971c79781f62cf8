/*
 * Public final class with no fields, constructors or methods.
 */
package jp.co.solnevan.rikunabinext.util;

public final class UiUtil$1 {
}
