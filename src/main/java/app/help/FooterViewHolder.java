/*
 * Holds a footer row whose layout shows fixed content, so binding sets nothing.
 */
package app.help;

import android.view.View;

import androidx.annotation.NonNull;

import holder.BaseViewHolder;

public final class FooterViewHolder extends BaseViewHolder {

    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull final ListItem item) {
        // NOP
    }
}
