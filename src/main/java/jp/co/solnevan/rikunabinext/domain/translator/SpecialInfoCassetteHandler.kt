/*
 * Function object for special-info cassette clicks: invoking it passes the item's special, title
 * and date as a Triple to callback, matching the callback type of
 * OpenOfferDetailElements.SpecialInfo.
 */
package jp.co.solnevan.rikunabinext.domain.translator

import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.OfferDetailItem

class SpecialInfoCassetteHandler(
        items: List<OfferDetailItem>,
        detail: OfferMessageDetail,
        specials: Array<OfferMessageDetail.Special>,
        val callback: (item: Triple<OfferMessageDetail.Special, String, String>) -> Unit
) : (OfferDetailItem.SpecialInfoCassette) -> Unit {

    override fun invoke(item: OfferDetailItem.SpecialInfoCassette) {
        callback(Triple(item.special, item.title, item.date))
    }
}
