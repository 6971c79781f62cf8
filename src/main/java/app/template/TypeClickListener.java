/*
 * Handles a tap on a template type entry. It first scrolls the entry fully into view. Then, if the
 * entry was not selected when last bound, it moves the selection to that entry. Selecting sets the
 * adapter's selectedPosition, applies the chosen template to the message rows through the owning
 * callback's view, and notifies the old and new positions so both rows rebind with the right
 * style.
 */
package app.template;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;

public final class TypeClickListener implements View.OnClickListener {
    public final TypeViewHolder holder;
    public final LinearLayoutManager layoutManager;
    public final boolean isSelected;
    public final TemplateSelectionListener callback;

    public TypeClickListener(LinearLayoutManager linearLayoutManager, boolean z, SelectionCallbackImpl selectionCallbackImpl, TypeViewHolder typeViewHolder) {
        this.layoutManager = linearLayoutManager;
        this.isSelected = z;
        this.callback = selectionCallbackImpl;
        this.holder = typeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        Intrinsics.checkNotNullParameter(linearLayoutManager, "$layoutManager");
        TemplateSelectionListener templateSelectionListener = this.callback;
        Intrinsics.checkNotNullParameter(templateSelectionListener, "$viewHolderInterface");
        TypeViewHolder typeViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(typeViewHolder, "this$0");
        // Example: with positions 2 to 4 fully visible, a tap on position 5 passes the first test
        // (4 < 5) and scrolls; a tap on 3 passes neither test and does not scroll.
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < typeViewHolder.getAdapterPosition() || linearLayoutManager.findFirstCompletelyVisibleItemPosition() > typeViewHolder.getAdapterPosition()) {
            linearLayoutManager.scrollToPosition(typeViewHolder.getAdapterPosition());
        }
        if (!this.isSelected) {
            int adapterPosition = typeViewHolder.getAdapterPosition();
            SelectionCallbackImpl selectionCallbackImpl = (SelectionCallbackImpl) templateSelectionListener;
            TemplateTypeAdapter templateTypeAdapter = selectionCallbackImpl.owner;
            // Re-checks the live selection, since isSelected was captured at bind time and may no
            // longer match.
            if (templateTypeAdapter.selectedPosition != adapterPosition) {
                int i = templateTypeAdapter.selectedPosition;
                // selectedPosition is updated before the notifications so the rebinds compute the
                // new highlight.
                templateTypeAdapter.selectedPosition = adapterPosition;
                Object obj = templateTypeAdapter.items.get(adapterPosition);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                HorizontalItemCallback horizontalItemCallback = (HorizontalItemCallback) templateTypeAdapter.owner;
                horizontalItemCallback.getClass();
                horizontalItemCallback.view.components.message.applyTemplate((SendMessageInputTemplateDto.TemplateDto) obj);
                templateTypeAdapter.notifyItemChanged(i);
                templateTypeAdapter.notifyItemChanged(templateTypeAdapter.selectedPosition);
            }
        }
    }
}
