package app.measurement;

/** A part of the measurement service; AccountHelper's kind 9 keeps one as its delegate. */
public interface MeasurementComponent {
}
