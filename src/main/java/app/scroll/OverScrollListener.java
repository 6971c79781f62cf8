package app.scroll;

import android.view.View;

import app.fragment.MessageDetailFragment;
import app.ui.click.ClickListener;

/**
 * Overscroll on the message screen's header. Pulled past -100 it closes the screen the way the
 * close button does (handleClose: balloon, save-draft dialog, then close) and consumes the event.
 */
public final class OverScrollListener implements ClickListener {
    public final MessageDetailFragment fragment;
    public final int kind;

    public OverScrollListener(MessageDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onViewClick(View view, int percent) {
        if (percent < -100) {
            fragment.handleClose();
            return true;
        }
        return false;
    }
}
