/*
 * Function object that adapts cassette clicks to a job callback: each invocation pairs the clicked
 * cassette's job with the messageId of the detail given at construction. Only detail and callback
 * are kept as fields.
 */
package jp.co.solnevan.rikunabinext.domain.translator

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.OfferDetailItem

class OtherJobsCassetteHandler(
        jobs: List<CommonNListJobEntry>,
        private val detail: OfferMessageDetail,
        cassettes: List<OfferDetailItem>,
        val callback: (item: Pair<CommonNListJobEntry, String>) -> Unit
) : (OfferDetailItem.OtherJobsCassette) -> Unit {

    override fun invoke(item: OfferDetailItem.OtherJobsCassette) {
        callback(Pair(item.job, detail.messageId))
    }
}
