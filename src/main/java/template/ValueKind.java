/*
 * Two kinds of value, FUNCTION and VARIABLE, with no fields or behaviour of their own.
 */
package template;

public enum ValueKind {
    FUNCTION,
    VARIABLE;

    ValueKind() {
    }
}
