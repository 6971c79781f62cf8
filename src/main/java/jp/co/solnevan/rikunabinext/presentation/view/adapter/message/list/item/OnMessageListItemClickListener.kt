package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.list.item

/**
 * Marks the host of the message list whose rows are tapped. Has no methods; the adapter hands a
 * tapped thread to the host's MessageListCallback.
 */
interface OnMessageListItemClickListener
