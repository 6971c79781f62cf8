package app.util.sequence;

/**
 * A lazily iterated sequence of values; each iterator() call starts over.
 */
public interface Sequence extends kotlin.sequences.Sequence<Object> {
}
