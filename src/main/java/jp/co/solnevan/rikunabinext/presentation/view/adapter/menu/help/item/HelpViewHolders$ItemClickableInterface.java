/*
 * Contract for holders that accept a help-row click listener; the contents holder stores the
 * listener and reads it when a row is tapped.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item;

import jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.OnHelpItemClickListener;

public interface HelpViewHolders$ItemClickableInterface {

    /**
     * 子要素がクリックされたときのリスナーを設定する
     */
    void setOnItemClickListener(OnHelpItemClickListener listener);
}
