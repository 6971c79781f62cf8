package mapping;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * ボタンリスナークラス
 */
public final class DialogButtonListener implements View.OnClickListener {


    public final int buttonId;
    public final DialogInterface.OnClickListener listener;
    public final AlertDialog dialog;


    public DialogButtonListener(DialogInterface.OnClickListener listener, AlertDialog dialog, int buttonId) {
        this.listener = listener;
        this.dialog = dialog;
        this.buttonId = buttonId;
    }


    @Override
    public void onClick(View v) {
        listener.onClick(dialog, buttonId);
    }

}
