/*
 * Backs the message detail RecyclerView with one flat list of items and answers position and count
 * queries straight from that list. View holders come from each row's MessageDetailType, and every
 * holder is given the same click listener. Header rows are found by scanning the list for the
 * MESSAGE_HEADER type and matching the message id stored in their header component. ReplyInfo is
 * built separately from a thread detail DTO and holds the reply URL, the received message id and
 * the company codes.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0126.MessageThreadDetailDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.message.MessageDetailMpContentsDto;
import jp.co.solnevan.rikunabinext.data.entity.ui.MessageType;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailComponents;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailItems;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailType;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.CommonRecyclerAdapter;

/**
 * メッセージ詳細
 * メッセージリストのアダプター
 */
public class MessageDetailAdapter extends CommonRecyclerAdapter {

	@NonNull
	public final OnMessageDetailItemClickListener listener;
	@NonNull
	public final List<MessageDetailItems.Item> items;
	@NonNull
	public Map<String, List<MessageDetailItems.Item>> itemGroups;
	@NonNull
	public ReplyInfo replyInfo;
	@Nullable
	public MessageDetailMpContentsDto mpContents;

	public MessageDetailAdapter(@NonNull OnMessageDetailItemClickListener listener) {
		super(MessageDetailType.class);
		// The listener is fixed for the adapter's lifetime and is passed to every holder built in
		// createHolder.
		this.listener = listener;
		// All collections start empty and replyInfo holds all-null values until callers replace
		// it; getItem and getItemCount read only items.
		items = new ArrayList<>();
		itemGroups = new HashMap<>();
		replyInfo = new ReplyInfo();
		mpContents = null;
	}

    public class ReplyInfo {
		@Nullable
		public final String replyUrl;
		@Nullable
		public final String receivedMessageId;
		@Nullable
		public final String corpCode;
		@Nullable
		public final String windowCode;

		/**
		 * All-null default so that the adapter's non-null replyInfo field has a value before a
		 * thread is loaded.
		 */
		public ReplyInfo() {
			replyUrl = null;
			receivedMessageId = null;
			corpCode = null;
			windowCode = null;
		}
    	public ReplyInfo(MessageThreadDetailDto threadDetail) {
    		MessageThreadDetailDto.MessageThreadDetailInfo.CompanyInfo companyInfo = threadDetail.messageThreadDetailInfo.companyInfo;
    		corpCode = companyInfo.corpCode;
    		windowCode = companyInfo.windowCode;

    		String reverseUrl = null;
    		String reverseMessageId = null;
    		// リプライ先を取得(メッセージの逆順)
    		ArrayList<MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo> messages = new ArrayList<>(threadDetail.messageThreadDetailInfo.messageInfoList);
    		Collections.reverse(messages);
    		for (MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo message : messages) {
    			//リプライURL取得
    			if (!TextUtils.isEmpty(message.replyUrl)) {
    				reverseUrl = message.replyUrl;
    			}

				// 受信メッセージID
				if (message.messageType == MessageType.RECEIVED) {
                    reverseMessageId = message.messageId;
				}
		    }

			replyUrl = reverseUrl;
			receivedMessageId = reverseMessageId;
		}
    }

	@NonNull
	@Override
	public AdapterItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public CommonRecyclerViewHolder createHolder(@NonNull Enum viewType) {
		// The view type must be a MessageDetailType, and that enum constant builds its own holder
		// with the shared listener.
		return ((MessageDetailType) viewType).createViewHolder(listener);
	}

	/**
	 * メッセージIDをもとに見つかったアイテムアダプタ上の位置を返す
	 * @param messageId
	 * @return -1: 見つからなかった
	 */
	public final int findPositionByMessageId(@NonNull String messageId) {
		// Headers are visited in ascending position because the map is a TreeMap, so the first
		// header with a matching id decides the result; a match never falls through to later
		// headers, and -1 means no header matched.
		final Map<Integer, MessageDetailItems.Item> item = getMessageHeaderItems();
		for(Map.Entry<Integer, MessageDetailItems.Item> entry : item.entrySet()) {
			if( entry == null ) continue;
			// Every MESSAGE_HEADER item must carry a MessageHeaderComponent, or this cast fails.
			final MessageDetailComponents.MessageHeaderComponent content = (MessageDetailComponents.MessageHeaderComponent) entry.getValue().content;
			if( TextUtils.equals(messageId, content.messageId) ) {
                final Integer key = entry.getKey();
				if (key != null && key < items.size()) {
					return entry.getKey();
				}
				break;
			}
		}
		return -1;
	}

	/**
	 * MessageHeaderの位置とアイテムのMapを取得
	 */
	@NonNull
	public Map<Integer, MessageDetailItems.Item> getMessageHeaderItems() {
		final MessageDetailType filterType = MessageDetailType.MESSAGE_HEADER;
		final Map<Integer, MessageDetailItems.Item> map = new TreeMap<>();
		// Starting at -1 and incrementing before the type check gives every item, skipped or not,
		// its 0-based index; types [HEADER, other, HEADER] yield keys 0 and 2.
		int position = -1;
		for (MessageDetailItems.Item item: items) {
			++position;
			if (item.type != filterType) continue;
			map.put(position, item);
		}
		// The map is a read-only snapshot built on each call, so later changes to items do not
		// show up in it.
		return Collections.unmodifiableMap(map);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
