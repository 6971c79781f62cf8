package app.measurement

/**
 * The result a BackgroundTask loader hands over once its work is done.
 */
class MeasurementPayload(@JvmField val data: Any?)
