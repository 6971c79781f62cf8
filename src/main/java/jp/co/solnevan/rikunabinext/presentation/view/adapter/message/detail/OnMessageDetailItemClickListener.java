/*
 * Click callback type given to every message detail view holder; it declares no methods.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail;

public interface OnMessageDetailItemClickListener {

}
