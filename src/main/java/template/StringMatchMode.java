/*
 * Enum of two string matching modes, DEFAULT and CASE_INSENSITIVE.
 */
package template;

public enum StringMatchMode {
    DEFAULT,
    CASE_INSENSITIVE;

    StringMatchMode() {
    }
}
