/*
 * Mutable holder for a parent and a child version, both 0 by default.
 */
package jp.co.prilelor.ridsso.account;

public class RSOParentChildVersion {
    public int parentVersion;
    public int childVersion;
}
