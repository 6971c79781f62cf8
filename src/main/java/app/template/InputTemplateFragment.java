/*
 * Drives the template input screen. onCreate builds a ChainCallApiManager that runs MemberInfoTask
 * and SendMessageTask and reports to a TemplateChainCallback. onVisibilityChanged restarts that
 * chain while data is missing, and onPause stops it. The template list, the selected index, the
 * message items, the full name, the cached dates and both scroll states are saved to the Bundle
 * under fixed string keys and read back in onCreateView. confirmLeave either asks before leaving
 * or finishes the activity at once.
 */
package app.template;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.account.AccountHelper;
import app.dallavio.BackKeyListener;
import com.bumptech.glide.manager.ChainCallApiManager;
import app.common.DialogFactory;
import app.dispatch2.DispatchLambda;
import app.fragment.MemberFragment;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;
import app.lifecycle.MemberInfoTask;
import app.lifecycle.TaskBase;
import app.lifecycle.TaskListener;
import app.lifecycle.SendMessageTask;
import app.activity.result.ActivityNavigator;
import app.tracking2.KarteUtil;
import app.tracking2.MessageTempEvents;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;

import org.parceler.Parcels;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

/**
 * 定型文入力画面.
 */
public final class InputTemplateFragment extends MemberFragment {

    @Override
    public void onVisibilityChanged(final boolean visible) {
        // The screen event is sent on every call, whether visible is true or false.
        TrackingEvents.sendEvent(getContext(), MessageTempEvents.messageTempScreen);
        final TemplateView tapGuardView = getTemplateView();
        if (tapGuardView != null) {
            // Hides the tap guard that apply() shows before it finishes the activity.
            tapGuardView.setTapGuardVisible(false);
        }
        final TemplateView view = getTemplateView();
        if (view != null) {
            // Reruns the chain only when the template list is empty or no full name has been set.
            // A screen that already holds both keeps its data without reloading.
            if (view.components.horizontal.adapter.items.isEmpty() || view.components.message.fullName == null) {
                // 各タスクの状態をリセットする
                chainCallApiManager.isCanceled = false;
                // Every task's result, error, extra and finished flag are cleared before start() is
                // called.
                for (final TaskBase task : (List<TaskBase>) chainCallApiManager.tasks) {
                    task.result = null;
                    task.error = null;
                    task.extra = null;
                    task.finished = false;
                }
                // start() runs only after the cancel flag and every task's state have been
                // cleared.
                chainCallApiManager.start();
            }
        }
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
    }

    public final ActivityNavigator backHandler = new ActivityNavigator(this, 6);

    /**
     * Caches the TemplateView. It is set in onCreateView or built lazily by getTemplateView.
     */
    public TemplateView view;

    /**
     * templateCallback goes to every TemplateView built here, while chainCallApiCallback is a
     * separate instance handed to the manager. Both hold this fragment, so they act on the same
     * screen state.
     */
    public final TemplateChainCallback templateCallback = new TemplateChainCallback(this);
    public TemplateChainCallback chainCallApiCallback;
    public ChainCallApiManager chainCallApiManager;

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is built only while none exists, so a repeated onCreate on the same instance
        // keeps the existing manager and its tasks.
        if (chainCallApiManager == null) {
            this.chainCallApiCallback = new TemplateChainCallback(this);
            final AccountHelper task = new AccountHelper(18, 0);

            // AccountHelper serves only as a holder for the listener and the task list.
            // MemberInfoTask is added before SendMessageTask, and the list is passed to the
            // manager in that order.
            task.holder = chainCallApiCallback;
            ((ArrayList) task.delegate).add(new MemberInfoTask(requireContext()));
            ((ArrayList) task.delegate).add(new SendMessageTask());
            chainCallApiManager = new ChainCallApiManager((TaskListener) task.holder, (ArrayList) task.delegate, 0);
        }
    }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        // container must be non-null here, because its context is read.
        final View parent = LayoutInflater.from(container.getContext()).inflate(R.layout.input_template, container, false);
        // Assigning view directly means getTemplateView returns this instance. getView() would
        // still be null at this point, because onCreateView has not yet returned.
        view = new TemplateView(parent, templateCallback);

        final TemplateView view = getTemplateView();
        final TemplateViewComponents components = view.components;
        final HorizontalComponent horizontal = components.horizontal;

        // Once a saved state exists, the template list is cleared even if the list key is absent.
        // getInt returns 0 when the selected index was not saved.
        if (savedInstanceState != null) {
            final TemplateTypeAdapter adapter = horizontal.adapter;
            final ArrayList<SendMessageInputTemplateDto.TemplateDto> items = adapter.items;
            items.clear();
            final ArrayList<SendMessageInputTemplateDto.TemplateDto> savedItems = BundleCompat.getParcelableArrayList(
                    savedInstanceState, "HorizontalAdapter:list", SendMessageInputTemplateDto.TemplateDto.class);
            if (savedItems != null) {
                items.addAll(savedItems);
            }
            adapter.selectedPosition = savedInstanceState.getInt("HorizontalAdapter:selectedIndex");

            final RecyclerView.LayoutManager mLayoutManager = horizontal.recyclerView.getLayoutManager();
            if (mLayoutManager != null) {
                mLayoutManager.onRestoreInstanceState(
                        BundleCompat.getParcelable(savedInstanceState, "HorizontalComponent:LayoutManager", Parcelable.class)
                );
            }
        }

        final TemplateInputController message = components.message;

        if (savedInstanceState != null) {
            final ArrayList<TemplateComponent.TemplateItem> items = message.adapter.items;
            items.clear();
            final ArrayList<TemplateComponent.TemplateItem> savedItems = Parcels.unwrap(
                    BundleCompat.getParcelable(savedInstanceState, "TemplateAdapter:List", Parcelable.class));
            if (savedItems != null) {
                items.addAll(savedItems);
            }

            message.fullName = Parcels.unwrap(BundleCompat.getParcelable(savedInstanceState, "TemplateComponent:FullName", Parcelable.class));

            // The date cache is restored only when its key exists, because onSaveInstanceState
            // writes the key only for a non-empty set. For example, saved times {t1, t2} come back
            // as two Dates in the same order.
            if (savedInstanceState.containsKey("TemplateComponent:Cache")) {
                final Set<Date> dateSet = message.dateSet;
                dateSet.clear();
                final long[] times = savedInstanceState.getLongArray("TemplateComponent:Cache");
                if (times != null) {
                    final List<Date> dates = new ArrayList<>(times.length);
                    for (final long time : times) {
                        dates.add(new Date(time));
                    }
                    dateSet.addAll(CollectionsKt.toMutableSet(dates));
                }
            }

            final RecyclerView.LayoutManager mLayoutManager = message.recyclerView.getLayoutManager();
            if (mLayoutManager != null) {
                final Parcelable state = BundleCompat.getParcelable(savedInstanceState, "TemplateComponent:LayoutManager", Parcelable.class);
                mLayoutManager.onRestoreInstanceState(state);
            }
        }

        // Sends the activity's key events to a BackKeyListener bound to this fragment.
        getBaseActivity().keyEventDelegate = new BackKeyListener(this, 3);
        return parent;
    }

    @Override
    public final void onPause() {
        // A stopped chain is restarted by onVisibilityChanged if the templates or the name are
        // still missing.
        chainCallApiManager.stop();
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        final TemplateView view = getTemplateView();
        // Nothing is saved when no view can be obtained. A later restore then clears both item
        // lists and finds no keys.
        if (view != null) {
            final TemplateViewComponents components = view.components;

            final HorizontalComponent horizontal = components.horizontal;
            outState.putParcelableArrayList("HorizontalAdapter:list", horizontal.adapter.items);
            outState.putInt("HorizontalAdapter:selectedIndex", horizontal.adapter.selectedPosition);
            final RecyclerView.LayoutManager horizontalLayoutManager = horizontal.recyclerView.getLayoutManager();
            outState.putParcelable("HorizontalComponent:LayoutManager",
                    horizontalLayoutManager != null ? horizontalLayoutManager.onSaveInstanceState() : null);

            final TemplateInputController component = components.message;
            outState.putParcelable("TemplateAdapter:List", Parcels.wrap(component.adapter.items));
            outState.putParcelable("TemplateComponent:FullName", Parcels.wrap(component.fullName));
            final LinkedHashSet<?> dateSet = component.dateSet;
            // The cache key is skipped when the set is empty; this matches the containsKey check
            // on restore.
            if (!dateSet.isEmpty()) {
                final long[] times = new long[dateSet.size()];
                int i = 0;
                for (final Object date : dateSet) {
                    // Every element of dateSet must be a Date, or this cast throws
                    // ClassCastException.
                    times[i] = ((Date) date).getTime();
                    i++;
                }
                outState.putLongArray("TemplateComponent:Cache", times);
            }
            final RecyclerView.LayoutManager messageLayoutManager = component.recyclerView.getLayoutManager();
            outState.putParcelable("TemplateComponent:LayoutManager",
                    messageLayoutManager != null ? messageLayoutManager.onSaveInstanceState() : null);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the cached view, or builds one from getView(). It returns null before the fragment
     * has a view, so every caller checks for null.
     */
    public final TemplateView getTemplateView() {
        if (view == null) {
            final View parent = getView();

            if (parent == null) {
                return null;
            } else {
                view = new TemplateView(parent, templateCallback);
            }
        }
        return view;
    }

    /**
     * Leaving needs confirmation only when at least one message item passes DATE_FILTER. Otherwise
     * the close event is tracked and the activity finishes at once.
     */
    public final void confirmLeave() {
        final TemplateView templateView = getTemplateView();

        // フィルタに該当する項目があれば離脱確認ダイアログを表示する
        if (
            templateView != null &&
            !((Collection) SequencesKt.toMutableList(SequencesKt.filter(
                    CollectionsKt.asSequence((Iterable) CollectionsKt.toMutableList(templateView.components.message.adapter.items)),
                    (Function1) TemplateItemFilter.DATE_FILTER)))
                .isEmpty()
        ) {
            final TemplateView view = getTemplateView();
            if (view != null) {
                // exit is run by LeaveDialogListener when the user presses OK.
                final DispatchLambda exit = new DispatchLambda(this, 17);
                // Any dialog already open is cancelled first, so view.dialog tracks only one
                // dialog.
                if (view.dialog != null) {
                    view.dismissDialog();
                }

                final BaseFragmentActivity activity = view.presenter.fragment.getBaseActivity();
                final LeaveDialogListener dialogListener = new LeaveDialogListener(view, exit);

                // The dialog is stored in view.dialog so that dismissDialog can cancel it later.
                final AlertDialog alertDialog = view.dialog = DialogFactory.createDialog(activity,
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.input_template_leave)
                                .setPositiveButton(android.R.string.ok, dialogListener)
                                .setNegativeButton(android.R.string.cancel, dialogListener));

                try {
                    // show() can throw BadTokenException when the activity's window is gone. The
                    // exception is logged, and view.dialog keeps the unshown dialog.
                    alertDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Log.w("DialogUtil", "error occured while showing dialog. " + e.getMessage(), e);
                }
            }
        } else {
            TrackingEvents.sendEvent(getContext(), MessageTempEvents.messageTempCloseDialog);
            getBaseActivity().finish();
        }
    }
}
