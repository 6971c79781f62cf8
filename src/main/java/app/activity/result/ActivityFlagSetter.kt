/*
 * Acts as an activity-result callback that ignores the result and only sets the activity's
 * skipNextResume flag to true.
 */
package app.activity.result

import androidx.activity.result.ActivityResult
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity

internal class ActivityFlagSetter(
    private val activity: CommonFragmentActivity,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        activity.skipNextResume = true
    }
}
