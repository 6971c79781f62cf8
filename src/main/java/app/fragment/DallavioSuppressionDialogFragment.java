/*
 * Shows a leave-prevention dialog whose layout, title, message, button texts and tracking events
 * all depend on a DallavioDialogType read from the arguments. onViewCreated obtains a
 * StateViewModel scoped to the activity. It then fills the texts through a SessionHolder and wires
 * the two buttons to DialogButtonClickListener with actions 0 and 1. Those listeners and onCancel
 * report the user's choice by setting the view model's state. The view model is assigned only in
 * onViewCreated, so a cancel before that point throws.
 */
package app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.io.Serializable;

import app.analytics3.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.session.SessionHolder;
import app.tracking2.TrackingEvents;
import app.webview2.DallavioResult;
import app.webview2.StateViewModel;
import jp.co.solnevan.rikunabinext.R;

/**
 * 離脱抑制ダイアログ. ダイアログタイプごとにレイアウトと文言を切り替える
 */
public final class DallavioSuppressionDialogFragment extends DialogFragment {

    public static final int defaultCode = 0;

    /**
     * Obtained through ViewModelProvider(activity), so any holder of the same activity's
     * StateViewModel sees the results written here.
     */
    public StateViewModel viewModel;

    /**
     * ダイアログタイプを取得する
     *
     * @return ダイアログタイプ
     */
    public DallavioDialogType getDialogType() {
        // Returns null when there are no arguments or the value is not a DallavioDialogType.
        // Callers then show no title or message and send no events.
        Bundle arguments = this.getArguments();
        Serializable serializable = arguments != null
                ? arguments.getSerializable("dialogType@DallavioSuppressionDialogFragment")
                : null;
        return (serializable instanceof DallavioDialogType)
                ? (DallavioDialogType) serializable
                : null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        StateViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Dismissing without a button reports CONFIRM_CANCEL, which is distinct from both
            // button results.
            viewModel.state.setValue(DallavioResult.CONFIRM_CANCEL);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DallavioDialogType dialogType = this.getDialogType();
        // Ordinals 0 and 3 inflate the web layout. Ordinals 1 and 2, any other ordinal, and a null
        // type inflate the plain layout.
        boolean isWebDialog = (dialogType != null)
                ? (dialogType.ordinal() == 0 || dialogType.ordinal() == 3)
                : false;

        return isWebDialog
                ? inflater.inflate(R.layout.dialog_dallavio_suppression_web, container, false)
                : inflater.inflate(R.layout.dialog_dallavio_suppression, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, passing this fragment and its current dialog to
        // AppLogger.setupDialogWindow.
        AppLogger.setupDialogWindow(this, this.getDialog());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        StateViewModel viewModel = new ViewModelProvider(activity)
                .get(StateViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "get(...)");
        this.viewModel = viewModel;

        // A SessionHolder built with the code 6 supplies the four views used below as parent,
        // content, data and extra, each of which is cast to TextView.
        SessionHolder holder = new SessionHolder(view, 6);

        TextView titleView = (TextView) holder.parent;
        DallavioDialogType titleDialogType = this.getDialogType();
        titleView.setText(titleDialogType != null ? this.getString(titleDialogType.titleResId) : null);

        TextView contentView = (TextView) holder.content;
        DallavioDialogType contentDialogType = this.getDialogType();
        contentView.setText(contentDialogType != null ? this.getString(contentDialogType.messageResId) : null);

        TextView continueView = (TextView) holder.data;
        DallavioDialogType continueDialogType = this.getDialogType();
        // Button texts are optional per type. When the resource id is null, the button keeps
        // whatever text the layout gives it.
        String continueText = (continueDialogType != null && continueDialogType.continueTextResId != null)
                ? this.getString(continueDialogType.continueTextResId.intValue())
                : null;
        if (continueText != null) {
            continueView.setText(continueText);
        }
        // Action 0 is the continue button, which reports CONFIRM_NO_RESET; action 1 is the close
        // button, which reports CONFIRM_RESET.
        continueView.setOnClickListener(new DialogButtonClickListener(this, 0));

        TextView closeView = (TextView) holder.extra;
        DallavioDialogType closeDialogType = this.getDialogType();
        String closeText = (closeDialogType != null && closeDialogType.closeTextResId != null)
                ? this.getString(closeDialogType.closeTextResId.intValue())
                : null;
        if (closeText != null) {
            closeView.setText(closeText);
        }
        closeView.setOnClickListener(new DialogButtonClickListener(this, 1));

        // The view event is chosen by ordinal: 3 sends loginWebviewDialogView, 1 and 2 send
        // poWebviewDialogView, and 0 and any other ordinal send registerWebviewDialogView. A null
        // type sends nothing.
        DallavioDialogType trackDialogType = this.getDialogType();
        if (trackDialogType != null) {
            switch (trackDialogType.ordinal()) {
                case 3:
                    TrackingEvents.sendEvent(this.getContext(), TrackingEvents.loginWebviewDialogView);
                    break;
                case 1:
                case 2:
                    TrackingEvents.sendEvent(this.getContext(), TrackingEvents.poWebviewDialogView);
                    break;
                case 0:
                default:
                    TrackingEvents.sendEvent(this.getContext(), TrackingEvents.registerWebviewDialogView);
                    break;
            }
        }
    }
}
