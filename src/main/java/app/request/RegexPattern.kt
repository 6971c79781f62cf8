package app.request

import java.util.regex.Pattern

/**
 * A compiled regular expression; matches tests the whole input against it.
 */
class RegexPattern(pattern: String) {

    private val nativePattern: Pattern = Pattern.compile(pattern)

    fun matches(input: CharSequence): Boolean = nativePattern.matcher(input).matches()
}
