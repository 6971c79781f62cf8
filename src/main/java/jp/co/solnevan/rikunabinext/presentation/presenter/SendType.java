/*
 * Two states, SENT and NOT_SEND, with no fields or behaviour attached.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

public enum SendType {
    SENT, NOT_SEND
}
