/*
 * Shows a full-screen dialog with a title and message taken from its arguments and a single cancel
 * control. newInstance stores the texts, and onCreateView puts them into the layout.
 * onActivityCreated sizes the dialog window to the display width and to the height below the top
 * of the visible frame. Tapping cancel passes an empty Bundle to sendResult from
 * ResultDialogFragment.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.ResultDialogFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;

/**
 * オファーN用の詳細用のダイアログ
 */
public class DetailDialogFragment extends ResultDialogFragment implements View.OnClickListener {
    // ////////////////////////////////////////////////////
    // Variable
    // ////////////////////////////////////////////////////
    public View cancelView;

    /**
     * A public no-argument constructor lets the framework recreate the fragment. newInstance is
     * the path that also sets the arguments.
     */
    @Deprecated
    public DetailDialogFragment() {
    }

    // ////////////////////////////////////////////////////
    // Method
    // ////////////////////////////////////////////////////
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ダイアログサイズを配置したかった位置での表示の設定
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = null;
        Activity activity = getActivity();
        if (dialogWindow != null && activity != null) {
            lp = dialogWindow.getAttributes();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            Window window = activity.getWindow();
            if (window == null) {
                // If the activity has no window, the background is already transparent but no size
                // is applied.
                return;
            }
            Rect frame = new Rect();
            View contentView = window.getDecorView();
            // frame.top marks where the visible area begins below any top system bar.
            contentView.getWindowVisibleDisplayFrame(frame);

            // This changes the activity's own window, not the dialog's, to fill the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.width = dm.widthPixels;
            // Example: a 1080x1920 display whose visible frame starts at 72 gives a dialog window
            // of 1080x1848.
            lp.height = dm.heightPixels - frame.top;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.equals(cancelView)) {
            Bundle result = new Bundle();
            // The cancel control sends an empty result; no other view in this dialog reacts to
            // taps.
            sendResult(result);
        }
    }

    /**
     * ダイアログ生成
     *
     * @param savedInstanceState
     *            the last saved instance state of the Fragment,
     *            or null if this is a freshly created Fragment.
     * @return ダイアログ
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Unlike the promo dialog, fullscreen is requested whenever the window exists, with no
            // argument deciding it.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_n_detail, container);

        // プロモーション文言
        Bundle bundle = getArguments();

        TextView title = view.findViewById(R.id.dialog_n_detail_title_textview);
        // Missing arguments leave both the title and the message null.
        String titleStr = bundle != null ? bundle.getString("title") : null;
        title.setText(titleStr);
        TextView message = view.findViewById(R.id.dialog_n_detail_message_textview);
        String messageStr = bundle != null ? bundle.getString("key_message") : null;
        message.setText(messageStr);
        // setBreakStrategy exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            message.setBreakStrategy(0);
        }

        cancelView = view.findViewById(R.id.dialog_n_detail_cancel);
        cancelView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        return view;
    }

    /**
     * ダイアログ作成.
     *
     * @param animated ダイアログアニメーション有無
     * @return ダイアログ
     */
    public static DetailDialogFragment newInstance(boolean animated, String message, String title) {
        DetailDialogFragment fragment = new DetailDialogFragment();

        Bundle bundle = new Bundle();
        // The keys written here must match those read in onCreateView.
        bundle.putBoolean("ANIMATED", animated);
        bundle.putString("key_message", message);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
