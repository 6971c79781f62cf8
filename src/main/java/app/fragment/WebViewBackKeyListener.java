package app.fragment;

import android.view.KeyEvent;

import app.input.KeyEventHandler;

/**
 * Back key handler of the message detail screen: a released back key closes through handleClose
 * (balloon, save-draft dialog or the screen itself). Every back key event is consumed.
 */
public final class WebViewBackKeyListener implements KeyEventHandler {

    public final MessageDetailFragment fragment;

    public WebViewBackKeyListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handle(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.handleClose();
        }
        return true;
    }
}
