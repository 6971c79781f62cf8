/*
 * Shows the dialog that appears after an application is sent, with links to other screens. Which
 * links appear depends on the APPLY_PAGE_OPEN_FROM argument read in onCreate and on the
 * TORVANO_JOB_EXIST flag. onCreateView wires every link to onClick. onClick sends a tracking event
 * and passes the chosen destination type to the presenter, which onViewCreated obtains from the
 * host activity. Cancelling the dialog reports the same Close type as the close link. pageOpenFrom
 * is shared by onCreateView and onClick, so onCreate must have run first, which the fragment
 * lifecycle ensures.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteDialogCallbackType;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * 応募後にポップする完了ダイアログ
 *
 */
public class ApplicationCompleteDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final int NO_FLAG = 0;

    public TextView examinationView;

    public TextView homeView;

    public TextView homeRedView;

    public TextView searchResultListView;

    public TextView messageListView;

    public TextView offerListView;

    public TextView historyListView;

    public TextView deadlineListView;

    public TextView newOnlyListView;

    public TextView deadlineOnlyListView;

    public TextView closeView;

    /**
     * Set in onViewCreated. While it is null, onClick and onCancel report nothing.
     */
    public EntryCompleteDialogCallbackPresenter presenter;

    /**
     * Origin tag taken from the arguments, or the empty string when the argument is absent. The
     * visibility chain in onCreateView and the deadline branch in onClick both compare against it.
     */
    public String pageOpenFrom;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window is adjusted only once the dialog exists. Without a dialog or a window there
        // is nothing to configure.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Only the links or a back press can close the dialog; a touch outside the panel is
        // ignored.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = null;

        if (dialogWindow != null) {
            lp = dialogWindow.getAttributes();
            if (lp != null) {
                // Stretching the window to the whole screen with a transparent background shows
                // only the inflated layout, not the default dialog frame.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }

        // Drawing the system bar backgrounds with a transparent status bar colour lets the dialog
        // content show through behind the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(requireContext(),
                android.R.color.transparent));

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press reports Close, exactly like the close link, so the presenter cannot tell
        // the two apart.
        if (presenter != null) {
            presenter.setCallbackType(EntryCompleteDialogCallbackType.Close.INSTANCE);
        }
    }

    @Override
    public void onClick(final View v) {
        // The application context is used only for tracking. A detached fragment has no activity,
        // so the tap is dropped.
        Context context = null;
        Activity activity = getActivity();
        if (activity!=null){
            context = activity.getApplicationContext();
        }

        if (context==null){
            return;
        }

        if (presenter == null) {
            return;
        }

        // These are separate ifs, but a tapped view equals at most one field, so each tap sets at
        // most one destination. Tracked links send their action name before setting the type. The
        // red home link sets its type without tracking.
        if (v.equals(examinationView)) {
            trackEvent(context,"sp_801_dialog_to_ap_301");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.TorvanoList.INSTANCE);
        }

        if (v.equals(homeView)) {
            trackEvent(context,"sp_801_dialog_to_ap_000");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.Home.INSTANCE);
        }

        if (v.equals(homeRedView)) {
            presenter.setCallbackType(EntryCompleteDialogCallbackType.HomeSubscription.INSTANCE);
        }

        if (v.equals(searchResultListView)) {
            trackEvent(context,"sp_801_dialog_to_ap_103");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.SearchResultList.INSTANCE);
        }

        if (v.equals(messageListView)) {
            trackEvent(context,"sp_801_dialog_to_ap_006");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.MessageList.INSTANCE);
        }

        if (v.equals(offerListView)) {
            trackEvent(context,"sp_801_dialog_to_ap_002");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.OfferList.INSTANCE);
        }

        if (v.equals(historyListView)) {
            trackEvent(context,"sp_801_dialog_to_ap_history");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.HistoryList.INSTANCE);
        }

        //締め切り
        if (v.equals(deadlineListView)) {
            // The deadline link is made visible only for these two prefixes (see onCreateView), so
            // one branch applies. For any other origin, a tap on it would set nothing.
            if (pageOpenFrom.startsWith("ap_dead_favorite")) {
                trackEvent(context,"sp_801_dialog_to_ap_dead_favorite");
                presenter.setCallbackType(EntryCompleteDialogCallbackType.DeadlineTorvanoList.INSTANCE);
            } else if (pageOpenFrom.startsWith("ap_dead_draft")) {
                trackEvent(context,"sp_801_dialog_to_ap_dead_draft");
                presenter.setCallbackType(EntryCompleteDialogCallbackType.DeadlineDraftList.INSTANCE);
            }
        }

        //新着のみ
        if (v.equals(newOnlyListView)) {
            trackEvent(context,"sp_801_dialog_to_ap_newlist");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.NewOnlyList.INSTANCE);
        }

        //締め切り間近
        if (v.equals(deadlineOnlyListView)) {
            trackEvent(context,"sp_801_dialog_to_ap_deadlinelist");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.DeadlineOnlyList.INSTANCE);
        }

        if (v.equals(closeView)) {
            trackEvent(context,"sp_801_dialog_at_close");
            presenter.setCallbackType(EntryCompleteDialogCallbackType.Close.INSTANCE);
        }

    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that onCreateView and onClick both see it. With no argument it is the empty
        // string, so no origin-specific link is shown.
        pageOpenFrom = FragmentUtil.getStringArgument(this, "APPLY_PAGE_OPEN_FROM", "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature must be called before the dialog content is set, which is why it
            // happens while the dialog is being created rather than in onActivityCreated.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.application_completion_dialog, container);

        examinationView = view.findViewById(R.id.application_completion_examination);
        examinationView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        homeView = view.findViewById(R.id.application_completion_home);
        homeView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        homeRedView = view.findViewById(R.id.application_completion_home_red);
        homeRedView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        searchResultListView = view.findViewById(R.id.application_completion_search_result_list);
        searchResultListView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        messageListView = view.findViewById(R.id.application_completion_message_list);
        messageListView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        offerListView = view.findViewById(R.id.application_completion_offer_list);
        offerListView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        historyListView = view.findViewById(R.id.application_completion_history_list);
        historyListView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        deadlineListView = view.findViewById(R.id.application_completion_deadline_list);
        deadlineListView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        newOnlyListView = view.findViewById(R.id.application_completion_new_only_list);
        newOnlyListView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        deadlineOnlyListView = view.findViewById(R.id.application_completion_deadline_only_list);
        deadlineOnlyListView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        closeView = view.findViewById(R.id.application_completion_dialog_close);
        closeView.setOnClickListener(new SingleTapDispatchListenerImpl(this));

        // Without arguments, every link keeps the visibility given in the layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Deadline origins suppress the examination link even when TORVANO_JOB_EXIST is true.
            // A subscription origin hides that link again further down, even if it was shown
            // first.
            boolean isOpenFromDeadline = false;
            if (pageOpenFrom.startsWith("ap_dead_favorite") || pageOpenFrom.startsWith("ap_dead_draft")) {
                isOpenFromDeadline = true;
            }
            //気になる数
            if (bundle.getBoolean("TORVANO_JOB_EXIST") && !isOpenFromDeadline) {
                examinationView.setVisibility(View.VISIBLE);
            }

            ALUtil.PAGE page = ALUtil.PAGE.SEARCH_LIST;
            // The else-if chain makes at most one origin-specific change, and the first match
            // wins. For example, "ap_402ap_006" shows the message link; "ap_dead_draft_x" shows
            // the deadline link and hides home; "ap_subscription_top" hides home and examination
            // and shows the red home link; an unknown tag changes nothing.
            if (pageOpenFrom.equals("ap_103")) {
                searchResultListView.setVisibility(View.VISIBLE);
            } else if (pageOpenFrom.equals("ap_006")
                    || pageOpenFrom.equals("ap_402ap_006")
                    || pageOpenFrom.equals("msg_ap_104")) {
                messageListView.setVisibility(View.VISIBLE);
            } else if (pageOpenFrom.equals("ap_002")
                    || pageOpenFrom.equals("ap_403ap_002")) {
                offerListView.setVisibility(View.VISIBLE);
            } else if (pageOpenFrom.startsWith("ap_history")) {
                historyListView.setVisibility(View.VISIBLE);
            } else if (isOpenFromDeadline) {
                // 締め切り
                deadlineListView.setVisibility(View.VISIBLE);
                homeView.setVisibility(View.GONE);
            } else if (pageOpenFrom.startsWith("ap_subscription")) {
                homeView.setVisibility(View.GONE);
                examinationView.setVisibility(View.GONE);
                homeRedView.setVisibility(View.VISIBLE);
            } else if (pageOpenFrom.equals("ap_newlist")) {
                // 新着のみ
                newOnlyListView.setVisibility(View.VISIBLE);
            } else if (pageOpenFrom.equals("ap_deadlinelist")) {
                // 締め切り間近
                deadlineOnlyListView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is obtained only once the view exists. Taps or a cancel before this point
        // find presenter null and report nothing.
        presenter = EntryCompleteDialogCallbackPresenter.obtain(requireActivity());
    }

    /**
     * Sends a tracking event whose action_name is the given string. Any exception from the tracker
     * is swallowed, so onClick still goes on to set the callback type.
     */
    public final void trackEvent(Context context,String actionName){
        Bundle bundle = new Bundle();
        bundle.putString("action_name",actionName);
        BaseEventTracker tracker = SCEvents.ENTRY_COMPLETE.dialogActionName;
        try {
            tracker.track(context,bundle);
        } catch (Exception e) {
        }
    }
}
