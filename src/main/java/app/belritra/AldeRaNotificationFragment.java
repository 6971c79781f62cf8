/*
 * Shows a dialog of alert rows built from an AldeRaEntity passed in the fragment arguments.
 * onCreateView loads the stored AldeRaRecentEntity from preferences. onViewCreated creates the
 * dialog presenter from the anchor rectangle and binds the parent fragment's shared view model. It
 * then renders the entity through showAlert, shows an offline or sign-in message, or shows a
 * loading state. showAlert turns each kind of alert into a (day count, key, id) request, drops
 * negative counts, sorts the requests and maps each one to a row with an icon, title, elapsed-time
 * text and action. The parent learns the dialog's state through the view model, getting one value
 * when the view is set up and another on dismissal, and the dialog dismisses itself whenever it
 * pauses.
 */
package app.belritra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto;
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity;
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentRecentSubEntity;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.AldeRaEntity;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.HomeNotificationInfoEntity;
import jp.co.solnevan.rikunabinext.fragment.home.alert.AldeRaNotificationDialogFragment;

import app.tracking2.AldeRaEvents;
import app.tracking2.TrackingEvents;

import app.settings.HomePrefs;
import app.settings.TrackingEvent;

import app.prefs.IntPreference;
import app.prefs.ObjectPreference;
import app.prefs.ValuePreference;

import action.BoundAction;
import app.aldera.AlertAdapter;
import app.aldera.AlertItem;
import app.session.AboutAppButtons;
import comparators.SwitchComparator;
import app.analytics3.AppLogger;
import app.dynamite.LoaderUtils;
import alertitem.ItemRequest;
import app.request.StringUtils;
import app.eventstore.KarteUtilsKt;

import app.util.dispatch.DateToStringMapper;
import app.util.dispatch.AldeRaDialog;
import app.util.dispatch.AldeRaPresenter;
import app.util.dispatch.EmptyEntryFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.home.alert.ItemKey;
import app.util.dispatch.LoadingEntryFragment;
import app.util.dispatch.RoMediationViewModel;
import app.util.dispatch.RunnableDispatcher;

import calvizo.core.util.ApplicationUtil;

/**
 * presenter and callbackViewModel are assigned only in onViewCreated. showAlert, onDismiss and the
 * end of onViewCreated throw an uninitialized-property exception when they find them still null.
 */
public final class AldeRaNotificationFragment extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled in onCreateView with either the preference's default model or the object parsed from
     * its stored JSON.
     */
    public AldeRaRecentEntity recentAlert;
    /**
     * Created in onViewCreated only when the arguments carry an anchor rectangle. It owns the view
     * holder used for every state change, and its own presenter holds the recent entity that feeds
     * the day counts.
     */
    public AldeRaDialog presenter;
    /**
     * Obtained from the parent fragment's ViewModelProvider, so it is the same instance the parent
     * sees. It stays null when there is no parent fragment.
     */
    public RoMediationViewModel callbackViewModel;
    /**
     * Holds the entity most recently passed to showAlert.
     */
    public AldeRaEntity aldeRa;

    /**
     * Returns the static back-press gate's answer only when the hosting activity is a
     * CommonFragmentActivity. A detached fragment (null activity) or any other activity gives
     * false.
     */
    public static final boolean isActionAllowed(AldeRaNotificationFragment aldeRaNotificationFragment) {
        FragmentActivity activity = aldeRaNotificationFragment.getActivity();
        CommonFragmentActivity commonFragmentActivity = activity instanceof CommonFragmentActivity ? (CommonFragmentActivity) activity : null;
        if (commonFragmentActivity != null) {
            return BaseFragmentActivity.backPressGate.isAllowed();
        }
        return false;
    }

    /**
     * Always replaces the stored id list with the given one; the getClass() call on the fragment
     * only serves to throw if it is null. Example: stored ids [a, b] with a non-zero date D and a
     * new list [b] keeps D and stores [b], while a new list [b, c] sets the date to now.
     */
    public static final void updateRecentSub(AldeRaNotificationFragment aldeRaNotificationFragment, AldeRaRecentRecentSubEntity aldeRaRecentRecentSubEntity, ArrayList arrayList) {
        aldeRaNotificationFragment.getClass();
        // The date is refreshed only when new ids appear or no date was recorded yet
        if (!aldeRaRecentRecentSubEntity.getIdList().containsAll(arrayList) || aldeRaRecentRecentSubEntity.getDate() == 0L) {
            aldeRaRecentRecentSubEntity.setDate(Calendar.getInstance().getTimeInMillis());
        }
        aldeRaRecentRecentSubEntity.setIdList(arrayList);
    }

    /**
     * Rebuilds the dialog content from the given entity each time it is called. It requires
     * onViewCreated to have set presenter, and a null context from the holder's root view leaves
     * the dialog unchanged.
     */
    public final void showAlert(AldeRaEntity aldeRaEntity) {
        Intrinsics.checkNotNullParameter(aldeRaEntity, "aldeRaEntity");
        this.aldeRa = aldeRaEntity;
        AldeRaDialog aldeRaDialog = this.presenter;
        if (aldeRaDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        AboutAppButtons holder = aldeRaDialog.holder;
        Context context = ((View) holder.rootView).getContext();
        if (context == null) {
            return;
        }
        // Each request is a triple: the day count (first), the item key (second) and, for home
        // notifications only, the notification id (third), which is used later to find the entity
        // again.
        ArrayList<ItemRequest> items = new ArrayList<>();

        List<HomeNotificationInfoEntity> list = aldeRaEntity.homeNotificationInfo;
        ArrayList<ItemRequest> notificationItems;
        if (list != null) {
            // An empty list is treated like a missing one, so no notification request is added.
            if (list.isEmpty()) {
                list = null;
            }
            if (list != null) {
                notificationItems = new ArrayList<>();
                for (HomeNotificationInfoEntity homeNotificationInfoEntity : list) {
                    // The day count is the number of days since the notification's start date.
                    notificationItems.add(new ItemRequest(Integer.valueOf(LoaderUtils.daysSince(homeNotificationInfoEntity.getStartDate())), ItemKey.HOME_NOTIFICATION, homeNotificationInfoEntity.getId()));
                }
            } else {
                notificationItems = null;
            }
        } else {
            notificationItems = null;
        }
        if (notificationItems != null) {
            items.addAll(notificationItems);
        }

        Boolean bool = aldeRaEntity.isShowGalvaNix;
        ItemRequest galvaNixItem;
        // The flag is checked first, so galvaNixMpContentsDto is only dereferenced when the flag
        // is true.
        if (bool != null && bool.booleanValue()
                && aldeRaEntity.galvaNixMpContentsDto.isShowGalvaNix(context, DateToStringMapper.INSTANCE)) {
            HomePrefs homePrefs = new HomePrefs(context);
            ValuePreference displayDate = homePrefs.valuePreference;
            // Reads the stored display time, or falls back to the value produced by the
            // preference's target function when nothing is stored.
            long displayedAt = Long.valueOf(((SharedPreferences) displayDate.prefs)
                    .getLong(((TrackingEvent) displayDate.key).key, ((Number) displayDate.target.invoke()).longValue()));
            // The day count comes from the previous display time, taken before this call stamps a
            // new one.
            int days = LoaderUtils.daysSince(new Date(displayedAt));
            IntPreference displayCount = homePrefs.galvaNixShowCounts;
            // The display date is stamped on the first display and again once the hide count is reached
            if (displayCount.getValue().intValue() == 0) {
                displayDate.setValue(System.currentTimeMillis());
            }
            // Each build of this item increments the count and sends the tracking event, even if
            // the item is dropped later for a negative day count. Example with a hide count of 3:
            // the count goes 0 to 1 (stamped), 1 to 2, then 2 to 3 (stamped again), and every
            // later call stamps again because the count stays at or above 3.
            displayCount.setValue(displayCount.getValue().intValue() + 1);
            if (displayCount.getValue().intValue() >= aldeRaEntity.galvaNixMpContentsDto.getHideCount()) {
                displayDate.setValue(System.currentTimeMillis());
            }
            TrackingEvents.sendEvent(context, AldeRaEvents.aldeRaNabiteki);
            galvaNixItem = AldeRaDialog.createItem(days, ItemKey.NAVI_TEKI);
        } else {
            galvaNixItem = null;
        }
        if (galvaNixItem != null) {
            items.add(galvaNixItem);
        }

        BellInfoDto.BellDataInfo bellDataInfo = aldeRaEntity.todaySchedule;
        ItemRequest todayItem;
        // A schedule row is added only when its count is positive. It always carries day 0, so the
        // negative filter never drops it.
        if (bellDataInfo != null && (bellDataInfo.getCount() <= 0 ? null : bellDataInfo) != null) {
            todayItem = AldeRaDialog.createItem(0, ItemKey.SCHEDULE_TODAY);
        } else {
            todayItem = null;
        }
        if (todayItem != null) {
            items.add(todayItem);
        }

        BellInfoDto.BellDataInfo bellDataInfo2 = aldeRaEntity.tomorrowSchedule;
        ItemRequest tomorrowItem;
        if (bellDataInfo2 != null && (bellDataInfo2.getCount() <= 0 ? null : bellDataInfo2) != null) {
            tomorrowItem = AldeRaDialog.createItem(0, ItemKey.SCHEDULE_TOMORROW);
        } else {
            tomorrowItem = null;
        }
        if (tomorrowItem != null) {
            items.add(tomorrowItem);
        }

        // The four id lists below are read without a null check, so the entity must supply them
        // non-null. For each one, an empty list adds nothing; otherwise AldeRaDialog.computeDays
        // gets the list plus the id list and date saved for that kind.
        ArrayList<String> arrayList10 = aldeRaEntity.deadlineDraftList;
        if (arrayList10.isEmpty()) {
            arrayList10 = null;
        }
        // The saved id lists and dates come from the dialog presenter's recent entity, not from
        // this fragment's recentAlert field.
        AldeRaPresenter recentPresenter = aldeRaDialog.presenter;
        ItemRequest draftItem;
        if (arrayList10 != null) {
            draftItem = AldeRaDialog.createItem(AldeRaDialog.computeDays(arrayList10, recentPresenter.getRecentEntity().getDeadlineDraft().getIdList(),
                    recentPresenter.getRecentEntity().getDeadlineDraft().getDate()), ItemKey.DEADLINE_DRAFT);
        } else {
            draftItem = null;
        }
        if (draftItem != null) {
            items.add(draftItem);
        }

        ArrayList<String> arrayList5 = aldeRaEntity.deadlineTorvanoList;
        if (arrayList5.isEmpty()) {
            arrayList5 = null;
        }
        ItemRequest torvanoItem;
        if (arrayList5 != null) {
            torvanoItem = AldeRaDialog.createItem(AldeRaDialog.computeDays(arrayList5, recentPresenter.getRecentEntity().getDeadlineTorvano().getIdList(),
                    recentPresenter.getRecentEntity().getDeadlineTorvano().getDate()), ItemKey.DEADLINE_TORVANO);
        } else {
            torvanoItem = null;
        }
        if (torvanoItem != null) {
            items.add(torvanoItem);
        }

        ArrayList<String> arrayList11 = aldeRaEntity.interviewCommitmentList;
        if (arrayList11.isEmpty()) {
            arrayList11 = null;
        }
        ItemRequest interviewItem;
        if (arrayList11 != null) {
            interviewItem = AldeRaDialog.createItem(AldeRaDialog.computeDays(arrayList11, recentPresenter.getRecentEntity().getInterviewCommitment().getIdList(),
                    recentPresenter.getRecentEntity().getInterviewCommitment().getDate()), ItemKey.INTERVIEW_COMMITMENT);
        } else {
            interviewItem = null;
        }
        if (interviewItem != null) {
            items.add(interviewItem);
        }

        ArrayList<String> arrayList12 = aldeRaEntity.welcomeApplyList;
        if (arrayList12.isEmpty()) {
            arrayList12 = null;
        }
        ItemRequest welcomeItem;
        if (arrayList12 != null) {
            welcomeItem = AldeRaDialog.createItem(AldeRaDialog.computeDays(arrayList12, recentPresenter.getRecentEntity().getAllWelcomeApply().getIdList(),
                    recentPresenter.getRecentEntity().getAllWelcomeApply().getDate()), ItemKey.WELCOME_APPLY);
        } else {
            welcomeItem = null;
        }
        if (welcomeItem != null) {
            items.add(welcomeItem);
        }

        // Items with a negative day count are not shown
        ArrayList<ItemRequest> arrayList13 = new ArrayList<>();
        for (ItemRequest itemRequest : items) {
            if (((Number) itemRequest.first).intValue() >= 0) {
                arrayList13.add(itemRequest);
            }
        }
        // Rows are created in the order that SwitchComparator(3) imposes on the filtered requests.
        List<ItemRequest> sortedItems = CollectionsKt.sortedWith(arrayList13, new SwitchComparator(3));
        ArrayList<AlertItem> arrayList14 = new ArrayList<>();
        for (ItemRequest itemRequest2 : sortedItems) {
            int intValue2 = ((Number) itemRequest2.first).intValue();
            ItemKey itemKey = (ItemKey) itemRequest2.second;
            String str = (String) itemRequest2.third;
            // Each key yields at most one row with its own icon. Every kind except home
            // notifications passes a distinct int code to RunnableDispatcher together with the
            // dialog presenter.
            switch (itemKey) {
                case HOME_NOTIFICATION: {
                    List<HomeNotificationInfoEntity> notificationInfo = aldeRaEntity.homeNotificationInfo;
                    if (notificationInfo != null) {
                        // Finds the first notification whose id equals the request's id. With
                        // duplicate ids only the first is used, and when none matches no row is
                        // added.
                        HomeNotificationInfoEntity targetEntity = null;
                        for (HomeNotificationInfoEntity candidate : notificationInfo) {
                            if (StringUtils.areEqual(str, candidate.getId())) {
                                targetEntity = candidate;
                                break;
                            }
                        }
                        if (targetEntity != null) {
                            // The row's action is a BoundAction that carries the matched
                            // notification entity along with the dialog presenter.
                            arrayList14.add(new AlertItem(R.drawable.notification_icon_exclamation, targetEntity.getTitle(), AldeRaDialog.formatElapsedTime(context, intValue2), new BoundAction(3, aldeRaDialog, targetEntity)));
                        }
                    }
                    break;
                }
                case NAVI_TEKI:
                    arrayList14.add(new AlertItem(R.drawable.ic_home_alert_ra, aldeRaEntity.galvaNixMpContentsDto.title(context), AldeRaDialog.formatElapsedTime(context, intValue2), new RunnableDispatcher(aldeRaDialog, 3)));
                    break;
                case SCHEDULE_TODAY: {
                    BellInfoDto.BellDataInfo bellDataInfo3 = aldeRaEntity.todaySchedule;
                    // The request exists only when todaySchedule was non-null with a positive
                    // count, so this check passes. That count is formatted into the key's title
                    // resource.
                    Intrinsics.checkNotNull(bellDataInfo3);
                    arrayList14.add(new AlertItem(R.drawable.ic_home_alert_calendar, context.getString(ItemKey.SCHEDULE_TODAY.titleRes.intValue(), new Object[]{Integer.valueOf(bellDataInfo3.getCount())}), AldeRaDialog.formatElapsedTime(context, 0), new RunnableDispatcher(aldeRaDialog, 4)));
                    break;
                }
                case SCHEDULE_TOMORROW: {
                    BellInfoDto.BellDataInfo bellDataInfo4 = aldeRaEntity.tomorrowSchedule;
                    Intrinsics.checkNotNull(bellDataInfo4);
                    arrayList14.add(new AlertItem(R.drawable.ic_home_alert_calendar, context.getString(ItemKey.SCHEDULE_TOMORROW.titleRes.intValue(), new Object[]{Integer.valueOf(bellDataInfo4.getCount())}), AldeRaDialog.formatElapsedTime(context, 0), new RunnableDispatcher(aldeRaDialog, 5)));
                    break;
                }
                case DEADLINE_DRAFT:
                    // The title shows how many ids the list holds; for example, three draft ids
                    // format 3 into the resource string. The elapsed text uses the day count from
                    // computeDays.
                    arrayList14.add(new AlertItem(R.drawable.ic_home_alert_alarm, context.getString(ItemKey.DEADLINE_DRAFT.titleRes.intValue(), new Object[]{Integer.valueOf(aldeRaEntity.deadlineDraftList.size())}), AldeRaDialog.formatElapsedTime(context, intValue2), new RunnableDispatcher(aldeRaDialog, 0)));
                    break;
                case DEADLINE_TORVANO:
                    arrayList14.add(new AlertItem(R.drawable.ic_home_alert_alarm, context.getString(ItemKey.DEADLINE_TORVANO.titleRes.intValue(), new Object[]{Integer.valueOf(aldeRaEntity.deadlineTorvanoList.size())}), AldeRaDialog.formatElapsedTime(context, intValue2), new RunnableDispatcher(aldeRaDialog, 1)));
                    break;
                case INTERVIEW_COMMITMENT:
                    arrayList14.add(new AlertItem(R.drawable.ic_home_alert_heart, context.getString(ItemKey.INTERVIEW_COMMITMENT.titleRes.intValue(), new Object[]{Integer.valueOf(aldeRaEntity.interviewCommitmentList.size())}), AldeRaDialog.formatElapsedTime(context, intValue2), new RunnableDispatcher(aldeRaDialog, 2)));
                    break;
                case WELCOME_APPLY:
                    arrayList14.add(new AlertItem(R.drawable.ic_home_alert_heart, context.getString(ItemKey.WELCOME_APPLY.titleRes.intValue(), new Object[]{Integer.valueOf(aldeRaEntity.welcomeApplyList.size())}), AldeRaDialog.formatElapsedTime(context, intValue2), new RunnableDispatcher(aldeRaDialog, 6)));
                    break;
                default:
                    break;
            }
        }
        // The zero-alerts message covers both an entity with no alerts and one whose requests were
        // all filtered out or unmatched.
        if (arrayList14.isEmpty()) {
            String string = context.getString(R.string.home_alert_dialog_zero);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            aldeRaDialog.showMessage(string);
        } else {
            RecyclerView recyclerView = (RecyclerView) holder.notifications;
            if (recyclerView != null) {
                // A new layout manager and adapter are set on every call, replacing any earlier
                // rows.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(new AlertAdapter(context, arrayList14));
            }
            RecyclerView recyclerView2 = (RecyclerView) holder.notifications;
            if (recyclerView2 != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so the list is shown while the empty text
                // and progress bar are hidden.
                recyclerView2.setVisibility(0);
            }
            TextView textView = (TextView) holder.emptyView;
            if (textView != null) {
                textView.setVisibility(8);
            }
            ProgressBar progressBar = (ProgressBar) holder.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Context context = layoutInflater.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ObjectPreference recentPreference = new HomePrefs(context).aldeRaRecent;
        boolean unset = recentPreference.isValueEmpty();
        Object value = recentPreference.model;
        // A stored value is read back from its JSON form
        if (!unset) {
            String json = ((SharedPreferences) recentPreference.prefs).getString(((TrackingEvent) recentPreference.key).key, "");
            Intrinsics.checkNotNull(json);
            // The JSON is parsed into the runtime class of the default model, and a null parse
            // result throws at the next check.
            value = ((Gson) recentPreference.extra).fromJson(json, value.getClass());
            Intrinsics.checkNotNull(value);
        }
        this.recentAlert = (AldeRaRecentEntity) value;
        return layoutInflater.inflate(R.layout.dialog_home_alert_notification, viewGroup);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Posts LoadingEntryFragment to the shared view model before the normal dismissal. With no
        // view model set, it throws instead and super.onDismiss is not reached.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        RoMediationViewModel roMediationViewModel = this.callbackViewModel;
        if (roMediationViewModel != null) {
            roMediationViewModel.postResult(LoadingEntryFragment.INSTANCE);
            super.onDismiss(dialogInterface);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
    }

    @Override
    public final void onPause() {
        // Any pause, such as leaving the app, closes the dialog rather than keeping it open.
        super.onPause();
        dismiss();
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLogger.setupDialogWindow(this, getDialog());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The arguments fall back to an Arguments with both fields null when none are supplied.
        String string;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AldeRaNotificationDialogFragment.Companion.Arguments argumentsOrDefault = KarteUtilsKt.getArgumentsOrDefault(getArguments(),
                new AldeRaNotificationDialogFragment.Companion.Arguments(null, null));
        Rect rect = argumentsOrDefault.anchorRect;
        // Without an anchor rectangle the method returns before presenter and callbackViewModel
        // are assigned, so only the inflated layout is shown.
        if (rect == null) {
            return;
        }
        // The presenter gets the inflated view and the anchor rectangle, and user actions go to an
        // AldeRaActionHandler tied to this fragment.
        this.presenter = new AldeRaDialog(view, rect, new AldeRaActionHandler(this));
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ViewModel viewModel = new ViewModelProvider(parentFragment).get(RoMediationViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "get(...)");
            this.callbackViewModel = (RoMediationViewModel) viewModel;
        }
        // Offline is checked before login, so an offline, signed-out user sees the offline
        // message.
        if (!ApplicationUtil.isNetworkConnected(getContext())) {
            string = getString(R.string.contents_error_offline);
        } else if (!LoaderUtils.isLoggedIn(getContext())) {
            string = getString(R.string.home_alert_error_auth);
        } else {
            string = null;
        }
        // A passed entity is always rendered, and any error message is then ignored. Without an
        // entity, the error message is shown if there is one, otherwise the loading state.
        AldeRaEntity aldeRaEntity = argumentsOrDefault.aldeRaEntity;
        if (aldeRaEntity != null) {
            showAlert(aldeRaEntity);
        } else if (string != null) {
            AldeRaDialog aldeRaDialog = this.presenter;
            if (aldeRaDialog != null) {
                aldeRaDialog.showMessage(string);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        } else {
            AldeRaDialog aldeRaDialog2 = this.presenter;
            if (aldeRaDialog2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            // Show the progress indicator while the alert data is loading
            AboutAppButtons holder = aldeRaDialog2.holder;
            ProgressBar progressBar = (ProgressBar) holder.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(0);
            }
            RecyclerView recyclerView = (RecyclerView) holder.notifications;
            if (recyclerView != null) {
                recyclerView.setVisibility(8);
            }
            TextView textView = (TextView) holder.emptyView;
            if (textView != null) {
                textView.setVisibility(8);
            }
        }
        // Runs after every branch above to tell the parent the view is set up. LiveData.setValue
        // must be called on the main thread, and a missing view model throws here.
        RoMediationViewModel roMediationViewModel = this.callbackViewModel;
        if (roMediationViewModel != null) {
            roMediationViewModel.resultLiveData.setValue(EmptyEntryFragment.INSTANCE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
            throw null;
        }
    }
}
