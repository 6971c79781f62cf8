/*
 * Iterates lazily over values where seedFunction gives the first, nextFunction maps each value to
 * the next, and a null result ends iteration. hasNext and next each compute one value only when
 * needed.
 */
package app.util.sequence

class GeneratorIterator(val sequence: Expression) : Iterator<Any> {

    // -2: 初期値未取得, -1: 次の値を未計算, 0: 終端, 1: 次の値あり
    var nextState = -2
    var nextItem: Any? = null

    fun calcNext() {
        val nextItem = this.nextItem
        this.nextItem = if (nextState == -2) sequence.seedFunction
            .invoke() else sequence.nextFunction.invoke(nextItem!!)
        nextState = if (this.nextItem == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) {
            calcNext()
        }
        return nextState == 1
    }

    override fun next(): Any {
        if (nextState < 0) {
            calcNext()
        }
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem as Any
        // Setting the state to -1 makes the following call compute from this item, which nextItem
        // still holds.
        nextState = -1
        return result
    }
}
