/*
 * Returns each line unchanged, and INSTANCE is a shared copy for reuse.
 */
package app.request

class LineMapper : (String) -> String {

    companion object {
        @JvmField
        val INSTANCE = LineMapper()
    }

    override fun invoke(line: String): String {
        return line
    }
}
