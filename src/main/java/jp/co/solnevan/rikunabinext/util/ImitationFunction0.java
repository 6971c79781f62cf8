/*
 * Callback that takes no arguments and returns nothing.
 */
package jp.co.solnevan.rikunabinext.util;

public interface ImitationFunction0 {
    void invoke();
}
