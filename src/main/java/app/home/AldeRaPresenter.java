/*
 * Drives the home alert (bell) dialog. attach registers one loader task per class in the tasks
 * map. reloadData empties the shared AldeRaEntity and starts every task against a latch-backed
 * ImageTask runner, and each task writes its results into alertEntity and signals that runner.
 * start then uses the collected results to show the dialog, fetch the dialog design first, or
 * complete at once. The stopped and suspended flags gate start and make task callbacks drop late
 * results; reset2 and dismissDialog set suspended, and reloadData clears it. attach must run
 * before reloadData, because the runner's latch is sized from the map.
 */
package app.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import app.dallavio.BackKeyListener;
import app.eldera.HomeDialogHost;
import app.dynamite.LoaderUtils;
import app.fragment.MemberBaseFragment;
import app.belritra.AldeRaNotificationFragment;
import app.notify.ImageTask;
import app.settings.HomePrefs;
import app.tracking2.AldeRaEvents;
import app.tracking2.TrackingEvents;
import app.util.dispatch.RoMediationViewModel;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.AldeRaEntity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCall;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.parser.GalvaNixDialogDesignParser;
import jp.co.solnevan.rikunabinext.data.store.api.parser.RnnJsCacheHolder;
import jp.co.solnevan.rikunabinext.fragment.home.alert.AldeRaNotificationDialogFragment;

import member.storage.MemberRepository;

import org.json.JSONException;
import org.json.JSONObject;

import calvizo.core.cache.FileCache;
import calvizo.core.util.ApplicationUtil;
import calvizo.sds.R2AbtestHandler;

public final class AldeRaPresenter extends RelayTask implements TaskFactory {

    /**
     * Used for prefs, the file cache, network and login checks, and tracking.
     */
    public final Context context;

    /**
     * Supplies the toolbar that createDialog searches and shows the dialog; its inner host also
     * hides the list view and answers the landscape check in start.
     */
    public final HomeDialogHost host;

    /**
     * Runner for the current load; its source is a CountDownLatch sized in reloadData. While it
     * exists with a non-zero count, a load is in progress and reloadData returns early. Tasks
     * signal it as they finish.
     */
    public ImageTask taskRunner;

    /**
     * Shared result object that every task writes into; reloadData empties its lists and schedules
     * before each load, and createDialog hands it to the dialog.
     */
    public final AldeRaEntity alertEntity;

    /**
     * Must be assigned before updateMenuVisibility runs while not stopped, because that method
     * does not check it for null.
     */
    public MenuItem aldeRaMenuItem;

    public final Handler mainHandler;

    public final androidx.appcompat.widget.e showRunnable;

    /**
     * Keyed by task class name, so a later put for the same class replaces the earlier entry.
     */
    public final HashMap<String, VisitPrefs> tasks;

    /**
     * Dialog-design request issued by start; while it is non-null start issues no other, and
     * prepare cancels and clears it.
     */
    public ApiCall galvaNixRequest;

    /**
     * Dialog currently handed to the host; dismissDialog dismisses it and sets it back to null.
     */
    public AldeRaNotificationFragment alertDialog;

    /**
     * When true, start completes at once, updateMenuVisibility does nothing, and the tasks' error
     * and network callbacks are ignored.
     */
    public boolean stopped;

    /**
     * Set by reset2 and cleared by reloadData; while true, start completes at once and task
     * callbacks drop their responses.
     */
    public boolean suspended;

    public boolean dialogShown;

    public AldeRaPresenter(CommonFragmentActivity activity, HomeDialogHost container) {
        this.pending = true;
        this.invoked = false;
        tasks = new HashMap<>();
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = activity;
        this.host = container;
        this.stopped = false;
        this.suspended = false;
        this.dialogShown = false;
        this.alertEntity = new AldeRaEntity();
        this.showRunnable = new androidx.appcompat.widget.e(this, 13);
    }

    // ベルアイコンの表示位置からダイアログの表示位置を計算して生成する
    public static AldeRaNotificationFragment createDialog(AldeRaEntity alertEntity, HomeDialogHost container) {
        // Returns null when the bell view cannot be found (no toolbar, no menu, no item, or an
        // item without an action view) or when its visible rect starts above the screen top;
        // callers then show nothing.
        View bellView = null;
        Toolbar toolbar = container.host.header;
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                MenuItem alertItem = menu.findItem(R.id.home_header_home_alert);
                if (alertItem != null) {
                    bellView = alertItem.getActionView();
                }
            }
        }
        if (bellView == null) {
            return null;
        }
        Rect appearRect = new Rect();
        // Fills appearRect with the bell's on-screen bounds; a negative top makes the method give
        // up.
        bellView.getGlobalVisibleRect(appearRect);
        if (appearRect.top < 0) {
            return null;
        }
        int toolbarHeight = (int) bellView.getContext().getResources().getDimension(R.dimen.toolbar_height);
        int statusBarHeight = (int) bellView.getContext().getResources().getDimension(R.dimen.status_bar_height);
        int cutoutTop = 0;
        // DisplayCutout and getSafeInsetTop exist only from API 28, so older devices keep
        // cutoutTop at 0.
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutout displayCutout = bellView.getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                cutoutTop = displayCutout.getSafeInsetTop();
            }
        }
        // Only bottom is rewritten before the rect goes to the dialog. Example with toolbarHeight
        // 56 and statusBarHeight 24: with no cutout, bottom becomes 32 wherever the bell is; with
        // a cutout inset of 80 and a visible bottom of 200, it becomes 200 - (56 - 24 + 80) = 88.
        appearRect.bottom = cutoutTop != 0
                ? appearRect.bottom - (toolbarHeight - statusBarHeight + cutoutTop)
                : toolbarHeight - statusBarHeight;
        AldeRaNotificationFragment dialog = new AldeRaNotificationFragment();
        Bundle bundle = new Bundle();
        // The entity and the rect travel together as one Parcelable under this key.
        bundle.putParcelable("KEY_FRAGMENT_ARGUMENTS",
                new AldeRaNotificationDialogFragment.Companion.Arguments(alertEntity, appearRect));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final BaseTask attach(MemberBaseFragment fragment) {
        // The view model is scoped to the fragment, and its LiveData is observed with the fragment
        // as lifecycle owner, so the observer goes away with the fragment.
        ViewModel viewModel = new ViewModelProvider(fragment).get(RoMediationViewModel.class);
        RoMediationViewModel roMediationViewModel = (RoMediationViewModel) viewModel;
        AldeRaObserver resultObserver = new AldeRaObserver(0, this, roMediationViewModel);
        roMediationViewModel.resultLiveData.observe(fragment, resultObserver);
        HomeNotificationTask homeNotificationTask = new HomeNotificationTask(this, fragment);
        // Each task gets this presenter as owner, so its callbacks can write alertEntity and
        // signal taskRunner.
        tasks.put(BellInfoTask.class.getName(), new BellInfoTask(this));
        tasks.put(WelcomeInfoTask.class.getName(), new WelcomeInfoTask(this));
        tasks.put(TorvanoListTask.class.getName(), new TorvanoListTask(this));
        tasks.put(RequirementTask.class.getName(), new RequirementTask(this));
        tasks.put(GalvaNixFlagTask.class.getName(), new GalvaNixFlagTask(this, null));
        tasks.put(GalvaNixFlagTask.class.getName(), new GalvaNixFlagTask(this));
        tasks.put(HomeNotificationTask.class.getName(), homeNotificationTask);
        return this;
    }

    @Override
    public final void prepare() {
        // Hides the list view, cancels any pending design request and clears dialogShown, so a
        // later start may issue a fresh design request.
        host.host.showAldeRaListView(false);
        LoaderUtils.cancelApiRequest(galvaNixRequest);
        this.galvaNixRequest = null;
        this.dialogShown = false;
    }

    @Override
    public final void start() {
        // A stopped or reset presenter completes without showing anything.
        if (stopped || suspended) {
            complete();
            return;
        }

        // When isNotGE10Land is false, the dialog is skipped as well.
        if (!host.host.isNotGE10Land()) {
            complete();
            return;
        }

        // A null flag counts as false; it is null before the flag task reports and after a mode 1
        // clear.
        boolean isShowGalvaNix = alertEntity.isShowGalvaNix != null && alertEntity.isShowGalvaNix;
        // First choice: show at once when the MP contents ask for GalvaNix first and the user is a
        // target.
        if (alertEntity.galvaNixMpContentsDto.isShowGalvaNixFirst(context, (kotlin.jvm.functions.Function1) new DateConverter(1)) && isShowGalvaNix) {
            showDialog();
            return;
        }

        TorvanoListTask torvano = (TorvanoListTask) tasks.get(TorvanoListTask.class.getName());
        RequirementTask requirement = (RequirementTask) tasks.get(RequirementTask.class.getName());
        // Second choice: on the first open since the last 5 a.m. cutoff, show when the torvano
        // task found an upcoming deadline or the requirement task flagged a today limit. A task
        // missing from the map counts as false.
        if (isFirstOpenToday() && ((torvano != null && torvano.hasUpcoming) || (requirement != null && requirement.hasTodayLimit))) {
            showDialog();
            return;
        }

        HomePrefs homePrefs = new HomePrefs(context);
        if (isShowGalvaNix) {
            // Third choice: stamp the pref with now and fetch the dialog design, but only while
            // the pref holds its default and no request is in flight. The pref is set before the
            // call, so once it holds a stamp, later starts skip this branch.
            if (homePrefs.galvaNixDialog.isDefaultValue() && galvaNixRequest == null) {
                homePrefs.galvaNixDialog.setValue(LoaderUtils.now());
                String testcase = R2AbtestHandler.getTestcase(context, "GALVANIX_DIALOG_DESIGN");
                // A null or empty test case, or one equal to this literal, falls back to design A.
                if (TextUtils.equals(testcase, "ぬるぽ") || testcase == null || TextUtils.isEmpty(testcase)) {
                    testcase = "A";
                }
                ResultCallback callback = new ResultCallback(this, 0);
                ApiCall apiCall = ApiRequests.buildGetRequest(
                        ApiConstants.NAVI_TEKI_DIALOG_CONTENTS,
                        new GalvaNixDialogDesignParser(testcase));
                apiCall.execute(callback);
                galvaNixRequest = apiCall;
                // Returns without calling complete, unlike every other exit of this method.
                return;
            }
        }
        // None of the dialog conditions held.
        complete();
    }

    public final void dismissDialog() {
        AldeRaNotificationFragment dialogFragment = alertDialog;
        if (dialogFragment == null) {
            return;
        }
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the activity
        // has saved its state; a fragment that was never added is only dropped.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
        }
        alertDialog = null;
        // Dismissing also suspends the presenter and cancels the current load through reset2.
        reset2();
    }

    public final boolean allTasksDone() {
        // An empty map yields true. GalvaNixFlagTask, TorvanoListTask and WelcomeInfoTask set
        // their isDone flag only in onErrorCode.
        for (VisitPrefs task : tasks.values()) {
            if (!task.isDone()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isFirstOpenToday() {
        try {
            // Reads the marker that saveOpenedUntil5am stores. Any stored value makes this return
            // false, whether it parses as JSON or throws; only a missing entry returns true.
            String recordOpened = (String) RnnJsCacheHolder.getCache(context).get("home_alert_unopened");
            JSONObject object = recordOpened != null ? new JSONObject(recordOpened) : null;
            if (object != null) {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public final void reloadData() {
        if (taskRunner != null) {
            // A count above zero means the previous load is still waiting for signals, so no
            // second load starts on top of it.
            CountDownLatch latch = (CountDownLatch) taskRunner.source;
            Long remaining = latch != null ? latch.getCount() : null;
            if (remaining != null && remaining != 0L) {
                // 更新中はRefreshしなくていい
                return;
            }
        }
        // Clearing suspended lets task callbacks act again. Each task is cleared (request
        // cancelled, result reset) before the offline and login checks, so those early returns
        // still leave the tasks reset.
        this.suspended = false;
        for (VisitPrefs task : tasks.values()) {
            task.clear();
        }
        if (!ApplicationUtil.isNetworkConnected(context)) {
            return;
        }
        if (!LoaderUtils.isLoggedIn(context)) {
            return;
        }

        // The previous load's results are removed here so they do not mix with the new ones.
        alertEntity.todaySchedule = null;
        alertEntity.tomorrowSchedule = null;
        alertEntity.deadlineTorvanoList.clear();
        alertEntity.deadlineDraftList.clear();
        alertEntity.interviewCommitmentList.clear();
        alertEntity.welcomeApplyList.clear();

        ImageTask runner = new ImageTask(0);
        taskRunner = runner;
        // One count per task plus one that refresh releases after this method returns; with the
        // six class keys attach stores, the latch starts at 7.
        int taskCount = 1 + tasks.size();
        BackKeyListener listener = new BackKeyListener(this, 9);
        runner.source = new CountDownLatch(taskCount);
        runner.target = listener;
        // taskRunner is assigned and started before any task starts, because each task signals
        // whatever owner.taskRunner holds when it finishes.
        runner.execute(null);

        // Loaded once and passed to every task's start.
        MemberDto member = new MemberRepository(context).getMember();

        for (VisitPrefs task : tasks.values()) {
            task.start(member);
        }
    }

    public final void refresh() {
        // Comparing the runners shows whether reloadData began a new load. It leaves taskRunner
        // unchanged when a load is running, when offline and when logged out. Only a new runner
        // receives the extra signal its latch was sized for.
        ImageTask previous = taskRunner;
        reloadData();
        ImageTask task = taskRunner;
        if (task != null && task != previous) {
            task.signal();
        }
    }

    // dialog

    public final void showDialog() {
        alertDialog = createDialog(alertEntity, host);
        // createDialog returns null when the bell is not on screen; then nothing is shown or
        // recorded.
        if (alertDialog == null) {
            return;
        }
        // Once shown, the auto-open is tracked and the open marker is saved, so isFirstOpenToday
        // returns false until the next 5 a.m.
        if (host.showDialogIfReady(alertDialog)) {
            Bundle bundle = new Bundle();
            bundle.putString("action_name", "AldeRa_auto");
            TrackingEvents.sendEventWithBundle(context, AldeRaEvents.aldeRaFirst, bundle);
            saveOpenedUntil5am();
            return;
        }
        // If the host does not show it, dismissDialog drops the fragment and resets the presenter.
        dismissDialog();
    }

    public final void saveOpenedUntil5am() {
        Calendar today = Calendar.getInstance();
        Calendar next5am = Calendar.getInstance();
        // 5時前の場合は当日に設定
        // 5時以降の場合は翌日に設定
        if (today.get(Calendar.HOUR_OF_DAY) >= 5) {
            // Example: at 23:00 the cutoff is 05:00 the next day, a TTL of 6 hours (21,600,000
            // ms); at 03:00 it is 05:00 the same day, 2 hours; at exactly 05:00 the next cutoff is
            // a full day away.
            next5am.add(Calendar.DATE, 1);
        }
        next5am.set(Calendar.HOUR_OF_DAY, 5);
        next5am.set(Calendar.MINUTE, 0);
        next5am.set(Calendar.SECOND, 0);
        next5am.set(Calendar.MILLISECOND, 0);
        // The stored value is the Calendar's toString; isFirstOpenToday only checks that some
        // value exists.
        String date = today.toString();
        long ttl = next5am.getTimeInMillis() - today.getTimeInMillis();
        FileCache cache = RnnJsCacheHolder.getCache(context);
        String recordOpened = (String) cache.get("home_alert_unopened");
        // An existing marker is left as it is rather than overwritten.
        if (recordOpened == null) {
            cache.set("home_alert_unopened", date, ttl);
        }
    }

    // reset & clear

    public final void reset2() {
        // Suspending first makes in-flight task callbacks drop their responses while the load is
        // torn down.
        this.suspended = true;
        this.dialogShown = false;
        // States 1 and 2 end with finish(false) and state 3 with complete(); any other state is
        // left alone.
        switch (state) {
            case 1:
            case 2:
                finish(false);
                break;
            case 3:
                complete();
                break;
        }
        if (taskRunner != null) {
            // Cancelling and nulling the runner lets the next reloadData start fresh instead of
            // returning early on a pending latch.
            taskRunner.cancel();
            taskRunner = null;
        }
        for (VisitPrefs task : tasks.values()) {
            task.clear();
        }
    }

    public final void updateMenuVisibility() {
        if (stopped) {
            return;
        }
        boolean loggedIn = LoaderUtils.isLoggedIn(context);
        // The bell item is visible only to logged-in users.
        aldeRaMenuItem.setVisible(loggedIn);
    }
}
