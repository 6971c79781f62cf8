/*
 * Shows one chosen date in a template row together with a close button. The constructor looks up
 * both views once; bind then sets the date text and attaches a click handler built from the
 * adapter's shared interface and this holder, replacing any listener left from an earlier row when
 * the holder is recycled.
 */
package app.template;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.eldera.HomeClickHandler;
import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;

public final class DateItemViewHolder extends TemplateItemViewHolder {
    public static final int FLAGS = 0;
    public final FrameLayout closeButton;
    public final TextView dateView;

    public DateItemViewHolder(View view) {
        super(view);
        // checkNotNullExpressionValue throws if the inflated layout lacks this id, so a wrong
        // layout fails when the holder is created rather than when it is bound.
        View findViewById = view.findViewById(R.id.input_template_item_date);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.dateView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.input_template_item_close);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.closeButton = (FrameLayout) findViewById2;
    }

    @Override
    public final void bind(TemplateComponent.TemplateItem templateComponent$TemplateItem, ListViewHolderInterface listViewHolderInterface) {
        Intrinsics.checkNotNullParameter(listViewHolderInterface, "viewHolderInterface");
        this.dateView.setText(templateComponent$TemplateItem.getText());
        this.closeButton.setOnClickListener(new HomeClickHandler(3, listViewHolderInterface, this));
    }
}
