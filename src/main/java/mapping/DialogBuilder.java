package mapping;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import jp.co.solnevan.rikunabinext.R;

/**
 * Alert(Confirmation) Dialog のビルダー<br>
 * AlertDialog.Builder を簡単に使えるようにしたクラス
 */
public final class DialogBuilder {

    @Nullable
    public CharSequence title;

    @Nullable
    public CharSequence message;

    @Nullable
    public ButtonInfo positiveButton;

    @Nullable
    public ButtonInfo negativeButton;

    public final AlertDialog.Builder builder;


    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.alert_dialog);
    }

    public static final void bindButton(final AlertDialog dialog, final int buttonId, final CharSequence buttonName, final DialogInterface.OnClickListener listener) {
        View view = dialog.findViewById(buttonId);
        TextView button = (TextView) view;
        boolean emptyButton = TextUtils.isEmpty(buttonName);
        if (emptyButton) {
            button.setVisibility(View.GONE);
        } else if (!emptyButton) {
            button.setText(buttonName);
        }

        if (listener != null) {
            int resultBackIndex = buttonId == R.id.alert_positive ? DialogInterface.BUTTON_POSITIVE
                : (buttonId == R.id.alert_negative ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
            button.setOnClickListener(new DialogButtonListener(listener, dialog, resultBackIndex));
        }
    }


}
