/*
 * Severities from least to most severe, with OFF last.
 */
package app.log;

public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    OFF;
}
