/*
 * Holds the screen's components and presenter, plus at most one alert dialog in dialog.
 * dismissDialog cancels and clears that dialog. setTapGuardVisible switches the tap guard between
 * VISIBLE and GONE.
 */
package app.template;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * {@link InputTemplateFragment} に配置するビューを扱うクラス.
 */
public final class TemplateView {

    public final TemplateViewComponents components;
    public final TemplateChainCallback presenter;

    public TemplateView(
            final View parent,
            final TemplateChainCallback presenterInterface
    ) {
        this.presenter = presenterInterface;
        // HorizontalItemCallback and TemplateViewRef receive this before components is assigned.
        // They only store the reference during construction.
        components = new TemplateViewComponents(
                parent, presenterInterface, new HorizontalItemCallback(this), new TemplateViewRef(this)
        );
    }

    public AlertDialog dialog;

    /**
     * アラートダイアログを閉じます.
     */
    public final void dismissDialog() {
        if (dialog == null) {
            return;
        }

        try {
            // cancel() can throw IllegalArgumentException. The exception is logged, and dialog is
            // set to null in both cases, so a later call returns early.
            dialog.cancel();
        } catch (IllegalArgumentException e) {
            Log.w("DialogUtil", "error occured while canceling dialog. " + e.getMessage(), e);
        }
        dialog = null;
    }

    public final void setTapGuardVisible(boolean visible) {
        components.tapGuard.setVisibility(
                visible ? View.VISIBLE : View.GONE
        );
    }
}
