/*
 * A callable that runs one dequeue on its EventBuffer per call, whatever its branch value.
 */
package app.analytics2

class DequeueAction (
    private val buffer: EventBuffer,
    private val branch: Int
) : () -> Unit {
        fun dequeueNext () {
            when (branch) {
                0,1,2,3 -> buffer.dequeue()
                else -> buffer.dequeue()
            }
        }

        override fun invoke() = dequeueNext()
}
