/*
 * Shows the full-screen finish dialog of the career-support flow. It must be a child fragment,
 * because onViewCreated fetches the parent's event model with requireParentFragment. onViewCreated
 * also fills the content text from HTML and wires the finish button to ClickDispatcher action 0,
 * which sets ReloadEvent on that model. onStart posts CloseEvent to the same model each time the
 * dialog starts.
 */
package app.eldera;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;

import app.analytics3.AppLogger;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.template.PresenterFactory;
import app.webview2.CloseEvent;
import app.webview2.EventViewModel;

public final class EldeRaFinishDialog extends DialogFragment {
    /**
     * The tag is the class name, which is unique to this type.
     */
    public static final String FRAGMENT_TAG = EldeRaFinishDialog.class.getName();
    /**
     * Null until onViewCreated. onStart and the finish button both throw if they read it earlier.
     */
    public EventViewModel callbackPresenter;

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(onCreateDialog, "onCreateDialog(...)");
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            // 1 is Window.FEATURE_NO_TITLE, which must be requested before content is set, so it
            // is done while the dialog is created. 1024 is
            // WindowManager.LayoutParams.FLAG_FULLSCREEN.
            window.requestFeature(1);
            window.setFlags(1024, 1024);
        }
        return onCreateDialog;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is not attached to the container here; the DialogFragment places it itself.
        return inflater.inflate(R.layout.career_change_support_finish_dialog, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        AppLogger.logDialog(this, getDialog());
        EventViewModel eventViewModel = this.callbackPresenter;
        if (eventViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
        // This runs on every start, including a return from the background. By then onViewCreated
        // has set the model.
        eventViewModel.postEvent(CloseEvent.INSTANCE);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Fragment parentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment(...)");
        this.callbackPresenter = PresenterFactory.findCallbackPresenter(parentFragment);
        TextView textView = (TextView) view.findViewById(R.id.career_change_support_finish_content_1);
        if (textView != null) {
            // The string resource holds markup, so it goes through fromHtml to be rendered rather
            // than shown as raw tags.
            textView.setText(LoaderUtils.fromHtml(getString(R.string.career_change_support_finish_dialog_content_1)));
        }
        View findViewById = view.findViewById(R.id.career_change_support_finish_button);
        if (findViewById != null) {
            findViewById.setOnClickListener(new ClickDispatcher(this, 0));
        }
    }
}
