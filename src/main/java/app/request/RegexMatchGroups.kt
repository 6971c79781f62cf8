package app.request

/**
 * The texts of a match's groups: index 0 is the whole match, then each group in order; a group
 * that took part in no match reads as "".
 */
class RegexMatchGroups(private val match: RegexMatchResult) : AbstractList<String>() {

    override val size: Int
        get() = match.matcher.groupCount() + 1

    override fun get(index: Int): String = match.matcher.group(index) ?: ""
}
