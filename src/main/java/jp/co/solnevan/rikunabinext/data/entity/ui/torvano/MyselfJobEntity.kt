/*
 * Wraps one job entry from the examination list and hands it out through the same getItem
 * interface the company wrapper uses.
 */
package jp.co.solnevan.rikunabinext.data.entity.ui.torvano

import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList

/**
 * @property jobEntry 気になる求人情報
 */
data class MyselfJobEntity(
    val jobEntry: ExaminationList.JobEntry
) : IMyselfEntity<ExaminationList.JobEntry> {
    override fun getItem(): ExaminationList.JobEntry = jobEntry
}
