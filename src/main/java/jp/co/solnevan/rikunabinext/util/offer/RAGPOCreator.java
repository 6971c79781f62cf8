/*
 * Builds the "from staff" section of a private offer's detail view; of the parent's setup steps,
 * only this one is overridden. It sets the section title, inflates one item row, colors both the
 * row's title and body with the warning color, and appends the row to the section's item layout.
 * The body is one string built by formatting four attention strings into a four-line template.
 */
package jp.co.solnevan.rikunabinext.util.offer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;

/**
 * <code>RAGPOCreator</code> クラスです。
 */
public class RAGPOCreator extends PrivateOfferCreator {

    public RAGPOCreator(Context context, ViewGroup parent,
                        RelativeLayout footerView, View addReadButton,
                        OfferMessageDetail extraInfo) {
        super(context, parent, footerView, addReadButton, extraInfo);
    }

    @Override
    public int setupFromStaff() {
        View fromStaffView
                = contentView.findViewById(R.id.offer_message_detail_from_staff);
        TextView fromStaffTitle
                = (TextView) fromStaffView.findViewById(R.id.detail_from_staff_title_textview);
        fromStaffTitle.setText(context.getString(R.string.from_staff_title));

        ViewGroup fromStaffItemsLayout
                = (ViewGroup) fromStaffView.findViewById(R.id.detail_from_staff_desc_layout);

        // The row is inflated with no parent so it can be added explicitly below; each call
        // appends another row, so running this twice shows the notice twice.
        View fromStaffItemView = View.inflate(context, R.layout.offer_message_detail_from_staff_item, null);
        TextView desc1 = (TextView) fromStaffItemView.findViewById(R.id.detail_from_staff_desc_title);
        desc1.setTextColor(ContextCompat.getColor(context, R.color.warning));
        desc1.setText(R.string.from_staff_title_attention);
        TextView desc2 = (TextView) fromStaffItemView.findViewById(R.id.detail_from_staff_desc_contents);
        desc2.setTextColor(ContextCompat.getColor(context, R.color.warning));
        // Of the four arguments, only the third is a RAGPO string; the other three are the shared
        // PO attention strings.
        desc2.setText(context.getString(R.string.free_lines_4,
                context.getString(R.string.from_staff_po_attention_1),
                context.getString(R.string.from_staff_po_attention_2),
                context.getString(R.string.from_staff_ragpo_attention_3),
                context.getString(R.string.from_staff_po_attention_4))
        );
        fromStaffItemsLayout.addView(fromStaffItemView);

        // This method never changes the section's own visibility, so the value returned is
        // whatever the inflated layout declares.
        return fromStaffView.getVisibility();
    }

}
