/*
 * Callback that takes one typed argument and returns nothing.
 */
package jp.co.solnevan.rikunabinext.util;

public interface ImitationFunction1<P1> {
    void invoke(P1 p1);
}
