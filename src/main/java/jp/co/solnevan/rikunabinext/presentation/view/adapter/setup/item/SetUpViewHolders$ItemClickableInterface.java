package jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item;

/**
 * AdapterItem interface OnClickListener.
 *
 */
public interface SetUpViewHolders$ItemClickableInterface {
    /**
     * セットアップ設定クリック.
     *
     * @param clickListener クリック時のリスナ
     */
    void setClickListener(final OnSetUpItemClickListener clickListener);
}
