/*
 * Enumerates four constants; NONE is declared first, so its ordinal is zero.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick;

public enum CategoryType {
    NONE,

    LARGE,

    MIDDLE,

    SMALL,
}
