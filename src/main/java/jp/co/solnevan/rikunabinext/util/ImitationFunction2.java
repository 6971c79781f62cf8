/*
 * Callback that takes two typed arguments and returns nothing.
 */
package jp.co.solnevan.rikunabinext.util;

public interface ImitationFunction2<P1, P2> {
    void invoke(P1 p1, P2 p2);
}
