/*
 * Colors the material TextInputLayout's character counter view and lets callers append a suffix to
 * its text. The constructor applies the layout's counter text colors to that view, or the app's
 * base color when none are set. setAdditionalText appends the suffix at once and keeps a single
 * SuffixTextWatcher attached to the view.
 */
package jp.co.solnevan.rikunabinext.presentation.view.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.text.wrap.SuffixTextWatcher;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

public class AdditionalTextInputLayout extends TextInputLayout {

    public AdditionalTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ColorStateList childCounterColors = getCounterTextColor();
        if (childCounterColors != null) {
            // The counter view is found through the material library's own id, and no color is
            // applied when that view is absent.
            AppCompatTextView editText = findViewById(R.id.textinput_counter);
            if (editText != null) {
                editText.setTextColor(childCounterColors);
            }
        }else{
            int defaultColor = ContextCompat.getColor(context, jp.co.solnevan.rikunabinext.R.color.base);
            AppCompatTextView editText = findViewById(R.id.textinput_counter);
            if (editText != null) {
                editText.setTextColor(defaultColor);
            }
        }
    }

    public SuffixTextWatcher counterTextWatcher = null;

    public void setAdditionalText(@Nullable String suffix) {
        AppCompatTextView appCompatTextView = findViewById(R.id.textinput_counter);
        if (appCompatTextView == null) {
            return;
        }
        if (counterTextWatcher != null) {
            appCompatTextView.removeTextChangedListener(counterTextWatcher);
            counterTextWatcher = null;
        }
        counterTextWatcher = new SuffixTextWatcher();
        counterTextWatcher.textView = appCompatTextView;
        counterTextWatcher.suffix = suffix;
        // The suffix is appended before the watcher is registered, so this setText does not reach
        // the new watcher; for example "5/100" with suffix "字" becomes "5/100字".
        counterTextWatcher.textView.setText("" + counterTextWatcher.textView.getText() + counterTextWatcher.suffix);
        appCompatTextView.addTextChangedListener(counterTextWatcher);


    }

}
