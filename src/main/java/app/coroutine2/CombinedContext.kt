/*
 * Holds one element and the context to its left, forming a chain whose innermost left is a plain
 * element. Lookup, removal, folding and equality all walk that chain. get checks each node's
 * element from the outermost node inward. fold runs on the left side first, so operations see
 * elements from innermost to outermost. minusKey rebuilds only the part of the chain that changed,
 * and plus hands each added element to ContextFolder.contextFolder.
 */
package app.coroutine2

import java.io.Serializable

class CombinedContext(
    private val element: Element,
    private val left: CoroutineContext,
) : CoroutineContext, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val combined = other as? CombinedContext ?: return false

        // Both chains must have the same length before their elements are compared.
        var otherSize = 2
        var current: CombinedContext = combined
        while (true) {
            current = current.left as? CombinedContext ?: break
            otherSize++
        }

        // The count starts at 2 because a node holds its own element and at least one more on its
        // left, and each further CombinedContext adds one; three nested nodes give 4.
        var thisSize = 2
        var next: CombinedContext = this
        while (true) {
            next = next.left as? CombinedContext ?: break
            thisSize++
        }

        if (thisSize == otherSize) {
            var node = this
            while (true) {
                val item = node.element
                // With equal sizes, finding every element of this chain under its key in the other
                // chain means both hold the same elements in any order.
                if (combined.get(item.key) != item) return false
                when (val leftContext = node.left) {
                    is CombinedContext -> {
                        node = leftContext
                    }
                    else -> {
                        // The innermost left is a single element, checked the same way to end the
                        // walk.
                        val last = leftContext as Element
                        return combined.get(last.key) == last
                    }
                }
            }
        }
        return false
    }

    /**
     * The left side is folded first and operation is applied to this node's element last, so the
     * innermost element is combined first.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fold(initial: Any?, operation: Function2<*, *, *>): Any? =
        (operation as Function2<Any?, Any?, Any?>).invoke(left.fold(initial, operation), element)

    override fun get(key: Key): Element? {
        var next: CombinedContext = this
        while (true) {
            next.element.get(key)?.let { return it }
            val leftNext = next.left
            if (leftNext is CombinedContext) {
                next = leftNext
            } else {
                return leftNext.get(key)
            }
        }
    }

    override fun hashCode(): Int {
        val leftHash = left.hashCode()
        val elementHash = element.hashCode()
        // The recursive left hash makes this the sum of all element hashes, which does not depend
        // on order, as equals does not.
        return elementHash + leftHash
    }

    override fun minusKey(key: Key): CoroutineContext {
        val found = element.get(key)
        return when {
            // Removing this node's element leaves just the left side.
            found != null -> left
            else -> {
                val reduced = left.minusKey(key)
                when {
                    // If nothing was removed on the left, the same node is returned; if the left
                    // became empty, only this element remains.
                    reduced === left -> this
                    reduced === EmptyContext.INSTANCE -> element
                    else -> CombinedContext(element, reduced)
                }
            }
        }
    }

    // Adding the empty context changes nothing; otherwise each element of context is folded in.
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext.INSTANCE) this else context.fold(this, ContextFolder.contextFolder) as CoroutineContext

    /**
     * A chain with A innermost and B outer prints as "[A, B]".
     */
    override fun toString(): String = "[" + (fold("", ContextFolder.stringFolder) as String) + "]"
}
