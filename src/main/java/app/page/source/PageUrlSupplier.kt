/*
 * Supplies a new RegexPattern built from cp_i060[23]0.jsp on each call.
 */
package app.page.source

import app.request.RegexPattern
import kotlin.jvm.internal.Lambda

object PageUrlSupplier : Lambda<RegexPattern>(0), () -> RegexPattern {
    override fun invoke(): RegexPattern = RegexPattern("cp_i060[23]0.jsp")
}
