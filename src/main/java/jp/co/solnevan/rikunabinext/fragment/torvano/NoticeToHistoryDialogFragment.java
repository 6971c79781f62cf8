/*
 * Full-screen, transparent dialog that logs an event when it is created and closes on any tap,
 * logging a second event only when the close button was tapped. onCreateDialog removes the title
 * bar. onCreateView builds the content with a corner-clipped image and sends taps on the root and
 * on the button to onClick. onActivityCreated then stretches the window and makes its background
 * and status bar transparent.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.UiUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * 履歴への案内を表示するダイアログ
 */
public class NoticeToHistoryDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // With no window there is nothing to resize, so the dialog keeps its default size and
        // background.
        if(window == null){
            return;
        }
        // ダイアログの横幅と高さをを MATCH_PARENT に変更
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        // ステータスバーも含めて透明にしたい
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat
                .getColor(window.getContext(), android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        // The event is logged only for the close button; taps on the root fall through to the
        // dismiss alone.
        int id = v.getId();
        // klog送信
        if (id == R.id.dialog_notice_to_history_button) {
            SCLog.i(v.getContext(), SCEvents.TORVANO.kentoApplyRemoveOk);
        }
        // Every tap dismisses, whichever view it came from; this variant still dismisses after the
        // instance state has been saved.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if(window == null){
            return dialog;
        }
        // klog送信
        SCLog.i(window.getContext(), SCEvents.TORVANO.kentoApplyRemoveDialog);
        // requestFeature has to run before the dialog's content is set, and DialogFragment sets it
        // only after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root and the close button both wrap this fragment in SingleTapDispatchListenerImpl,
        // so both taps end in onClick, which tells them apart by view id.
        View root = inflater.inflate(R.layout.dialog_notice_to_history, container, false);
        // 全体のタップでもダイアログを閉じる
        root.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        ImageView iconImage = (ImageView) root.findViewById(R.id.dialog_notice_to_history_image);
        int circleRadius = getResources().getDimensionPixelSize(R.dimen.attached_image_dialog_corner_radius);
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.attached_image_dialog_image_width);
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.attached_image_dialog_image_height);
        // The decoded drawable is clipped to a rectangle of the image width and height dimensions,
        // with corners of the radius dimension rounded at the positions that
        // UiUtil.Position.getBottomPositions returns.
        iconImage.setImageBitmap(MastersUtil.clipBitmapWithCorners(
                BitmapFactory.decodeResource(root.getContext().getResources(), R.drawable.tutorial_history),
                new RectF(0, 0, imageWidth, imageHeight),
                new RectF(0, 0, circleRadius, circleRadius),
                UiUtil.Position.getBottomPositions()));

        // 閉じるボタンにもリスナを登録
        root.findViewById(R.id.dialog_notice_to_history_button).setOnClickListener(new SingleTapDispatchListenerImpl(this));

        return root;
    }
}
