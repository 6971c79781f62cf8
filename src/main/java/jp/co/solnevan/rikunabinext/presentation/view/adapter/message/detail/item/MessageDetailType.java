/*
 * Picks and defines the view holders of the message detail list. createViewHolder turns a row type
 * into a holder that keeps the adapter's listener, and each holder names its layout. Each holder's
 * Impl looks up its views once per inflated view; in bindItem it casts the item's content to the
 * component of its row type and copies that into the views. A row whose content is not the
 * matching component class fails with ClassCastException at the cast.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.OnMessageDetailItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * The kinds of row in the message detail list: a message's header, its text and the MP contents
 * block.
 */
public enum MessageDetailType {
    MESSAGE_HEADER,
    MPCONTENTS,
    MESSAGE;

    /**
     * The view holder of this kind of row; the adapter hands every holder the same listener.
     */
    @NonNull
    public CommonRecyclerViewHolder<MessageDetailItems.Item> createViewHolder(OnMessageDetailItemClickListener listener) {
        // MPCONTENTS is reached through default, as it is the only constant without its own case.
        switch (this) {
            case MESSAGE_HEADER:
                return new MessageHeaderViewHolder(listener);
            case MESSAGE:
                return new MessageViewHolder(listener);
            default:
                return new MpContentsViewHolder(listener);
        }
    }

    /**
     * Shows a MessageHeaderComponent: sender icon and name, date and time, title, and the date
     * label, divider and unread mark as the component sets them.
     */
    public static class MessageHeaderViewHolder extends CommonRecyclerViewHolder<MessageDetailItems.Item> {
        public final OnMessageDetailItemClickListener listener;

        public MessageHeaderViewHolder(OnMessageDetailItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getLayoutId() {
            // Layout of the header row; every id looked up in createViewHolder below must exist in
            // it.
            return R.layout.item_message_detail_header;
        }

        @NonNull
        @Override
        public Impl createViewHolder(@NonNull View itemView) {
            // The fields below are found once when the view is created and reused each time
            // bindItem runs for a new position.
            return new Impl(itemView) {
                final TextView dateLabel = (TextView) itemView.findViewById(R.id.message_header_date_label);
                final ImageView icon = (ImageView) itemView.findViewById(R.id.message_header_icon);
                final TextView sender = (TextView) itemView.findViewById(R.id.message_header_sender);
                final View unread = itemView.findViewById(R.id.message_header_unread);
                final TextView dateTime = (TextView) itemView.findViewById(R.id.message_header_date_time);
                final TextView title = (TextView) itemView.findViewById(R.id.message_header_title);
                final View divider = itemView.findViewById(R.id.message_header_divider);

                @Override
                public void bindItem(int position, @NonNull AdapterItem item) {
                    // MESSAGE_HEADER rows carry a MessageHeaderComponent.
                    MessageDetailComponents.MessageHeaderComponent header = (MessageDetailComponents.MessageHeaderComponent) item.content;
                    // shortDate is written whether or not the label shows.
                    dateLabel.setText(header.shortDate);
                    // GONE rather than INVISIBLE, so a hidden date label takes no space; the
                    // unread mark and divider below follow the same rule.
                    dateLabel.setVisibility(header.showDateLabel ? View.VISIBLE : View.GONE);
                    icon.setImageResource(header.iconRes);
                    // A set string resource wins over plain text: when textRes is set, text is not
                    // shown even if it is also set.
                    if (header.sender.textRes != null) {
                        sender.setText(header.sender.textRes);
                    } else {
                        sender.setText(header.sender.text);
                    }
                    unread.setVisibility(header.unread ? View.VISIBLE : View.GONE);
                    dateTime.setText(header.dateTime);
                    title.setText(header.title);
                    divider.setVisibility(header.showDivider ? View.VISIBLE : View.GONE);
                }
            };
        }
    }

    /**
     * Shows an MpContentsComponent's title and message.
     */
    public static class MpContentsViewHolder extends CommonRecyclerViewHolder<MessageDetailItems.Item> {
        public final OnMessageDetailItemClickListener listener;

        public MpContentsViewHolder(OnMessageDetailItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_message_detail_mp_contents;
        }

        @NonNull
        @Override
        public Impl createViewHolder(@NonNull View itemView) {
            return new Impl(itemView) {
                final TextView title = (TextView) itemView.findViewById(R.id.mp_contents_title);
                final TextView message = (TextView) itemView.findViewById(R.id.mp_contents_message);

                @Override
                public void bindItem(int position, @NonNull AdapterItem item) {
                    // MPCONTENTS rows carry an MpContentsComponent.
                    MessageDetailComponents.MpContentsComponent contents = (MessageDetailComponents.MpContentsComponent) item.content;
                    // The text comes through the getters of the nested contents object, not from
                    // fields of the component.
                    title.setText(contents.contents.getTitle());
                    message.setText(contents.contents.getMessage());
                }
            };
        }
    }

    /**
     * Shows a MessageComponent's title and text.
     */
    public static class MessageViewHolder extends CommonRecyclerViewHolder<MessageDetailItems.Item> {
        public final OnMessageDetailItemClickListener listener;

        public MessageViewHolder(OnMessageDetailItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_message_detail_message;
        }

        @NonNull
        @Override
        public Impl createViewHolder(@NonNull View itemView) {
            return new Impl(itemView) {
                final TextView title = (TextView) itemView.findViewById(R.id.message_title);
                final TextView body = (TextView) itemView.findViewById(R.id.message_body);

                @Override
                public void bindItem(int position, @NonNull AdapterItem item) {
                    // MESSAGE rows carry a MessageComponent.
                    MessageDetailComponents.MessageComponent message = (MessageDetailComponents.MessageComponent) item.content;
                    // Title and body are set as given; nothing here hides an empty one.
                    title.setText(message.title);
                    body.setText(message.body);
                }
            };
        }
    }
}
