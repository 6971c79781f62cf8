/*
 * Shows a dialog with apply, examination and cancel buttons, and reports the choice and the
 * dismissal to a Callback set by the caller. newInstance stores a fullscreen decision in the
 * arguments. onCreateDialog applies that decision and restores an optional LogParam. onClick and
 * onResume use the LogParam for tracking calls whose exceptions are ignored. The callback is not
 * kept in the arguments, so onResume closes any instance that has none.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.extension.FragmentExtKt;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import org.parceler.Parcels;

public class ApplicationPromoDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public TextView applyView;

    public TextView examinationView;

    public TextView cancelView;

    /**
     * Must be assigned by the caller after construction. It lives only in this field, so a
     * recreated fragment starts with it null.
     */
    public Callback callback;

    /**
     * Filled from the arguments in onCreateDialog. While it is null, no tracking is sent.
     */
    @Nullable
    public LogParam logParam;

    public static ApplicationPromoDialogFragment newInstance(@Nullable final Activity activity, @NonNull final Bundle args) {
        if (activity != null) {
            // ANIMATED is set to the opposite of isNotFullscreen and later decides whether the
            // window gets FLAG_FULLSCREEN. With a null activity the key is not set and reads as
            // false. The caller's bundle is modified in place.
            boolean enabled = MastersUtil.isNotFullscreen(activity);
            args.putBoolean("ANIMATED", !enabled);
        }

        ApplicationPromoDialogFragment fragment = new ApplicationPromoDialogFragment();
        fragment.setArguments(args);
        // No title bar, with theme 0 so that DialogFragment picks its default theme for that
        // style.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window sizing is delegated to resizeDialog once the dialog exists.
        FragmentExtKt.resizeDialog(this, getDialog());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press reports CANCEL, the same type the cancel button sends.
        callback.onInvocation(INVOCATION_TYPE.CANCEL);
    }

    @Override
    public void onClick(final View v) {
        if(callback == null){
            return;
        } else {
            // The callback is invoked before tracking, so a tracking failure cannot stop the
            // choice from being reported. The apply and cancel events carry page_name; the
            // examination event also carries the job id.
            if (v.equals(applyView)) {
                callback.onInvocation(INVOCATION_TYPE.APPLICATION);

                if (logParam != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_name", logParam.pageId);
                    try {
                        SCEvents.OFFER_N_DETAIL.offerDetailDialogToAppFormAction.track(getContext(), bundle);
                    } catch (Exception e) {
                        //オファーは気にしない
                    }
                }
            }

            if (v.equals(examinationView)) {
                callback.onInvocation(INVOCATION_TYPE.EXAMINATION);

                if (logParam != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_name", logParam.pageId);
                    bundle.putString("id", logParam.jobId);
                    try {
                        SCEvents.OFFER_N_DETAIL.offerDetailDialogKentoAddAction.track(getContext(), bundle);
                    } catch (Exception e) {
                        //オファーは気にしない
                    }
                }
            }
            if (v.equals(cancelView)) {
                callback.onInvocation(INVOCATION_TYPE.CANCEL);

                if (logParam != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_name", logParam.pageId);
                    try {
                        SCEvents.OFFER_N_DETAIL.offerDetailDialogCloseAction.track(getContext(), bundle);
                    } catch (Exception e) {
                        //オファーは気にしない
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            Bundle bundle = getArguments();
            // Arguments without ANIMATED, or no arguments at all, leave the window without
            // FLAG_FULLSCREEN.
            boolean enabled = bundle != null ? bundle.getBoolean("ANIMATED", false) : false;
            if (enabled) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // LogParamの復元
            if (bundle != null && bundle.containsKey(LogParam.KEY_LOG_PARAM)) {
                // LogParam is restored only when the window exists and the arguments hold a
                // Parceler-wrapped value under KEY_LOG_PARAM. Otherwise logParam keeps its current
                // value.
                logParam = Parcels.unwrap(bundle.getParcelable(LogParam.KEY_LOG_PARAM));
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.application_promo_dialog, container);

        applyView = view.findViewById(R.id.application_promo_dialog_apply);
        applyView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        examinationView = view.findViewById(R.id.application_promo_dialog_examination);
        examinationView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        cancelView = view.findViewById(R.id.application_promo_dialog_cancel);
        cancelView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        return view;
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unlike onCancel, this checks for a callback, so dismissing an instance without one, as
        // onResume does, reports nothing.
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An instance without a callback could not report any choice, so it closes itself.
        // dismissAllowingStateLoss avoids an exception if state has already been saved.
        if (callback == null) {
            dismissAllowingStateLoss();
            return;
        }

        // The view event is sent on every resume, so returning to the dialog logs it again.
        if (logParam != null) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name", logParam.pageId);
            try {
                SCEvents.OFFER_N_DETAIL.offerDetailDialogViewAction.track(getContext(), bundle);
            } catch (Exception e) {
                //オファーは気にしない
            }
        }
    }

    /**
     * Implemented by the caller. onInvocation receives the button choice, and CANCEL also arrives
     * from onCancel.
     */
    public interface Callback {
        void onInvocation(INVOCATION_TYPE invocation_type);

        /**
         * ダイアログが閉じられた
         */
        void onDismiss();
    }

    public enum INVOCATION_TYPE {
        /** 応募ボタン */
        APPLICATION,

        /** 気になるリストへ */
        EXAMINATION,

        CANCEL;
    }

    /**
     * Tracking data passed through the arguments. Its private fields are read directly by the
     * outer class and named as strings by the Parcelable wrapper, so those names must stay in
     * step.
     */
    public static class LogParam {

        private static final String KEY_LOG_PARAM = "KEY_LOG_PARAM";

        private String pageId;

        private String jobId;

        public LogParam(@NonNull String pageId, @NonNull String jobId) {
            this.pageId = pageId;
            this.jobId = jobId;
        }

        /**
         * Used when rebuilding from a Parcel. Both fields start as empty strings.
         */
        public LogParam() {
            this("", "");
        }
    }
}
