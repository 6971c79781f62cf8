/*
 * Maps each of thirteen shared instances, told apart only by the index they are built with, to one
 * URL-related value that invoke returns: a set from getPatterns, one RegexPattern from getPattern,
 * or a fixed API host string. The companion exposes the instances as static fields, so callers
 * read a field and call it like a zero-argument function. invoke is the dispatcher, and
 * getPatterns and getPattern pick their branch from the same index. An index therefore has to be
 * routed by invoke to the method that holds a branch for it.
 */
package app.config.patterns

import app.request.RegexPattern
import kotlin.jvm.internal.Lambda

/**
 * index is fixed at construction and selects every result. Indexes outside 0 to 12 still produce a
 * value, because invoke and both lookup methods end in else branches.
 */
class UrlPatternConfig(val index: Int) : Lambda<Any>(0), () -> Any {

    companion object {
        @JvmField
        val handledPageTypes = UrlPatternConfig(0)

        @JvmField
        val routePathMatcher = UrlPatternConfig(1)

        @JvmField
        val altRoutePathMatcher = UrlPatternConfig(2)

        @JvmField
        val primaryHost = UrlPatternConfig(3)

        @JvmField
        val externalHostPatterns = UrlPatternConfig(4)

        @JvmField
        val browserUrlPatterns = UrlPatternConfig(5)

        @JvmField
        val internalPathPatterns = UrlPatternConfig(6)

        @JvmField
        val blockedUrlPatterns = UrlPatternConfig(7)

        @JvmField
        val externalUrlPatterns = UrlPatternConfig(8)

        @JvmField
        val appLinkPatterns = UrlPatternConfig(9)

        @JvmField
        val exemptUrlPatterns = UrlPatternConfig(10)

        @JvmField
        val mainSitePatterns = UrlPatternConfig(11)

        @JvmField
        val fallbackPatterns = UrlPatternConfig(12)
    }


    /**
     * Index 0 gives page classes rather than regexes, which is why the element type is Any.
     * Indexes without their own branch, such as 12 (fallbackPatterns), fall to the else set.
     */
    fun getPatterns(): Set<Any> {
        return when (index) {
            // For example, invoking handledPageTypes (index 0) yields these seven Class objects.
            0 -> setOf(QuarovexPage::class.java, SettingsPageType::class.java, ExaminationPage::class.java, ViewedPage::class.java, DraftsPage::class.java, EntriesPage::class.java, AppUri::class.java)

            4 -> setOf(
                    RegexPattern(".*(member_agreement).*"),
                    RegexPattern(".*(help\\.next\\.jobsite\\.example).*")
            )

            5 -> setOf(
                    RegexPattern("(https://www\\.careers\\.example/info/kiyaku\\.html).*"),
                    RegexPattern("(https://cdn.p.corp.example/terms/cap-t-1001/index.html).*"),
                    RegexPattern("(https://cdn.p.corp.example/terms/rnn-t-1001/index.html).*"),
                    RegexPattern("(https://cdn.p.corp.example/terms/cmn-t-1001/index.html).*"),
                    RegexPattern("(https://cdn.p.corp.example/terms/rag-t-1003/index.html).*"),
                    RegexPattern("(https://www.corp.example/privacy/notice/210201_pppc.html).*"),
                    RegexPattern("(https://cdn.p.corp.example/terms/rsm-t-1001/index.html).*")
            )

            6 -> setOf(
                    RegexPattern(".*(/mbr_guid/).*"),
                    RegexPattern(".*/cp_s12000\\.jsp$"),
                    RegexPattern(".*(/cf_s12000\\.jsp).*"),
                    RegexPattern(".*(point.*corp\\.example/accountid/sp/)"),
                    RegexPattern(".*(/member/remind/).*"),
                    RegexPattern(".*(/terms/).*"),
                    RegexPattern(".*(help\\.point\\.corp\\.example/)"),
                    RegexPattern(".*(/policy/).*"),
                    RegexPattern(".*(/pwchange/).*")
            )

            8 -> setOf(
                    RegexPattern("(https://point.corp.example).*"),
                    RegexPattern("(http://utph\\.rnn\\.dev\\.example).*"),
                    RegexPattern("(https://devz-point\\.apf\\.dev\\.example).*")
            )

            // The member_agreement regex appears twice here, as do entries in index 11 and in the
            // else set; whether setOf keeps one copy depends on how RegexPattern defines equality.
            9 -> setOf(
                    RegexPattern(".*(/rnc/contents/help/member_agreement\\.html).*"),
                    RegexPattern(".*(/rnc/contents/help/scout_resume\\.html).*"),
                    RegexPattern(".*(/rnc/docs/cp_s00914\\.jsp).*"),
                    RegexPattern(".*(/rnc/contents/help/qa/mail_fumei\\.html).*"),
                    RegexPattern(".*(/rnc/contents/help/member_agreement\\.html).*"),
                    RegexPattern(".*(/rnc/contents/help/privacy_policy\\.html).*"),
                    RegexPattern(".*(/terms/dentsuho/index\\.html).*")
            )

            11 -> setOf(
                    RegexPattern(".*(/rnc/docs/cf_s12000\\.jsp).*"),
                    RegexPattern(".*(cf_s05285).*"),
                    RegexPattern(".*(/cf_s00010).*"),
                    RegexPattern("^(https://next.jobsite.example)/?$"),
                    RegexPattern("^(https://next.jobsite.example)/?$")
            )

            else -> setOf(
                    RegexPattern(".*(next.jobsite.example).*"),
                    RegexPattern(".*(next.jobsite.example).*"),
                    RegexPattern(".*(partner\\.example).*")
            )
        }
    }

    /**
     * Indexes 1, 2 and 7 have their own branches here. Every other index, which through invoke
     * means exemptUrlPatterns (10), gets the memInfoMustAdd pattern.
     */
    fun getPattern(): RegexPattern {
        return when (index) {
            1 -> RegexPattern("/company/cmi.*/nx1_rq.*")

            2 -> RegexPattern(".*/viewjob/jk.*")

            7 -> RegexPattern(".*point.*corp\\.example.*")

            else -> RegexPattern(".*/member/memInfoMustAdd/.*")
        }
    }

    // The index picks whether this instance supplies a pattern set, a single pattern or the API host.
    override fun invoke(): Any {
        // Indexes 1, 2, 7 and 10 go to getPattern, index 3 returns a string without calling either
        // method, and all others go to getPatterns.
        return when (index) {

            0 -> getPatterns()
            1 -> getPattern()
            2 -> getPattern()
            // primaryHost is the only instance whose result is a String rather than a pattern or a
            // set.
            3 -> "api.next.jobsite.example"
            4 -> getPatterns()
            5 -> getPatterns()
            6 -> getPatterns()
            7 -> getPattern()
            8 -> getPatterns()
            9 -> getPatterns()
            // exemptUrlPatterns gets a single pattern, not a set, because getPattern's else branch
            // covers index 10.
            10 -> getPattern()
            11 -> getPatterns()
            12 -> getPatterns()
            else -> getPatterns()
        }
    }
}
