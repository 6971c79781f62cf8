package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item;

import java.util.List;
import java.util.Map;

/**
 * Holds the flat item list and a grouping by string key; both references are stored as given,
 * without copying.
 */
public class MessageDetailItems$ItemList {

	public List<MessageDetailItems$Item> items;
	public Map<String, List<MessageDetailItems$Item>> itemsByKey;

	public MessageDetailItems$ItemList(
			List<MessageDetailItems$Item> items,
			Map<String, List<MessageDetailItems$Item>> itemsByKey) {
		this.items = items;
		this.itemsByKey = itemsByKey;
	}

}
