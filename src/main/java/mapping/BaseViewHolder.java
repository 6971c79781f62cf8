package mapping;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder基底クラス
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public final Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        this.context = context;
    }
}
