/*
 * Renders an offer detail screen from a flat list of OfferDetailItem entries in a RecyclerView.
 * Each item's viewType ordinal serves as the RecyclerView view type: onCreateViewHolder turns that
 * number back into a ViewType, inflates its layout and picks the matching holder subclass, and
 * onBindViewHolder then casts both item and holder by the same ViewType and fills the views.
 * Several cassette rows check the whole items list to decide their bottom margin, so one row's
 * binding depends on the others. Clicks run lambdas carried by the items themselves.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.offer

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.presentation.view.adapter.offer.OfferDetailItem.ViewType
import jp.co.solnevan.rikunabinext.presentation.view.offer.SeminarDateType
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.RNNDateFormat
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

/**
 * Holds the mutable item list and turns each entry into a typed holder; the outer context is only
 * a fallback for inflation and is used for string formatting.
 */
class OfferDetailRecyclerAdapter(
    val context: Context,
    list: List<OfferDetailItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied from the constructor list; nothing here calls notify methods, so whoever changes or
     * replaces items must notify the adapter.
     */
    var items: MutableList<OfferDetailItem> = list.toMutableList()

    /**
     * Compares exact runtime classes, so instances of a subclass of clazz do not count; an empty
     * list gives false.
     */
    fun <T : OfferDetailItem> hasItemOfClass(clazz: Class<T>) =
        items.any { it.javaClass == clazz }

    override fun getItemCount() = items.size

    /**
     * A null viewType throws here; the ordinal is read back in onCreateViewHolder, so the two stay
     * consistent within one enum definition.
     */
    override fun getItemViewType(position: Int) = items[position].viewType!!.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OfferDetailItemViewHolder).let {
            val item = items[position]
            // Each branch casts the item and holder to the class its ViewType implies, so an item
            // whose class disagrees with its viewType fails at the cast.
            when (item.viewType) {
                ViewType.HEADER -> {
                    item as OfferDetailItem.Header
                    it as OfferDetailItemViewHolder.Header
                    it.date?.text = RNNDateFormat.MMdd.formatDate(item.message.receivedDate)
                    it.from?.text = item.message.from
                    it.subject?.text = item.message.title
                    // Read as: -1 shows the closed label, 0 the today label, Long.MAX_VALUE hides
                    // all three, and any other value, e.g. 3, shows the deadline view with 3
                    // formatted into the string.
                    val days = SearchResultHopeRegister.getDaysUntilOrClosed(
                        item.message.limitDate,
                        item.date
                    )
                    // Every branch sets all three views because holders are reused; an unset view
                    // would keep the visibility of the row bound before.
                    when {
                        days == -1L -> {
                            it.deadline?.visibility = View.GONE
                            it.deadlineOver?.visibility = View.VISIBLE
                            it.deadlineToday?.visibility = View.GONE
                        }
                        days == 0L -> {
                            it.deadline?.visibility = View.GONE
                            it.deadlineOver?.visibility = View.GONE
                            it.deadlineToday?.visibility = View.VISIBLE
                        }
                        days == Long.MAX_VALUE -> {
                            it.deadline?.visibility = View.GONE
                            it.deadlineOver?.visibility = View.GONE
                            it.deadlineToday?.visibility = View.GONE
                        }
                        else -> {
                            it.deadline?.visibility = View.VISIBLE
                            it.deadlineOver?.visibility = View.GONE
                            it.deadlineToday?.visibility = View.GONE
                            it.deadlineDate?.text = context.getString(
                                R.string.deadline_days_format_with_label,
                                days
                            )
                        }
                    }
                    // Replaces any earlier listener on each bind and passes item.from, not the
                    // message, to the callback.
                    it.deleteButton?.setOnClickListener {
                        item.onDeleteClick?.invoke(item.from)
                    }
                }
                ViewType.MESSAGE -> {
                    item as OfferDetailItem.Message
                    it as OfferDetailItemViewHolder.Message
                    val skill = item.message.skill
                    val text = item.message.text
                    when {
                        // With both present, skill goes first, then two CRLF pairs as a blank
                        // line, then text; one present shows alone; neither hides the view.
                        !skill.isNullOrEmpty() && !text.isNullOrEmpty() -> {
                            it.text?.text = PushPermission.run { skill.toStringBuilder() }
                                .append("\r\n\r\n")
                                .append(item.message.text)
                                .toString()
                            it.text?.visibility = View.VISIBLE
                        }
                        !skill.isNullOrEmpty() -> {
                            it.text?.text = item.message.skill
                            it.text?.visibility = View.VISIBLE
                        }
                        !text.isNullOrEmpty() -> {
                            it.text?.text = item.message.text
                            it.text?.visibility = View.VISIBLE
                        }
                        else -> it.text?.visibility = View.GONE
                    }
                }
                ViewType.SPECIAL_INFO_CASSETTE -> {
                    item as OfferDetailItem.SpecialInfoCassette
                    it as OfferDetailItemViewHolder.SpecialInfoCassette
                    when {
                        // Only a non-empty URL makes the cassette clickable and shows the arrow;
                        // otherwise the listener is cleared so a recycled view cannot fire the
                        // previous item's click.
                        !TextUtils.isEmpty(item.special.url) -> {
                            it.cassette?.isEnabled = true
                            item.let { item -> it.cassette?.setOnClickListener { item.onClick(item) } }
                            it.next?.visibility = View.VISIBLE
                        }
                        else -> {
                            it.cassette?.isEnabled = false
                            it.cassette?.setOnClickListener(null)
                            it.next?.visibility = View.GONE
                        }
                    }
                    it.title?.text = item.special.title
                    // Scans the whole list on every bind; only the last special info cassette gets
                    // the bottom spacer. If items change so another cassette becomes last, the old
                    // last row keeps its spacer until it is rebound.
                    val lastIndex = items.indexOfLast {
                        it is OfferDetailItem.SpecialInfoCassette
                    }
                    when (position) {
                        lastIndex -> it.lastMarginBottom?.visibility = View.VISIBLE
                        else -> it.lastMarginBottom?.visibility = View.GONE
                    }
                }
                ViewType.SPEAKER_INFO -> {
                    item as OfferDetailItem.SpeakerInfo
                    it as OfferDetailItemViewHolder.SpeakerInfo
                    val speaker = item.speaker
                    // A null image URL, name or role throws here rather than hiding the view.
                    val imageUrl = speaker.imageUrl!!
                    val name = speaker.name!!
                    val role = speaker.role!!
                    it.image?.uri = imageUrl
                    // Looks up the stored member on every bind using the image view's context; no
                    // member gives a null token.
                    it.image?.token = MemberDao(it.image!!.context).getMember()?.token
                    it.image?.defaultImageId = R.drawable.ic_no_image_detail_150_150
                    it.image?.loadImage()
                    // The format string receives role first, then name.
                    it.name?.text = context.getString(R.string.offer_detail_speaker_name, role, name)
                    // The PR text is shown only when non-empty and hidden otherwise.
                    speaker.pr.takeUnless { pr -> TextUtils.isEmpty(pr) }?.let { pr ->
                        it.pr?.visibility = View.VISIBLE
                        it.pr?.text = pr
                    } ?: run { it.pr?.visibility = View.GONE }
                }
                ViewType.OTHER_JOBS_CASSETTE -> {
                    item as OfferDetailItem.OtherJobsCassette
                    it as OfferDetailItemViewHolder.OtherJobsCassette
                    // Unlike the other cassettes, this one is never disabled, so every other-jobs
                    // row is clickable.
                    item.let { item -> it.cassette?.setOnClickListener { item.onClick(item) } }
                    it.title?.text = item.job.title.settingName
                    val lastIndex = items.indexOfLast {
                        it is OfferDetailItem.OtherJobsCassette
                    }
                    when (position) {
                        lastIndex -> it.lastMarginBottom?.visibility = View.VISIBLE
                        else -> it.lastMarginBottom?.visibility = View.GONE
                    }
                }
                ViewType.SEMINAR_CASSETTE -> {
                    item as OfferDetailItem.SeminarCassette
                    it as OfferDetailItemViewHolder.SeminarCassette
                    val seminar = item.seminar
                    val titleUrl = seminar.titleUrl
                    // Clickable only when titleUrl is non-empty; the listener is cleared otherwise
                    // for the same reuse reason as above.
                    if (!titleUrl.isNullOrEmpty()) {
                        it.cassette?.isEnabled = true
                        it.cassette?.setOnClickListener { item.onClick(item) }
                    } else {
                        it.cassette?.isEnabled = false
                        it.cassette?.setOnClickListener(null)
                    }
                    seminar.title.takeUnless { title -> TextUtils.isEmpty(title) }?.let { title ->
                        it.title?.text = title
                        it.title?.visibility = View.VISIBLE
                    } ?: run { it.title?.visibility = View.GONE }
                    // The date uses SEMINAR_DATE and the three times use SEMINAR_TIME; any null
                    // source field stays null and is passed to the validators as null.
                    val sdf = RNNDateFormat.SEMINAR_TIME
                    val dt = seminar.date?.let { date -> RNNDateFormat.SEMINAR_DATE.formatDate(date) }
                    val st = seminar.startTime?.let { sdf.formatDate(it) }
                    val et = seminar.endTime?.let { sdf.formatDate(it) }
                    val rt = seminar.receptionStartTime?.let { sdf.formatDate(it) }
                    // Takes the first SeminarDateType in declaration order whose validator accepts
                    // the four strings, falls back to UNDEFINED's formatter, and turns an empty
                    // result into null so the date view is hidden.
                    val dateTime = SeminarDateType.values()
                        .find { type ->
                            type.validator(dt, st, et, rt)
                        }
                        .let { type ->
                            (type ?: SeminarDateType.UNDEFINED).textFormatter(
                                context,
                                dt,
                                st,
                                et,
                                rt
                            ).takeUnless { text -> TextUtils.isEmpty(text) }
                        }
                    dateTime?.let { dateTime ->
                        it.date?.text = dateTime
                        it.date?.visibility = View.VISIBLE
                    } ?: run {
                        it.date?.visibility = View.GONE
                    }

                    seminar.place.takeUnless { place -> TextUtils.isEmpty(place) }?.let { place ->
                        it.place?.text = place
                        it.place?.visibility = View.VISIBLE
                    } ?: run { it.place?.visibility = View.GONE }
                    // Reads the visibilities just set above, so it must stay after the title and
                    // date steps; the spacer above place appears only when something is shown
                    // above it.
                    val topMargin =
                        (it.title?.visibility == View.VISIBLE ||
                                it.date?.visibility == View.VISIBLE)
                    it.placeMarginTop?.visibility = if (topMargin) View.VISIBLE else View.GONE
                    // Same last-row rule as the other cassette types, here for seminar cassettes
                    // only.
                    val lastIndex = items.indexOfLast {
                        it is OfferDetailItem.SeminarCassette
                    }
                    when (position) {
                        lastIndex -> it.lastMarginBottom?.visibility = View.VISIBLE
                        else -> it.lastMarginBottom?.visibility = View.GONE
                    }
                }
                // Dividers and labels have nothing to bind.
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Prefers the parent's context so inflation follows the parent's theme; the adapter's
        // context is only the fallback.
        val context = (parent.context ?: context)
        // An ordinal that matches no constant maps to UNDEFINED, whose layoutRes is inflated and
        // whose holder is Empty.
        val viewType = (ViewType.values()
            .find { it.ordinal == viewType } ?: ViewType.UNDEFINED)
        val view = LayoutInflater.from(context).inflate(viewType.layoutRes, parent, false)
        // Types without a branch here, UNDEFINED included, get the Empty holder; onBindViewHolder
        // does nothing for DIVIDER and the label types.
        return when (viewType) {
            ViewType.DIVIDER -> OfferDetailItemViewHolder.Divider(view)
            ViewType.HEADER -> OfferDetailItemViewHolder.Header(view)
            ViewType.MESSAGE -> OfferDetailItemViewHolder.Message(view)
            ViewType.SPECIAL_INFO_LABEL -> OfferDetailItemViewHolder.SpecialInfoLabel(view)
            ViewType.SPECIAL_INFO_CASSETTE -> OfferDetailItemViewHolder.SpecialInfoCassette(view)
            ViewType.SPEAKER_INFO -> OfferDetailItemViewHolder.SpeakerInfo(view)
            ViewType.OTHER_JOBS_LABEL -> OfferDetailItemViewHolder.OtherJobsLabel(view)
            ViewType.OTHER_JOBS_CASSETTE -> OfferDetailItemViewHolder.OtherJobsCassette(view)
            ViewType.SEMINAR_LABEL -> OfferDetailItemViewHolder.SeminarLabel(view)
            ViewType.SEMINAR_CASSETTE -> OfferDetailItemViewHolder.SeminarCassette(view)
            else -> OfferDetailItemViewHolder.Empty(view)
        }
    }
}
