/*
 * Closed set of the element kinds a detail view is built from, each carrying the click callback
 * its section needs. Because the class is sealed, an exhaustive when must cover all six kinds.
 */
package jp.co.solnevan.rikunabinext.domain.translator

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail

sealed class OpenOfferDetailElements {
    class Header : OpenOfferDetailElements()
    object Message : OpenOfferDetailElements()
    class SpecialInfo(val callback: (item: Triple<OfferMessageDetail.Special, String, String>) -> Unit) : OpenOfferDetailElements()
    /**
     * The callback defaults to a no-op, so Seminar can be created without a handler.
     */
    class Seminar(val doClickCassette: (item: Triple<OfferMessageDetail.Seminar, String, String>) -> Unit = {}) : OpenOfferDetailElements()
    object SpeakerInfo : OpenOfferDetailElements()
    class OtherJobs(val callback: (item: Pair<CommonNListJobEntry, String>) -> Unit) : OpenOfferDetailElements()
}
