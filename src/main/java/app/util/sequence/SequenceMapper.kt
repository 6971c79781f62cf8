/*
 * Maps by type: type 0 turns a Sequence into its iterator, and any other type returns the argument
 * unchanged. The two shared instances cover both cases.
 */
package app.util.sequence

class SequenceMapper(type: Int) : (Any) -> Any {

    val type = type

    companion object {
        @JvmField
        val IDENTITY_MAPPER = SequenceMapper(1)

        @JvmField
        val ITERATOR_MAPPER = SequenceMapper(0)
    }

    override fun invoke(p1: Any): Any {
        return when (this.type) {
            0 -> {
                return (p1 as kotlin.sequences.Sequence<Any?>).iterator()
            }

            else -> {
                return p1
            }
        }
    }
}
