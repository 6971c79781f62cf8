package app.util.sequence

/**
 * A sequence that starts with the seed and computes each next item from the previous one; a null
 * ends it.
 */
class Expression(
    val seedFunction: () -> Any?,
    val nextFunction: (Any) -> Any?,
) : kotlin.sequences.Sequence<Any> {
    override fun iterator(): Iterator<Any> = GeneratorIterator(this)
}
