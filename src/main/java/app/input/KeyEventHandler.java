package app.input;

import android.view.KeyEvent;

/**
 * Takes the key events of the activity it is set on (BaseFragmentActivity.keyEventDelegate) before
 * the activity does; true means the event was consumed.
 */
public interface KeyEventHandler {

    boolean handle(KeyEvent event);
}
