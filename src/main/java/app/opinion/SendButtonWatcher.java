/*
 * Keeps the opinion send button enabled only while the text field holds at least one character.
 * OpinionFragment registers it on its EditText in onCreateView. Only onTextChanged does any work;
 * the other two callbacks just check their argument for null.
 */
package app.opinion;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SendButtonWatcher implements TextWatcher {

    public final OpinionFragment fragment;

    public SendButtonWatcher(OpinionFragment opinionFragment) {
        this.fragment = opinionFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
        // An empty sequence disables the button and any text enables it, so typing and then
        // deleting a single character turns it on and then off.
        View view = this.fragment.sendButton;
        if (view != null) {
            view.setEnabled(!TextUtils.isEmpty(charSequence));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sendButton");
            throw null;
        }
    }
}
