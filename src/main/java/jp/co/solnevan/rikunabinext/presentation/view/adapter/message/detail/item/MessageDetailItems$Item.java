package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * Pairs a view type with its content; the adapter builds the view holder from type.
 */
public class MessageDetailItems$Item extends AdapterItem<MessageDetailType, MessageDetailComponents> {

	public MessageDetailItems$Item(@NonNull MessageDetailType type, @NonNull MessageDetailComponents content) {
		super(type, content);
	}

}
