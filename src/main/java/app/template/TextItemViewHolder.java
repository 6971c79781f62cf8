/*
 * One holder class serves two kinds of text row, picked once by the view type given at creation.
 * The root view itself is the TextView, so no lookup is needed.
 */
package app.template;

import android.view.View;
import android.widget.TextView;

import app.eldera.ClickDispatcher;
import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;

public final class TextItemViewHolder extends TemplateItemViewHolder {
    public static final int FLAGS = 0;
    // Selects the binding: 0 sets a click handler, any other value shows the item text.
    public final int viewType;
    public final TextView textView;

    public TextItemViewHolder(View view, int i) {
        super(view);
        this.viewType = i;
        this.textView = (TextView) view;
    }

    @Override
    public final void bind(TemplateComponent.TemplateItem templateComponent$TemplateItem, ListViewHolderInterface listViewHolderInterface) {
        int i = this.viewType;
        TextView textView = this.textView;
        switch (i) {
            // Only the click handler is set here; the text keeps whatever the layout supplies.
            case 0:
                Intrinsics.checkNotNullParameter(listViewHolderInterface, "viewHolderInterface");
                textView.setOnClickListener(new ClickDispatcher(listViewHolderInterface, 5));
                return;
            // No listener is set here, and since viewType never changes, a recycled holder never
            // carries one from case 0.
            default:
                Intrinsics.checkNotNullParameter(listViewHolderInterface, "viewHolderInterface");
                textView.setText(templateComponent$TemplateItem.getText());
                return;
        }
    }
}
