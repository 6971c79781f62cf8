/*
 * Serves as an activity-result callback that ignores the result and marks the activity to skip its
 * next resume. The mode is only read to pick a branch.
 */
package app.activity.result

import androidx.activity.result.ActivityResult
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity

// ===== Result callback wrappers =====

internal class ResultFlagSetter(
    private val activity: CommonFragmentActivity,
    private val mode: Int,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Modes 1 to 11 and the else branch all assign true. Any mode, including 0 or a negative
        // value, therefore ends with skipNextResume set.
        when (mode) {
            1 -> activity.skipNextResume = true
            2 -> activity.skipNextResume = true
            3 -> activity.skipNextResume = true
            4 -> activity.skipNextResume = true
            5 -> activity.skipNextResume = true
            6 -> activity.skipNextResume = true
            7 -> activity.skipNextResume = true
            8 -> activity.skipNextResume = true
            9 -> activity.skipNextResume = true
            10 -> activity.skipNextResume = true
            11 -> activity.skipNextResume = true
            else -> activity.skipNextResume = true
        }
    }
}
