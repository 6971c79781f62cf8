/*
 * Declares an empty marker interface with no methods.
 */
package jp.co.solnevan.rikunabinext.util.log;

public interface SCEvent {}
