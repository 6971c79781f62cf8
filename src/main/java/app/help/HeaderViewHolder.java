/*
 * Shows a section header's text. It finds the header TextView in the row once, then on each bind
 * sets it from a HeaderItem's text resource, or to blank when that id is 0.
 */
package app.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;

import holder.BaseViewHolder;
import listitem.ResourceItem;

public final class HeaderViewHolder extends BaseViewHolder {
    @NonNull
    public final TextView headerText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        //noinspection ConstantConditions
        headerText = (TextView) itemView.findViewById(R.id.common_header_text);
    }

    @Override
    public void bind(@NonNull final ListItem item) {
        // Values other than HeaderItem, including other ResourceItems, are skipped and leave the
        // previous text shown.
        final ResourceItem headerItem = item.value instanceof HeaderItem ? (HeaderItem) item.value : null;
        if (headerItem == null) {
            return;
        }
        Context context = headerText.getContext();
        String text = null;
        int textResId;
        // No explicit text is given: use the resource text, or an empty string without one
        if (TextUtils.isEmpty(null) && (textResId = headerItem.textResId) != 0) {
            text = context.getString(textResId);
        } else if (TextUtils.isEmpty(null)) {
            text = "";
        }
        this.headerText.setText(text);
    }
}
