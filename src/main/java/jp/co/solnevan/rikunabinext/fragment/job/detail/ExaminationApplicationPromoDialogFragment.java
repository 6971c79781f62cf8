/*
 * Shows a promotion dialog that offers three actions (apply, close, never show again), each tied
 * through `INVOCATION_TYPE` to a view id in the layout. `newInstance` packs the page id and flags
 * into the arguments, and `onCreateDialog` reads the page id back into `pageId`, so the id
 * survives recreation. The `callback` field does not survive recreation. A tap is matched to its
 * enum constant, logged as an analytics event when a page id is known, and then passed to the
 * callback. `onResume` logs a view event, or dismisses the dialog when no callback has been set.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.extension.FragmentExtKt;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

public class ExaminationApplicationPromoDialogFragment extends DialogFragment implements View.OnClickListener {

    @Nullable
    public String pageId;

    public static ExaminationApplicationPromoDialogFragment newInstance(@Nullable Activity activity,
                                                                        @Nullable String pageId,
                                                                        boolean isEnableChangeEntryButton) {
        ExaminationApplicationPromoDialogFragment fragment = new ExaminationApplicationPromoDialogFragment();

        Bundle args = new Bundle();
        if (activity != null) {
            // The "ANIMATED" key is written only when an activity is passed, so a null activity
            // leaves it absent rather than false.
            args.putBoolean("ANIMATED", !MastersUtil.isNotFullscreen(activity));
        }
        if (pageId != null) {
            args.putString("KEY_PAGE_ID", pageId);
        }
        args.putBoolean("ENABLE_CHANGE_ENTRY_BUTTON", isEnableChangeEntryButton);
        fragment.setArguments(args);
        // Theme 0 lets `DialogFragment` choose its default theme for the no-title style.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    public enum INVOCATION_TYPE {
        APPLICATION(R.id.application_promo_dialog_apply),
        CANCEL(R.id.application_promo_dialog_cancel),
        NEVER_SHOW(R.id.application_promo_dialog_never_show),
        /**
         * Fallback for clicks whose id matches no button; `onCreateView` skips it, so no listener
         * is attached for id 0.
         */
        UNDEFINED(0);

        @IdRes
        public final int viewId;

        INVOCATION_TYPE(int viewId) {
            this.viewId = viewId;
        }
    }

    public interface Callback {
        void onInvocation(INVOCATION_TYPE type);
    }

    public Callback callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentExtKt.resizeDialog(this, getDialog());
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }

        // Scans the constants in declaration order and keeps the first match. For example, a tap
        // on `application_promo_dialog_never_show` yields NEVER_SHOW, and an unknown id stays
        // UNDEFINED.
        INVOCATION_TYPE invocationType = INVOCATION_TYPE.UNDEFINED;
        for (INVOCATION_TYPE candidate : INVOCATION_TYPE.values()) {
            if (v.getId() == candidate.viewId) {
                invocationType = candidate;
                break;
            }
        }

        if (pageId != null) {
            Bundle params = new Bundle();
            params.putString("page_name", pageId);

            // UNDEFINED has no case, so it logs nothing but is still forwarded to the callback
            // below.
            switch (invocationType) {
                case APPLICATION:
                    // Tracking failures are swallowed so that the callback always runs after a
                    // tap.
                    try {
                        SCEvents.OFFER_N_DETAIL.offerDetailDraftDialogToAppFormAction.track(getContext(), params);
                    } catch (Exception ignored) {
                    }
                    break;

                case NEVER_SHOW:
                    try {
                        SCEvents.OFFER_N_DETAIL.offerDetailDraftDialogRemoveAction.track(getContext(), params);
                    } catch (Exception ignored) {
                    }
                    break;

                case CANCEL:
                    try {
                        SCEvents.OFFER_N_DETAIL.offerDetailDraftDialogCloseAction.track(getContext(), params);
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }
        this.callback.onInvocation(invocationType);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag is set on the dialog's window, so the dialog hides the status bar
        // while it is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments outlive recreation, which is why `pageId` is read here and not only set by
            // the caller.
            if (bundle.containsKey("KEY_PAGE_ID")) {
                pageId = bundle.getString("KEY_PAGE_ID");
            }
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.examination_application_promo_dialog, container);

        for (INVOCATION_TYPE type : INVOCATION_TYPE.values()) {
            if (type == INVOCATION_TYPE.UNDEFINED) {
                continue;
            }
            // Every constant except UNDEFINED must have its view in
            // `examination_application_promo_dialog`, or `findViewById` returns null here.
            v.findViewById(type.viewId)
                    .setOnClickListener(new SingleTapDispatchListenerImpl(this));
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (callback == null) {
            dismissAllowingStateLoss();
            // Returning here keeps a dialog that is being dismissed from also logging a view
            // event.
            return;
        }

        if (pageId != null) {
            Bundle params = new Bundle();
            params.putString("page_name", pageId);
            try {
                // Runs on every resume, so returning to a dialog that is still open logs another
                // view event.
                SCEvents.OFFER_N_DETAIL.offerDetailDraftDialogViewAction.track(getContext(), params);
            } catch (Exception ignored) {
            }
        }
    }
}
