/*
 * A Toolbar built with no default style attribute, whose inflateMenu passes straight through to
 * Toolbar.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class RNNHeader extends Toolbar {
    public RNNHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final void inflateMenu(int resId) {
        super.inflateMenu(resId);
    }
}
