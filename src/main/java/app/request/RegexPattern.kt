package app.request

import java.util.regex.Pattern

/**
 * A compiled regular expression; matches tests the whole input against it, find looks for the
 * first match from startIndex on.
 */
class RegexPattern(pattern: String) {

    private val nativePattern: Pattern = Pattern.compile(pattern)

    fun matches(input: CharSequence): Boolean = nativePattern.matcher(input).matches()

    /** The first match at or after startIndex, or null when there is none. */
    fun find(input: CharSequence, startIndex: Int): RegexMatchResult? {
        val matcher = nativePattern.matcher(input)
        return if (matcher.find(startIndex)) RegexMatchResult(matcher) else null
    }

    /** Input with every match replaced by replacement (where \\ and $ escape as in Matcher). */
    fun replace(replacement: String, input: CharSequence): String =
        nativePattern.matcher(input).replaceAll(replacement)
}
