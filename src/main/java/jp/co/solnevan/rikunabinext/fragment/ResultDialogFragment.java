/*
 * A dialog base that turns its closing into a result, delivered either to a target fragment's
 * onActivityResult or, when there is no target, to a hosting activity that implements Callback.
 * Each show overload clears resultSent, and sendResult sets it once a delivery happens. onDismiss
 * sends only if nothing was sent yet, while onCancel always sends. The instance is retained across
 * configuration changes, and onDestroyView keeps the retained dialog from closing when its view is
 * torn down.
 */
package jp.co.solnevan.rikunabinext.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ResultDialogFragment extends DialogFragment {

  public Callback callback;
  public boolean resultSent;

  public ResultDialogFragment() {
    // The target is cleared with request code -1, which sendResult reads as "no requester". As
    // long as the code stays -1, nothing is ever sent.
    this.setRetainInstance(true);
    this.setTargetFragment(null, -1);
  }

  @Override
  public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    super.dump(prefix, fd, writer, args);
    Fragment targetFragment = this.getTargetFragment();
    int targetRequestCode = this.getTargetRequestCode();
    // Prints the request code when one is set but the target fragment is null, which is the case
    // where results go to the activity Callback.
    if (targetFragment == null && targetRequestCode != -1) {
      writer.print(prefix);
      writer.print("mTarget=null");
      writer.print(" mTargetRequestCode=");
      writer.println(targetRequestCode);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only an activity that implements Callback is kept. onDetach clears the field again.
    if (context instanceof Callback) {
      this.callback = (Callback) context;
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancelling sends even when resultSent is already true. Once a delivery succeeds, the dismiss
    // that follows skips its own send.
    this.sendResult();
  }

  @Override
  public void onDestroyView() {
    Dialog dialog = this.getDialog();
    // Without this, a retained dialog posts its dismiss message when its view is destroyed on
    // recreation, which closes it and fires onDismiss.
    if (dialog != null && this.getRetainInstance()) {
      dialog.setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    this.callback = null;
    super.onDetach();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (!this.resultSent) {
      this.sendResult();
    }
    super.onDismiss(dialog);
  }

  /**
   * All extras are merged into one Intent, with later keys overwriting earlier ones, and the
   * result code is always 0. Example: with request code 5, no target and a callback, this calls
   * onResult(5, 0, data). With neither a target nor a callback, resultSent stays false.
   */
  public void sendResult(Bundle... extra) {
    Intent data = new Intent();
    for (Bundle e : extra) {
      data.putExtras(e);
    }
    int targetRequestCode = this.getTargetRequestCode();
    if (targetRequestCode != -1) {
      Fragment target = this.getTargetFragment();
      if (target != null) {
        target.onActivityResult(targetRequestCode, 0, data);
        this.resultSent = true;
      } else if (this.callback != null) {
        this.callback.onResult(targetRequestCode, 0, data);
        this.resultSent = true;
      }
    }
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    // Resetting the flag lets each new showing deliver once on dismiss.
    this.resultSent = false;
    return super.show(transaction, tag);
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    this.resultSent = false;
    super.show(manager, tag);
  }

  public interface Callback {
    void onResult(int requestCode, int resultCode, Intent data);
  }
}
