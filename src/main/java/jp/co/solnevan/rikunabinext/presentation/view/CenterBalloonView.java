/*
 * Builds a speech-balloon view that centres its text. The constructor picks the pink or the plain
 * balloon layout from a boolean attribute, inflates it into itself, then copies android:text from
 * XML into the inflated message_view. setText replaces that text later.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;

/**
 * オリジナルUIコンポーネント
 * テキストを中央揃えで表示する吹き出し
 */
public class CenterBalloonView extends LinearLayout {

    public TextView messageView;

    public CenterBalloonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        Resources.Theme theme = context.getTheme();

        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.CenterBalloonView, 0, 0);
        boolean isPinkBalloon;
        try {
            isPinkBalloon = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }

        if (isPinkBalloon) {
            // Inflating with this as root attaches the layout's views directly under this
            // LinearLayout.
            inflate(context , R.layout.ui_center_pink_balloon_view, this);
        } else {
            inflate(context , R.layout.ui_center_balloon_view, this);
        }

        messageView = (TextView)findViewById(R.id.message_view);

        // android:text is read from a separate one-entry attribute array, so index 0 is that
        // attribute; null attrs skips the step.
        if (attrs != null) {
            int[] attributes = new int[] {
                android.R.attr.text
            };
            TypedArray ta = context.obtainStyledAttributes(attrs, attributes);
            try {
                if (messageView != null) {
                    messageView.setText(ta.getText(0));
                }
            } finally {
                ta.recycle();
            }
        }
    }

    public void setText(CharSequence text) {
        // Delegates to the message_view found after inflation.
        messageView.setText(text);
    }
}
