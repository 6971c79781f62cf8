/*
 * Shows a message template as rows in a RecyclerView and tracks the dates the user has picked.
 * setTemplate builds the rows from a template DTO, fullName and dateSet, then hands them to the
 * adapter. The adapter picks a view holder for each row through TemplateType, whose ordinal is the
 * view type. A date row's close button removes that row and passes its Date back through
 * onDateRemoved, which drops it from dateSet. A tap on the input row is forwarded to the
 * TemplateInterface listener.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto
import org.parceler.Parcel

class TemplateComponent(
    val recyclerView: RecyclerView,
    listener: TemplateInterface
) {
    /**
     * Picked dates. New dates appear only when setTemplate rebuilds the list, and they are shown
     * sorted.
     */
    val dateSet = mutableSetOf<Date>()
    /**
     * The callback keeps dateSet in step with removals, so a later setTemplate does not bring back
     * a removed date.
     */
    val adapter = TemplateAdapter(listener) { dateSet.remove(it) }
    /**
     * Must be set before setTemplate is called, or the !! there throws.
     */
    var fullName: FullNameDto? = null

    /**
     * Replaces every row and redraws the whole list; call it again after dateSet changes.
     */
    fun setTemplate(dto: SendMessageInputTemplateDto.TemplateDto) {
        adapter.items = TemplateItem.createList(dto, fullName!!, dateSet).toMutableList()
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs after the property initializers, so adapter already exists here.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    /**
     * Parceler BEAN serialization needs a no-argument constructor and setters, hence the var
     * fields with defaults.
     */
    @Parcel(Parcel.Serialization.BEAN)
    data class TemplateItem(
        var viewType: Int = TemplateType.NOT_INITIALIZED.viewType,
        var text: String = "",
        var date: Date = Date(0L)
    ) : Comparable<TemplateItem> {

        /**
         * Sorts by type ordinal first, then by date. PRE_TEXT (0) comes before DATE (1), and two
         * DATE rows compare by their dates.
         */
        override fun compareTo(other: TemplateItem) =
            if (viewType == other.viewType) date.compareTo(other.date)
            else viewType - other.viewType

        /**
         * For example, PRE_TEXT "Hi" gives "Hi\n\n" and POST_TEXT "Bye" gives "\nBye\n\n". INPUT
         * and NOT_INITIALIZED return their text unchanged.
         */
        fun getOutput() = when(TemplateType.fromOrdinal(viewType)) {
            TemplateType.PRE_TEXT -> text + "\n\n"
            TemplateType.DATE -> text + "\n"
            TemplateType.POST_TEXT -> "\n" + text + "\n\n"
            else -> text
        }

        companion object {
            /**
             * The dollar sign is escaped, so these are the literal placeholder strings, not Kotlin
             * templates.
             */
            private const val FIRST_NAME_TAG = "\${firstName}"
            private const val LAST_NAME_TAG = "\${lastName}"
            /**
             * Produces month, day, abbreviated weekday in Japanese, hour and minute, followed by a
             * wave dash.
             */
            private val formatter = SimpleDateFormat("MM月dd日 (E) HH:mm〜", Locale.JAPAN)

            /**
             * Keeps the Date next to its formatted text, so removing the row can report the exact
             * Date.
             */
            fun createDateItem(date: Date): TemplateItem {
                return TemplateItem(TemplateType.DATE.viewType, formatter.format(date), date)
            }

            // Builds the items of a template, with the name placeholders replaced and the chosen dates sorted
            fun createList(
                template: SendMessageInputTemplateDto.TemplateDto,
                fullName: FullNameDto,
                dateSet: Set<Date>
            ): List<TemplateItem> {
                // Replaces every occurrence of both placeholders.
                val replaceName = { message: String -> message.replace(FIRST_NAME_TAG, fullName.firstName).replace(LAST_NAME_TAG, fullName.lastName) }
                val items = mutableListOf(TemplateItem(TemplateType.PRE_TEXT.viewType, replaceName(template.preMessage)))
                // Date rows, sorted ascending, and then the input row appear only when the
                // template asks for dates.
                if (template.inputDate) {
                    items += dateSet.sorted().map { createDateItem(it) }
                    items += TemplateItem(TemplateType.INPUT.viewType)
                }
                // The post text is left out when it is null or empty, so the !! below only runs on
                // a non-null value.
                if (!template.postMessage.isNullOrEmpty())
                    items += TemplateItem(TemplateType.POST_TEXT.viewType, replaceName(template.postMessage!!))
                return items
            }
        }
    }

    /**
     * Ordinals double as RecyclerView view types and as the sort key in compareTo, so reordering
     * the constants changes both.
     */
    enum class TemplateType(@LayoutRes private val layoutId: Int, val hasOutput: Boolean) {
        PRE_TEXT(R.layout.input_template_item_prev_text, true) {
            override fun createViewHolder(parent: ViewGroup) = TemplateViewHolder.TextViewHolder(inflateItem(parent))
        },
        DATE(R.layout.input_template_item_date, true) {
            override fun createViewHolder(parent: ViewGroup) = TemplateViewHolder.DateViewHolder(inflateItem(parent))
        },
        INPUT(R.layout.input_template_item_input, false) {
            override fun createViewHolder(parent: ViewGroup) = TemplateViewHolder.InputViewHolder(inflateItem(parent))
        },
        POST_TEXT(R.layout.input_template_item_post_text, true) {
            override fun createViewHolder(parent: ViewGroup) = TemplateViewHolder.TextViewHolder(inflateItem(parent))
        },
        /**
         * Reuses the pre-text layout and produces no output.
         */
        NOT_INITIALIZED(R.layout.input_template_item_prev_text, false) {
            override fun createViewHolder(parent: ViewGroup) = TemplateViewHolder.TextViewHolder(inflateItem(parent))
        };
        val viewType = this.ordinal

        /**
         * attachToRoot is false because RecyclerView attaches the view itself.
         */
        protected fun inflateItem(parent: ViewGroup) =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)!!

        abstract fun createViewHolder(parent: ViewGroup): TemplateViewHolder

        companion object {
            /**
             * Throws for an ordinal outside the constants.
             */
            fun fromOrdinal(ordinal: Int) = values()[ordinal]
        }
    }

    class TemplateAdapter(
        val listener: TemplateInterface,
        val onDateRemoved: (Date) -> Unit
    ) : RecyclerView.Adapter<TemplateViewHolder>() {
        /**
         * Replaced wholesale by setTemplate.
         */
        var items = mutableListOf<TemplateItem>()
        private val holderListener = object : TemplateViewHolderInterface {

            // Only DateViewHolder calls this, so the removed row carries a real date.
            override fun removeItem(position: Int) {
                onDateRemoved(items.removeAt(position).date)
                notifyItemRemoved(position)
            }

            override fun onInputClick() = listener.onInputClick()
        }

        /**
         * viewType comes from getItemViewType, which is the item's ordinal.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TemplateType.fromOrdinal(viewType).createViewHolder(parent)

        override fun getItemViewType(position: Int) = items[position].viewType

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) =
            holder.bind(items[position], holderListener)
    }

    interface TemplateViewHolderInterface {
        fun removeItem(position:Int)
        fun onInputClick()
    }

    sealed class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: TemplateItem, listener: TemplateViewHolderInterface)

        class TextViewHolder(itemView: View) : TemplateViewHolder(itemView) {
            // The layout root must be a TextView, or this cast throws.
            private val textView = itemView as TextView
            override fun bind(item: TemplateItem, listener: TemplateViewHolderInterface) {
                textView.text = item.text
            }
        }

        class DateViewHolder(itemView: View) : TemplateViewHolder(itemView) {
            private val dateView: TextView = itemView.findViewById(R.id.input_template_item_date)
            private val closeButton: FrameLayout = itemView.findViewById(R.id.input_template_item_close)
            override fun bind(item: TemplateItem, listener: TemplateViewHolderInterface) {
                dateView.text = item.text
                // Reads the position at click time rather than bind time, because earlier removals
                // shift positions. It skips NO_POSITION while a layout update is pending.
                closeButton.setOnClickListener {
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) listener.removeItem(position)
                }
            }
        }

        class InputViewHolder(itemView: View) : TemplateViewHolder(itemView) {
            /**
             * The layout root must be a TextView.
             */
            private val inputView = itemView as TextView
            override fun bind(item: TemplateItem, listener: TemplateViewHolderInterface) {
                // Ignores the item; the row only forwards taps.
                inputView.setOnClickListener { listener.onInputClick() }
            }
        }
    }

    interface TemplateInterface {
        fun onInputClick()
    }

    /**
     * Supplies the names that replace the placeholders; the defaults satisfy Parceler.
     */
    @Parcel(Parcel.Serialization.BEAN)
    data class FullNameDto(var firstName: String = "", var lastName: String = "")
}
