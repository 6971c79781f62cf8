/*
 * Predicate keeping only jobs whose isEntered flag is false, for the history list.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

object HistoryEnteredFilter : (CommonNListJobEntry) -> Boolean {
    override fun invoke(job: CommonNListJobEntry) = !job.isEntered
}
