/*
 * Function object for seminar cassette clicks: invoking it forwards the item's seminar, title and
 * date as a Triple to callback, the shape OpenOfferDetailElements.Seminar expects.
 */
package jp.co.solnevan.rikunabinext.domain.translator

import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.OfferDetailItem

class SeminarCassetteHandler(
        items: List<OfferDetailItem>,
        detail: OfferMessageDetail,
        seminars: Array<OfferMessageDetail.Seminar>,
        val callback: (item: Triple<OfferMessageDetail.Seminar, String, String>) -> Unit
) : (OfferDetailItem.SeminarCassette) -> Unit {

    override fun invoke(item: OfferDetailItem.SeminarCassette) {
        callback(Triple(item.seminar, item.title, item.date))
    }
}
