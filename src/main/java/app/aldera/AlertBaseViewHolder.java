/*
 * A common base type, so the adapter can cast any holder it receives before it picks the concrete
 * type.
 */
package app.aldera;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class AlertBaseViewHolder extends RecyclerView.ViewHolder {
    public AlertBaseViewHolder(final View itemView) {
        super(itemView);
    }
}
