/*
 * Adapts a list of selectable items into rows that each show a label and a check icon. Recycled
 * rows keep their views in a SelectionViewHolder stored as the row's tag. A row counts as selected
 * when the first setup code of its item equals the value of the fragment's current career setting.
 * Each bind attaches a SelectionClickListener that records that selected state. The BaseAdapter
 * overrides only delegate to the final helper methods.
 */
package app.search.refine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import changejob.ChangeJobCareerAdapter;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao.ChangeJobCareer;

public abstract class RefineSelectionAdapter extends BaseAdapter {
    /**
     * Read directly by itemCount and getItemAt; only hasNoItems treats null as empty.
     */
    public ArrayList items;
    public Context context;

    public final int itemCount() {
        return this.items.size();
    }

    public final Object getItemAt(int index) {
        return this.items.get(index);
    }

    public final View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder back through the tag, so the findViewById lookups run
        // only when a row is first inflated.
        SelectionViewHolder holder = convertView != null ? (SelectionViewHolder) convertView.getTag() : null;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.search_refine_list_item_selection, null);
            holder = new SelectionViewHolder();
            holder.layout = convertView.findViewById(R.id.refine_list_item_layout);
            holder.label = (TextView) convertView.findViewById(R.id.refine_list_item_label);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.refine_list_item_image_check);
            convertView.setTag(holder);
        }

        Object selection = getItemAt(position);
        // Binding requires this adapter to be a ChangeJobCareerAdapter and each item a
        // ChangeJobCareer; otherwise the casts throw ClassCastException.
        ChangeJobCareerAdapter adapter = (ChangeJobCareerAdapter) this;
        // TextUtils.equals also counts two nulls as equal, so a null setting matches an item whose
        // first code is null.
        boolean selected = TextUtils.equals(adapter.fragment.careerSetting.value, ((ChangeJobCareer) selection).setUpCodes[0]);
        holder.label.setText(adapter.fragment.getBaseActivity().getString(((ChangeJobCareer) selection).nameResId));
        // The label and the icon each get an explicit true or false, because a recycled row may
        // still carry the selected state of its previous item.
        if (selected) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }

        if (selected) {
            holder.checkIcon.setSelected(true);
        } else {
            holder.checkIcon.setSelected(false);
        }

        // A new listener is attached on every bind, carrying the selected value computed now; a
        // click then acts on that snapshot, not on a fresh comparison.
        SelectionClickListener clickListener = new SelectionClickListener(adapter, selected, selection);
        holder.layout.setOnClickListener(clickListener);

        return convertView;
    }

    public final boolean hasNoItems() {
        return this.items == null ? true : this.items.isEmpty();
    }

    @Override
    public final int getCount() {
        return this.itemCount();
    }

    @Override
    public final Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the order of items is
        // unchanged.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return this.getItemView(position, convertView, parent);
    }

    @Override
    public final boolean isEmpty() {
        return this.hasNoItems();
    }
}
