/*
 * Shows template titles as selectable entries in a list driven by a LinearLayoutManager,
 * highlighting the one at selectedPosition. Each bind picks a style pair from TypeViewHolder and
 * attaches a fresh TypeClickListener that records whether the row was selected. That listener
 * updates selectedPosition, applies the template and asks for both affected rows to rebind. The
 * layout manager is passed to every listener so that a tapped entry that is only partly visible
 * can be scrolled into view.
 */
package app.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import app.tuple.MessageCountFetcher;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;

public final class TemplateTypeAdapter extends RecyclerView.Adapter {
    public final HorizontalItemListener owner;
    public final SelectionCallbackImpl callbacks;
    /**
     * Starts at 0 by Java's default, so the first entry is drawn selected before any tap.
     */
    public int selectedPosition;
    public final LinearLayoutManager layoutManager;
    public final ArrayList<SendMessageInputTemplateDto.TemplateDto> items;

    public TemplateTypeAdapter(HorizontalItemCallback recommendEldeRaFragment, LinearLayoutManager linearLayoutManager) {
        this.owner = recommendEldeRaFragment;
        this.layoutManager = linearLayoutManager;
        this.items = new ArrayList();
        this.callbacks = new SelectionCallbackImpl(this);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TypeViewHolder typeViewHolder = (TypeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(typeViewHolder, "holder");
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        SendMessageInputTemplateDto.TemplateDto templateDto = (SendMessageInputTemplateDto.TemplateDto) obj;
        SelectionCallbackImpl selectionCallbackImpl = this.callbacks;
        Intrinsics.checkNotNullParameter(selectionCallbackImpl, "viewHolderInterface");
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        Intrinsics.checkNotNullParameter(linearLayoutManager, "layoutManager");
        // Compares the holder's current adapter position, not the bind index, with the selection;
        // the result stays fixed in the listener until the next bind.
        boolean z = typeViewHolder.getAdapterPosition() == selectionCallbackImpl.owner.selectedPosition;
        MessageCountFetcher messageCountFetcher = z ? TypeViewHolder.selectedStyle : TypeViewHolder.defaultStyle;
        TextView textView = typeViewHolder.typeView;
        textView.setText(templateDto.getTitle());
        // The pair's first value is the background resource and its second is the resource used
        // for the text colour state list.
        textView.setBackgroundResource(((Number) messageCountFetcher.first).intValue());
        textView.setTextColor(ResourcesCompat.getColorStateList(textView.getResources(), ((Number) messageCountFetcher.second).intValue(), null));
        textView.setOnClickListener(new TypeClickListener(linearLayoutManager, z, selectionCallbackImpl, typeViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        MessageCountFetcher messageCountFetcher = TypeViewHolder.selectedStyle;
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.input_template_item_type, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new TypeViewHolder(inflate);
    }
}
