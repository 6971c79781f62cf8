/*
 * Text watcher that appends suffix to textView whenever the changed text does not contain it; both
 * fields must be set before the first change.
 */
package app.text.wrap;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatTextView;

public final class SuffixTextWatcher implements TextWatcher {
    public AppCompatTextView textView;
    public String suffix;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // indexOf returns -1 only when suffix occurs nowhere in the text, so a suffix already
        // present anywhere is left alone.
        if (TextUtils.indexOf(charSequence, this.suffix) == -1) {
            AppCompatTextView appCompatTextView = this.textView;
            appCompatTextView.setText("" + appCompatTextView.getText() + this.suffix);
        }
    }
}
