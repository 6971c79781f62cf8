package mapping;

import android.view.View;

/**
 * 空きViewホルダークラス
 */
public final class SpacerViewHolder extends BaseViewHolder {

    /**
     * 空きViewホルダー
     *
     * @param itemView アイテムのView
     */
    public SpacerViewHolder(View itemView) {
        super(itemView);
    }

}
