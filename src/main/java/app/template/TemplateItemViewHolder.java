/*
 * Base for every row holder in TemplateItemAdapter; each subclass fills its views from one
 * TemplateItem and routes clicks through the shared interface.
 */
package app.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;

public abstract class TemplateItemViewHolder extends RecyclerView.ViewHolder {
    public TemplateItemViewHolder(View view) {
        super(view);
    }

    public abstract void bind(TemplateComponent.TemplateItem templateComponent$TemplateItem, ListViewHolderInterface listViewHolderInterface);
}
