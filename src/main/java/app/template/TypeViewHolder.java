/*
 * Holds the title TextView of a template type entry and two shared style pairs, one for the
 * selected entry and one for the rest. Each pair holds a background drawable and a resource passed
 * as the text colour.
 */
package app.template;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.tuple.MessageCountFetcher;
import jp.co.solnevan.rikunabinext.R;

public final class TypeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Built once in the static block and shared by all holders, never rebuilt per bind.
     */
    public static final MessageCountFetcher selectedStyle;
    public static final MessageCountFetcher defaultStyle;
    public final TextView typeView;

    static {
        Integer num2 = R.drawable.selector_input_template_solid;
        selectedStyle = new MessageCountFetcher(R.drawable.shape_input_template_solid_on, R.color.white);
        defaultStyle = new MessageCountFetcher(num2, R.drawable.selector_btn_dialog_negative_text);
    }

    public TypeViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.input_template_item_type);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.typeView = (TextView) findViewById;
    }
}
