package app.util.sequence;

/**
 * A sequence that other sequences are built from (mapped, flattened).
 */
public interface SequenceSource extends Sequence {
}
