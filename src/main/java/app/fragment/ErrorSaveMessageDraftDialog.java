/*
 * Shows a popup with one button and no title bar for a failed message draft save. The button acts
 * through a WebViewBackKeyListener that leads to the parent MessageDetailFragment. The listener is
 * set from outside the class. If it is still null when the dialog resumes, the dialog dismisses
 * itself, and a click with no listener does nothing. Clicks pass through a DebouncedClickListener
 * before they reach onClick.
 */
package app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.analytics3.AppLogger;

import jp.co.solnevan.rikunabinext.R;

import mapping.DebouncedClickListener;

/**
 * 「メッセージの下書き保存に失敗しました」のポップアップ.
 */
public class ErrorSaveMessageDraftDialog extends DialogFragment implements View.OnClickListener {

   @Nullable
   public WebViewBackKeyListener listener = null;

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      Window window = dialog.getWindow();
      if (window != null) {
         // requestFeature has to run before any content is set on the window, so it is done while
         // the dialog is being created.
         window.requestFeature(Window.FEATURE_NO_TITLE);
      }
      return dialog;
   }

   @Override
   public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dialog_error_save_message_draft, container);
      TextView positive = view.findViewById(R.id.dialog_error_save_message_draft_positive_button);
      // The debounced wrapper forwards clicks to this dialog's onClick.
      positive.setOnClickListener(new DebouncedClickListener(this));
      return view;
   }

   @Override
   public final void onClick(View v) {
      WebViewBackKeyListener listener = this.listener;
      if (listener == null) {
         return;
      }
      // 親フラグメントが保持しているエラーダイアログを閉じる.
      MessageDetailFragment fragment = listener.fragment;
      // This closes the dialog that the parent fragment holds as pendingDialog, not necessarily this
      // instance.
      DialogFragment errorDialog = fragment.pendingDialog;
      if (errorDialog != null) {
         // dismissAllowingStateLoss lets the dismissal go through even after the host's state has
         // been saved.
         errorDialog.dismissAllowingStateLoss();
      }
   }

   /**
    * {@inheritDoc}.
    */
   @Override
   public final void onResume() {
      super.onResume();

      if (listener == null) {
         // Without a listener the button cannot act, so the dialog removes itself instead of
         // staying on screen.
         dismissAllowingStateLoss();
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      AppLogger.setUpDialog(this, getDialog());
   }
}
