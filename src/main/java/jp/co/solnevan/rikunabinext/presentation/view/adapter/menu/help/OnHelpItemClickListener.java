/*
 * Type for whatever receives help-row clicks; it declares no methods.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help;

public interface OnHelpItemClickListener {
}
