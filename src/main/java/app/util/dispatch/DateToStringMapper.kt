package app.util.dispatch

import app.dynamite.LoaderUtils
import java.util.Date

class DateToStringMapper : (Any) -> Any {

    companion object {
        @JvmField
        val INSTANCE = DateToStringMapper()
    }

    override fun invoke(p1: Any): Any {
        // Input must be a Number of epoch milliseconds, otherwise this throws ClassCastException.
        return LoaderUtils.daysSince(Date((p1 as Number).toLong()))
    }
}
