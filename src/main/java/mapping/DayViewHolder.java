package mapping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

/**
 * 描画日ViewHolderクラス
 */
public final class DayViewHolder extends BaseViewHolder {

    public final LinkSpan listener;
    public final TextView label;
    public final ImageView background;

    public DayViewHolder(View itemView, LinkSpan itemSelectedListener) {
        super(itemView);
        this.listener = itemSelectedListener;
        View textView = itemView.findViewById(R.id.rnn_cal_day_item_text);
        this.label = (TextView) textView;
        View backgroundView = itemView.findViewById(R.id.rnn_cal_day_item_background);
        this.background = (ImageView) backgroundView;
    }

}
