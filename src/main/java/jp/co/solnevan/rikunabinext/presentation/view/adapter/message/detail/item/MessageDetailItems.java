/*
 * Value types for the message detail list: Item pairs a MessageDetailType with the
 * MessageDetailComponents it shows, and ItemList carries the items in a list and grouped under
 * string keys.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * The message detail's adapter items.
 */
public final class MessageDetailItems {

    public static class Item extends AdapterItem<MessageDetailType, MessageDetailComponents> {

    	public Item(@NonNull MessageDetailType type, @NonNull MessageDetailComponents content) {
    		super(type, content);
    	}

    }

    public static class ItemList {

    	public List<Item> items;
    	public Map<String, List<Item>> itemsByKey;

    	/**
    	 * Both references are kept as passed, with no copy and no null check.
    	 */
    	public ItemList(
    			List<Item> items,
    			Map<String, List<Item>> itemsByKey) {
    		this.items = items;
    		this.itemsByKey = itemsByKey;
    	}

    }
}
