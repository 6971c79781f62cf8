/*
 * Models each row of the offer detail list as one subclass of a sealed hierarchy, so a `when` over
 * the items can cover every kind. Each row is tied to a ViewType entry, and that entry's layoutRes
 * names the layout to inflate for it. Divider and the label rows carry no data. Message and
 * SpeakerInfo hold one source record. Each cassette holds a record, the strings to show and an
 * onClick callback that receives the cassette itself.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.offer

import androidx.annotation.LayoutRes
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail

/**
 * スカウト詳細画面の RecyclerView の Item.
 */
sealed class OfferDetailItem(
    val viewType: ViewType?
) {
    /**
     * Leaves viewType null. Header is the only subclass that calls this, so a Header's viewType is
     * null rather than HEADER.
     */
    constructor() : this(null)

    class Divider : OfferDetailItem(ViewType.DIVIDER)

    /**
     * The three lateinit fields must all be set before binding, because reading one early throws
     * UninitializedPropertyAccessException.
     */
    class Header : OfferDetailItem() {
        lateinit var from: String
        lateinit var date: String
        lateinit var message: OfferMessageDetail.OpenOfferMessage
        // Receives the id of the message to delete. While this is null, no delete handler exists.
        var onDeleteClick: ((messageId: String) -> Unit)? = null
    }

    class Message(sender: OfferMessageDetail.OpenOfferMessage) : OfferDetailItem(ViewType.MESSAGE) {
        var message = sender
    }

    class SpecialInfoLabel : OfferDetailItem(ViewType.SPECIAL_INFO_LABEL)
    /**
     * The handler gets this instance, so it reads special, title and date from the cassette that
     * was tapped. These fields are var, so they can still be changed after the item is built.
     */
    class SpecialInfoCassette(
        sender: OfferMessageDetail.Special,
        title: String,
        date: String,
        val onClick: (sender: SpecialInfoCassette) -> Unit
    ) : OfferDetailItem(ViewType.SPECIAL_INFO_CASSETTE) {
        var special = sender
        var title = title
        var date = date
    }

    /**
     * Holds the speaker nested in an open offer message, not the message itself.
     */
    class SpeakerInfo(sender: OfferMessageDetail.OpenOfferMessage.Speaker) : OfferDetailItem(ViewType.SPEAKER_INFO) {
        var speaker = sender
    }

    class OtherJobsLabel : OfferDetailItem(ViewType.OTHER_JOBS_LABEL)
    /**
     * Only sender is kept, as job.
     */
    class OtherJobsCassette(
        sender: CommonNListJobEntry,
        title: String?,
        val onClick: (sender: OtherJobsCassette) -> Unit
    ) : OfferDetailItem(ViewType.OTHER_JOBS_CASSETTE) {
        var job = sender
    }

    class SeminarLabel : OfferDetailItem(ViewType.SEMINAR_LABEL)
    /**
     * Works the same way as SpecialInfoCassette: the click handler gets this instance and reads
     * seminar, title and date from it.
     */
    class SeminarCassette(
        sender: OfferMessageDetail.Seminar,
        title: String,
        date: String,
        val onClick: (sender: SeminarCassette) -> Unit
    ) : OfferDetailItem(ViewType.SEMINAR_CASSETTE) {
        var seminar = sender
        var title = title
        var date = date
    }

    /** 本アプリで各 Item の ViewType. */
    enum class ViewType(
        @LayoutRes
        val layoutRes: Int
    ) {

        /** 不定. */
        UNDEFINED(0),

        /** 区切り線. */
        DIVIDER(R.layout.item_offer_detail_divider),

        /** ヘッダー部分. */
        HEADER(R.layout.item_offer_detail_header),

        /** スカウトメッセージ本文. */
        MESSAGE(R.layout.item_offer_detail_message_full),

        /** 特別情報カセットのラベル部分. */
        SPECIAL_INFO_LABEL(R.layout.item_offer_detail_special_info_label),

        /** 特別情報カセット. */
        SPECIAL_INFO_CASSETTE(R.layout.item_offer_detail_special_info_cassette),

        /** 話し手の情報. */
        SPEAKER_INFO(R.layout.item_offer_detail_speaker_info),

        /** この企業の他の求人カセットのラベル部分. */
        OTHER_JOBS_LABEL(R.layout.item_offer_detail_other_jobs_label),

        /** この企業の他求人カセット. */
        OTHER_JOBS_CASSETTE(R.layout.item_offer_detail_other_jobs_cassette),

        /** セミナーカセットのラベル部分. */
        SEMINAR_LABEL(R.layout.item_offer_detail_seminar_lebel),

        /** セミナーカセット. */
        SEMINAR_CASSETTE(R.layout.item_offer_detail_seminar_cassette);

        companion object
    }
}
