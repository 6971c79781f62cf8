/*
 * A full-screen dialog without a title that shows an OK button and a Cancel button and reports
 * which one was tapped to a Callback that the caller assigns to the public field. onCreateDialog
 * drops the title, onCreateView inflates the layout and routes both buttons through
 * SingleTapDispatchListenerImpl to onClick, and onActivityCreated then stretches the window and
 * makes its background and status bar transparent. The dialog never dismisses itself, so closing
 * it is left to whoever handles the callback. Each resume logs one page view.
 */
package jp.co.solnevan.rikunabinext.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

public class PleaseReviewDialogFragment extends DialogFragment implements View.OnClickListener {
  public TextView okButton;
  public TextView cancelButton;
  public Callback callback;

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    Dialog dialog = getDialog();
    // The window fills its parent in both directions and has a transparent background, so the
    // inflated layout draws its own backdrop edge to edge. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
    // needed for setStatusBarColor to take effect.
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    dialog.getWindow().setAttributes(params);
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    dialog.getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
  }

  @Override
  public void onClick(View view) {
    // With no callback assigned, taps are ignored and the dialog stays open.
    if (this.callback == null) {
      return;
    }
    // Views are compared against the two stored buttons, so a view that is neither produces no
    // call.
    if (view.equals(this.okButton)) {
      this.callback.onInvocation(INVOCATION_TYPE.OK);
    }
    if (view.equals(this.cancelButton)) {
      this.callback.onInvocation(INVOCATION_TYPE.CANCEL);
    }
  }


  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // A window feature must be requested before content is set, so the title is removed here and
    // not in onCreateView.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }


  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View frameLayout = inflater.inflate(R.layout.dialog_please_review, container);
    this.okButton = frameLayout.findViewById(R.id.dialog_please_review_button_ok);
    // Each button gets its own SingleTapDispatchListenerImpl that wraps this fragment as the
    // listener, so taps reach onClick through it.
    this.okButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
    this.cancelButton = frameLayout.findViewById(R.id.dialog_please_review_button_cancel);
    this.cancelButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
    return frameLayout;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logging is skipped when the fragment has no context. Otherwise every resume records the page
    // with both loggers.
    if (getContext() == null) {
      return;
    }
    SCLog.i(getContext(), SCEvents.MESSAGE.ap902Page);
    KarteUtil.trackView(KarteConstants.Event.View.OTHER);
  }

  public enum INVOCATION_TYPE {
    OK, CANCEL
  }

  public interface Callback {
    void onInvocation(INVOCATION_TYPE invocationType);
  }
}
