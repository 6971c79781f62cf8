/*
 * Builds one of two regexes for nx1_rq paths under /company/cmi; only the second also requires
 * view_mode_f=1.
 */
package app.tracking2

class NxRequestPatterns(private val kind: Int) : () -> Regex {
    override fun invoke(): Regex = when (kind) {
        0 -> Regex("/company/cmi.*/nx1_rq.*")
        else -> Regex(".*/company/cmi.*/nx1_rq.*?view_mode_f=1.*")
    }

    companion object {
        val defaultPattern = NxRequestPatterns(0)
        val viewModePattern = NxRequestPatterns(1)
    }
}
