package jp.co.solnevan.rikunabinext.presentation.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit field that notices when its keyboard is closed with the back key: it then hides its
 * cursor and gives up the focus, as when the user leaves the field.
 */
public class EditTextImeClosingAware extends AppCompatEditText {

    public EditTextImeClosingAware(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onImeClosing();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Called when the keyboard is being closed with the back key.
     */
    public void onImeClosing() {
        setCursorVisible(false);
        clearFocus();
    }
}
