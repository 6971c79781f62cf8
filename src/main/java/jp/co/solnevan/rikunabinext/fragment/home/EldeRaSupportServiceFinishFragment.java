/*
 * A full-screen dialog without a title that shows an HTML-formatted message and one button that
 * closes it. onCreateDialog drops the title and sets extra window flags, and onCreateView inflates
 * the layout, formats the first text and wires the button. onActivityCreated stores the dialog in
 * a field for the button's listener and sizes the window to the screen width and the height below
 * the visible frame's top.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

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
import jp.co.solnevan.rikunabinext.util.SPUtil;

public class EldeRaSupportServiceFinishFragment extends DialogFragment {
  /**
   * Assigned in onActivityCreated, and the button listener reads it only when tapped.
   */
  public Dialog dialog;

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    this.dialog = getDialog();
    Window window = this.dialog.getWindow();
    // The field is already set here, so the button still works. Without a window or activity, only
    // the sizing is skipped.
    if (window == null || this.getActivity() == null)
      return;
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    Window activityWindow = getActivity().getWindow();
    if (activityWindow == null) {
      return;
    } else {
      Rect displayFrame = new Rect();
      // The frame's top is the space above the visible content, usually the status bar. Example:
      // with heightPixels 2340 and top 80, the height is 2260.
      activityWindow.getDecorView().getWindowVisibleDisplayFrame(displayFrame);
      activityWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      params.width = metrics.widthPixels;
      params.height = metrics.heightPixels - displayFrame.top;
      window.setAttributes(params);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Window window = dialog.getWindow();
    if (window != null) {
      // A feature must be requested before content is set, so this happens when the dialog is
      // created.
      window.requestFeature(Window.FEATURE_NO_TITLE);
      window.setFlags(1024, 1024);
    }
    return dialog;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.career_change_support_finish_dialog, container);
    TextView tv1 = view.findViewById(R.id.career_change_support_finish_content_1);
    // The string resource is HTML and is converted to styled text before it is shown.
    tv1.setText(SPUtil.PushPermission.fromHtmlCompat(getString(R.string.career_change_support_finish_dialog_content_1)));
    view.findViewById(R.id.career_change_support_finish_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is read from the field at tap time, not captured when the listener is
        // created.
        dialog.dismiss();
      }
    });
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
