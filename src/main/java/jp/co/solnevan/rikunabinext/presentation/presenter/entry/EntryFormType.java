/*
 * Enumerates three entry form kinds: NONE, OLD and ONEONE.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.entry;

public enum  EntryFormType {
    NONE,
    OLD,
    ONEONE;
}
