package app.log;

/**
 * The logcat sink that Logger.sinks starts with; Logger.log writes each event to logcat once per
 * sink.
 */
public final class LogcatWriter {
}
