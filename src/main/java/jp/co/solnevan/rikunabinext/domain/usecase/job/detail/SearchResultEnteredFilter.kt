/*
 * Predicate keeping only jobs whose isEntered flag is false, for search result lists.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

object SearchResultEnteredFilter : (CommonNListJobEntry) -> Boolean {
    override fun invoke(job: CommonNListJobEntry): Boolean {
        return !job.isEntered
    }
}
