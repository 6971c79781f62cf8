/*
 * Wraps an activity-result callback so that the activity is always marked to skip its next resume,
 * and throws away whatever the wrapped callback returns.
 */
package app.activity.result

import androidx.activity.result.ActivityResult
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity

/**
 * Sets the activity's flag, then passes the result on to the callback.
 */
internal class ResultCallbackWrapper(
    private val activity: CommonFragmentActivity,
    private val callback: (ActivityResult) -> Any?,
    private val mode: Int,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Mode 0 and every other mode take the same steps, so the mode value does not change the
        // outcome.
        when (mode) {
            0 -> {
                // The flag is set before the callback runs, so the callback already sees it as
                // true.
                activity.skipNextResume = true
                callback.invoke(result)
            }

            else -> {
                activity.skipNextResume = true
                callback.invoke(result)
            }
        }
    }
}
