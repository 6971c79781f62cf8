package app.request

import java.util.regex.Matcher

/**
 * One match found by RegexPattern.find. groupValues is built from the match on first use, by
 * the caller.
 */
class RegexMatchResult(val matcher: Matcher) {
    @JvmField
    var groupValues: RegexMatchGroups? = null
}
