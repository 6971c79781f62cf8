/*
 * Shows a three-button confirmation dialog and reports which button was tapped to the `callback`
 * field that the host sets after creating the fragment. Button clicks reach `onClick`, which turns
 * the view id into an `InvocationType`. `onActivityCreated` stretches the dialog to the full
 * screen width, and to the screen height minus the top of the activity's visible frame. The
 * callback is a plain field and not an argument, so an instance the framework rebuilds has none;
 * `onResume` closes such a dialog instead of showing buttons that would do nothing.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;

public class DraftConfirmationDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Which action the user picked; CANCEL also covers any view id that `onClick` does not
     * recognise.
     */
    public enum InvocationType {
        POSITIVE, NEGATIVE, CANCEL
    }

    public interface Callback {
        void onDraftAction(InvocationType invocationType);
    }

    /**
     * Must be set by the caller before the dialog resumes; while it is null, taps are ignored and
     * `onResume` dismisses the dialog.
     */
    public Callback callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A dialog without a window keeps its default size because of the early return below.
        Window window = getDialog().getWindow();

        if (window == null) {
            return;
        }

        // ダイアログ全体の調整
        final WindowManager.LayoutParams attr = window.getAttributes();
        final DisplayMetrics dp = getResources().getDisplayMetrics();

        window.setBackgroundDrawableResource(
                android.R.color.transparent);
        final Window activity = this.getActivity().getWindow();
        final Rect rectgle = new Rect();
        final Window window1 = activity;
        final View decorView = window1.getDecorView();
        final Rect outRect = rectgle;
        // Fills the rect with the part of the activity window that is not covered by system bars;
        // its `top` is the height taken at the top of the screen.
        decorView.getWindowVisibleDisplayFrame(outRect);

        final Window window2 = activity;
        // -1 is the value of `ViewGroup.LayoutParams.MATCH_PARENT`; this layout call is made on
        // the activity window, not on the dialog window.
        final int width = -1;
        final int height = -1;
        window2.setLayout(width, height);

        // Example: a 1080×1920 display whose visible frame starts at top 72 gives a dialog of
        // 1080×1848.
        attr.width = dp.widthPixels;
        attr.height = dp.heightPixels - rectgle.top;

        // 変更を反映
        window.setAttributes(attr);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }

        // The `default` branch shares the cancel case, so a tap from any other view still reaches
        // the callback as CANCEL.
        switch (v.getId()) {
            case R.id.draft_confirmation_positive_button:
                this.callback.onDraftAction(InvocationType.POSITIVE);
                break;
            case R.id.draft_confirmation_negative_button:
                this.callback.onDraftAction(InvocationType.NEGATIVE);
                break;
            case R.id.draft_confirmation_cancel_button:
            default:
                this.callback.onDraftAction(InvocationType.CANCEL);
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // `requestFeature` only works before content is added, and `onCreateDialog` runs
            // before the dialog gets its view.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_draft_confirmation, container);

        TextView positiveBtn = v.findViewById(R.id.draft_confirmation_positive_button);
        // Each button gets its own `SingleTapDispatchListenerImpl` built around this fragment as
        // the click target.
        positiveBtn.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        TextView negativeBtn = v.findViewById(R.id.draft_confirmation_negative_button);
        negativeBtn.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        TextView cancelBtn = v.findViewById(R.id.draft_confirmation_cancel_button);
        cancelBtn.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers both a caller that forgot the callback and an instance that was recreated; state
        // loss is allowed because this can run while state is being saved.
        if (callback == null) {
            dismissAllowingStateLoss();
        }
    }
}
