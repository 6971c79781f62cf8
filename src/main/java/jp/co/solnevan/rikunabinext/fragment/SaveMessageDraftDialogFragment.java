/*
 * A dialog without a title, with positive, negative and cancel buttons, that reports the tapped
 * one as an InvocationType to a Callback held in a public field. onCreateDialog drops the title,
 * onCreateView inflates the layout and routes every button through SingleTapDispatchListenerImpl
 * to onClick, and onActivityCreated sizes the window to the full screen width and the height below
 * the visible frame's top. Because callback is a plain field, it is empty after the system
 * recreates the fragment, and onResume then closes the dialog instead of leaving buttons that
 * report to no one.
 */
package jp.co.solnevan.rikunabinext.fragment;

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

public class SaveMessageDraftDialogFragment extends DialogFragment implements View.OnClickListener {
  public Callback callback;

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    Window window = getDialog().getWindow();
    // A dialog with no window keeps its default size.
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    Window activityWindow = getActivity().getWindow();
    Rect displayFrame = new Rect();
    // The top of the visible display frame is the space taken above the app's content, usually the
    // status bar. Subtracting it keeps the dialog below that space. Example: with heightPixels
    // 1920 and top 63, the height is 1857.
    activityWindow.getDecorView().getWindowVisibleDisplayFrame(displayFrame);
    activityWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    params.width = metrics.widthPixels;
    params.height = metrics.heightPixels - displayFrame.top;
    window.setAttributes(params);
  }

  @Override
  public void onClick(View view) {
    if (this.callback == null) {
      return;
    }
    // Buttons are told apart by id. Any id other than positive or negative, the cancel button's
    // included, maps to CANCEL.
    switch (view.getId()) {
      case R.id.dialog_save_message_draft_positive_button:
        this.callback.onInvocation(InvocationType.POSITIVE);
        break;
      case R.id.dialog_save_message_draft_negative_button:
        this.callback.onInvocation(InvocationType.NEGATIVE);
        break;
      case R.id.dialog_save_message_draft_cancel_button:
      default:
        this.callback.onInvocation(InvocationType.CANCEL);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    Dialog dialog = super.onCreateDialog(bundle);
    Window window = dialog.getWindow();
    if (window != null) {
      // The feature must be requested before content is set, and it is skipped when there is no
      // window.
      window.requestFeature(Window.FEATURE_NO_TITLE);
    }
    return dialog;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View frameLayout = inflater.inflate(R.layout.dialog_save_message_draft, container);
    // The buttons are local views, so onClick can only identify them through their ids.
    TextView positiveButton = frameLayout.findViewById(R.id.dialog_save_message_draft_positive_button);
    positiveButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
    TextView negativeButton = frameLayout.findViewById(R.id.dialog_save_message_draft_negative_button);
    negativeButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
    TextView cancelButton = frameLayout.findViewById(R.id.dialog_save_message_draft_cancel_button);
    cancelButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
    return frameLayout;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (this.callback == null) {
      // The state-loss variant does not throw if the activity has already saved its state.
      dismissAllowingStateLoss();
    }
  }

  public enum InvocationType {
    POSITIVE, NEGATIVE, CANCEL
  }

  public interface Callback {
    void onInvocation(InvocationType invocationType);
  }
}
