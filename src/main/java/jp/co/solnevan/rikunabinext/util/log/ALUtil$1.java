/*
 * Declares an empty class with no fields or methods.
 */
package jp.co.solnevan.rikunabinext.util.log;

public class ALUtil$1 {}
