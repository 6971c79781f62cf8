/*
 * Common type for event enums; getValue gives the name string that track checks.
 */
package app.tracking;

public interface EventName {
    String getValue();
}
