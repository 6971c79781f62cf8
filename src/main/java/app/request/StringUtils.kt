package app.request

/**
 * Kotlin's string functions (kotlin.text) under the names that the Java code calls.
 */
object StringUtils {

    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence): Boolean = text.contains(other)

    @JvmStatic
    fun startsWith(text: String, prefix: String): Boolean = text.startsWith(prefix)

    /** Splits at each of the delimiters, keeping empty parts. */
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

    /** text without its leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    /**
     * The index of other in text from startIndex, or -1; mask is the default-argument mask of
     * Kotlin's indexOf (6: startIndex and ignoreCase left at their defaults).
     */
    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean, mask: Int): Int {
        val from = if (mask and 2 != 0) 0 else startIndex
        val ignore = if (mask and 4 != 0) false else ignoreCase
        return text.indexOf(other, from, ignore)
    }

    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    /** The part of text before the first delimiter, or all of text when there is none. */
    @JvmStatic
    fun substringBefore(text: String, delimiter: String): String = text.substringBefore(delimiter)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
