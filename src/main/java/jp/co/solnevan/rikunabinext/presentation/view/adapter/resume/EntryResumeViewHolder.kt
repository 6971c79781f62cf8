/*
 * Defines the row holders for an entry resume list as a sealed hierarchy, so every variant is
 * declared in this one place. Each outer holder names a layout through getLayoutId and builds an
 * inner Impl from an inflated view through createViewHolder. The Impl looks its views up once, at
 * construction, and fills them in bindItem for each AdapterItem it is given. Rows that show text
 * expose their views through TitleInterface and MessageInterface, and MessageColorResolver uses
 * the latter to reach the message view's resources.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.store.api.parser.bindMessageComponent
import jp.co.solnevan.rikunabinext.data.store.api.parser.bindMessageText
import jp.co.solnevan.rikunabinext.data.store.api.parser.bindTitleText
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem

/**
 * Every Impl is an inner class, so it holds a reference to its outer holder and can read that
 * holder's state, as LongItemViewHolder's tight flag shows.
 */
sealed class EntryResumeViewHolder : CommonRecyclerViewHolder<EntryResumeItem>() {

    /**
     * Implemented by every Impl that shows a title; the divider and footer rows do not implement
     * it.
     */
    interface TitleInterface {
        fun getTitle(): TextView
    }

    /**
     * Implemented by the header, short item and long item rows, which are the only ones with a
     * message view.
     */
    interface MessageInterface {
        fun getMessage(): TextView
        fun applyToMessage(content: EntryResumeComponent, outOfDelete: Boolean)
    }

    class HeaderViewHolder : EntryResumeViewHolder() {
        override fun getLayoutId() = R.layout.entry_resume_item_header
        /**
         * The view passed in must be inflated from the layout returned by getLayoutId, since the
         * Impl looks up that layout's ids.
         */
        override fun createViewHolder(view: View): CommonRecyclerViewHolder<EntryResumeItem>.Impl =
            HeaderViewHolderImpl(view)

        inner class HeaderViewHolderImpl(view: View) :
            CommonRecyclerViewHolder<EntryResumeItem>.Impl(view), TitleInterface, MessageInterface {
            // Looked up once when the Impl is built; if the id is missing from the header layout,
            // assigning null to this non-null property fails at construction.
            private val title: TextView =
                view.findViewById(R.id.entry_resume_header_title)
            private val message: TextView =
                view.findViewById(R.id.entry_resume_header_message)

            override fun getTitle() = title
            override fun getMessage() = message

            // Lets a caller refill the message view alone from a component, without rebinding the
            // title.
            override fun applyToMessage(content: EntryResumeComponent, outOfDelete: Boolean) {
                bindMessageText(content)
            }

            // The cast is unchecked, so an item whose content is not an EntryResumeComponent
            // throws ClassCastException here. The title is bound first, then the message, from the
            // same content.
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                bindTitleText((item.content as EntryResumeComponent))
                bindMessageComponent(item.content)
            }
        }
    }

    class DividerViewHolder : EntryResumeViewHolder() {
        override fun getLayoutId() = R.layout.entry_resume_item_divider
        override fun createViewHolder(view: View): CommonRecyclerViewHolder<EntryResumeItem>.Impl =
            DividerViewHolderImpl(view)

        inner class DividerViewHolderImpl(view: View) : CommonRecyclerViewHolder<EntryResumeItem>.Impl(view) {
            // Nothing is read from the item; the divider layout is shown as inflated.
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
            }
        }
    }

    class FooterViewHolder : EntryResumeViewHolder() {
        override fun getLayoutId() = R.layout.entry_resume_item_footer
        override fun createViewHolder(view: View): CommonRecyclerViewHolder<EntryResumeItem>.Impl =
            FooterViewHolderImpl(view)

        inner class FooterViewHolderImpl(view: View) : CommonRecyclerViewHolder<EntryResumeItem>.Impl(view) {
            // Nothing is read from the item; the footer layout is shown as inflated.
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
            }
        }
    }

    class CategoryTitleViewHolder : EntryResumeViewHolder() {
        override fun getLayoutId() = R.layout.entry_resume_item_category_title
        override fun createViewHolder(view: View): CommonRecyclerViewHolder<EntryResumeItem>.Impl =
            CategoryTitleViewHolderImpl(view)

        inner class CategoryTitleViewHolderImpl(view: View) :
            CommonRecyclerViewHolder<EntryResumeItem>.Impl(view), TitleInterface {
            private val title: TextView =
                view.findViewById(R.id.entry_resume_category_title)
            private val icon: ImageView =
                view.findViewById(R.id.entry_resume_category_icon)

            override fun getTitle() = title

            // The title cast is unchecked. The icon is set only when the content also implements
            // IconInterface; otherwise the icon view keeps its current image.
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                bindTitleText((item.content as EntryResumeComponent))
                (item.content as? EntryResumeComponent.IconInterface)?.let { content ->
                    icon.setImageResource(content.icon)
                }
            }
        }
    }

    /**
     * Binds the same way as HeaderViewHolder, with its own layout and view ids.
     */
    class ShortItemViewHolder : EntryResumeViewHolder() {
        override fun getLayoutId() = R.layout.entry_resume_item_short_item
        override fun createViewHolder(view: View): CommonRecyclerViewHolder<EntryResumeItem>.Impl =
            ShortItemViewHolderImpl(view)

        inner class ShortItemViewHolderImpl(view: View) :
            CommonRecyclerViewHolder<EntryResumeItem>.Impl(view), TitleInterface, MessageInterface {
            private val title: TextView =
                view.findViewById(R.id.entry_resume_short_item_title)
            private val message: TextView =
                view.findViewById(R.id.entry_resume_short_item_message)

            override fun getTitle() = title
            override fun getMessage() = message

            override fun applyToMessage(content: EntryResumeComponent, outOfDelete: Boolean) {
                bindMessageText(content)
            }

            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                bindTitleText((item.content as EntryResumeComponent))
                bindMessageComponent(item.content)
            }
        }
    }

    /**
     * Row with a title and a button that reports taps to the bound content's onItemClickListener.
     */
    class ShortItemButtonViewHolder : EntryResumeViewHolder() {
        override fun getLayoutId() = R.layout.entry_resume_item_short_item_button
        override fun createViewHolder(view: View): CommonRecyclerViewHolder<EntryResumeItem>.Impl =
            ShortItemButtonViewHolderImpl(view)

        inner class ShortItemButtonViewHolderImpl(view: View) :
            CommonRecyclerViewHolder<EntryResumeItem>.Impl(view), TitleInterface {
            private val title: TextView =
                view.findViewById(R.id.entry_resume_item_short_item_button_title)
            private val button: TextView =
                view.findViewById(R.id.entry_resume_item_short_item_button_button)

            override fun getTitle(): TextView = title

            // The button is filled only when the content implements ButtonInterface. Its label is
            // taken from the string resource messageId, not from literal text.
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                bindTitleText((item.content as EntryResumeComponent))
                (item.content as? EntryResumeComponent.ButtonInterface)?.let { content ->
                    button.setText(content.messageId)
                    // setOnClickListener replaces any listener from an earlier bind, so a recycled
                    // row reacts only for the content bound last.
                    button.setOnClickListener(SingleTapDispatchListenerImpl {
                        // onItemClickListener is read when the tap is dispatched, not at bind
                        // time.
                        content.onItemClickListener.onWorkHistoryCheckClick()
                    })
                }
            }
        }
    }

    /**
     * tight selects both the layout and the view ids below, and the two choices must stay paired.
     * For example, tight = true inflates entry_resume_item_long_tight_item and looks up
     * entry_resume_long_tight_item_title. Changing one without the other makes findViewById return
     * null.
     */
    class LongItemViewHolder(private val tight: Boolean) : EntryResumeViewHolder() {
        override fun getLayoutId() =
            if (tight) R.layout.entry_resume_item_long_tight_item else R.layout.entry_resume_item_long_item
        override fun createViewHolder(view: View): CommonRecyclerViewHolder<EntryResumeItem>.Impl =
            LongItemViewHolderImpl(view)

        inner class LongItemViewHolderImpl(view: View) :
            CommonRecyclerViewHolder<EntryResumeItem>.Impl(view), TitleInterface, MessageInterface {
            // Reads tight from the outer holder instance that created this Impl.
            private val title: TextView =
                view.findViewById(if (tight) R.id.entry_resume_long_tight_item_title else R.id.entry_resume_long_item_title)
            private val message: TextView =
                view.findViewById(if (tight) R.id.entry_resume_long_tight_item_message else R.id.entry_resume_long_item_message)

            override fun getTitle() = title
            override fun getMessage() = message

            override fun applyToMessage(content: EntryResumeComponent, outOfDelete: Boolean) {
                bindMessageText(content)
            }

            // The cast is unchecked, as in the other text rows; the title is bound before the
            // message.
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                bindTitleText((item.content as EntryResumeComponent))
                bindMessageComponent(item.content)
            }
        }
    }

    /**
     * Title-only row; it has no message view, so it does not implement MessageInterface.
     */
    class LongTitleViewHolder : EntryResumeViewHolder() {
        override fun getLayoutId() = R.layout.entry_resume_item_long_title
        override fun createViewHolder(view: View): CommonRecyclerViewHolder<EntryResumeItem>.Impl =
            LongTitleViewHolderImpl(view)

        inner class LongTitleViewHolderImpl(view: View) :
            CommonRecyclerViewHolder<EntryResumeItem>.Impl(view), TitleInterface {
            private val title: TextView =
                view.findViewById(R.id.entry_resume_long_title)

            override fun getTitle() = title
            override fun bindItem(position: Int, item: AdapterItem<*, *>) {
                bindTitleText((item.content as EntryResumeComponent))
            }
        }
    }
}
