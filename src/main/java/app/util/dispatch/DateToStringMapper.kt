package app.util.dispatch

import app.dynamite.LoaderUtils
import java.util.Date

class DateToStringMapper : (Long) -> Number {

    companion object {
        @JvmField
        val INSTANCE = DateToStringMapper()
    }

    /** The days elapsed since the given epoch milliseconds. */
    override fun invoke(p1: Long): Number {
        return LoaderUtils.daysSince(Date(p1))
    }
}
