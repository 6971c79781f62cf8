package mapping;

import android.view.View;
import android.widget.TextView;

/**
 * テキストのみのViewHolderクラス
 */
public final class TextViewHolder extends BaseViewHolder {

    public final TextView label;

    public TextViewHolder(View itemView) {
        super(itemView);
        this.label = (TextView) itemView;
    }

}
