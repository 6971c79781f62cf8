/*
 * Loads home notifications through a fragment-scoped NotificationViewModel and stores the usable
 * ones on the host presenter's alert entity. start takes one of three paths. It reposts the view
 * model's cached response, or launches a settings fetch task when the GET_HOME_NOTIFICATION test
 * key is absent, or reads and parses the local home_notification.cache file and posts a
 * NotificationResponse or NotificationError to the view model's result LiveData. The constructor
 * observes that LiveData, and applyResponse filters the received info list into entities and
 * signals the host's task runner. The view model's task and response fields are the state shared
 * by start, clear and isDone.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import jp.co.solnevan.rikunabinext.RikunabiNextApplication;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse;
import jp.co.solnevan.rikunabinext.data.entity.ui.home.HomeNotificationInfoEntity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

import app.analytics3.AppLogger;
import app.callbacks.CallbackDispatcher;
import app.common.AbTestKey;
import app.common.DatePattern;
import app.common.PairRegistry;
import app.eventstore.KarteUtilsKt;
import app.fragment.BaseFragment;
import app.fragment.MemberBaseFragment;
import app.lifecycle.SettingsFetchTask;
import app.lifecycle.TaskBase;
import app.notify.ImageTask;
import java.nio.charset.StandardCharsets;
import core.NullSafe;
import app.webview2.DispatchingObserver;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import home.notification.NotificationError;
import home.notification.HomeNotificationLoader;
import home.notification.NotificationResponse;
import home.notification.NotificationViewModel;
import homenotification.HomeNotificationApiParser;

public final class HomeNotificationTask implements VisitPrefs {

    public final AldeRaPresenter host;

    /**
     * Stays null when no fragment or application is available; start then reports error -4 and
     * isDone reports true.
     */
    public NotificationViewModel viewModel;

    public HomeNotificationTask(AldeRaPresenter host, MemberBaseFragment fragment) {
        this.host = host;
        if (fragment != null) {
            RikunabiNextApplication application =
                    (RikunabiNextApplication) ((BaseFragment) fragment).getBaseActivity().getApplication();
            if (application != null) {
                ViewModel loaded = new ViewModelProvider(fragment,
                        new ViewModelProvider.AndroidViewModelFactory(application))
                        .get(NotificationViewModel.class);
                this.viewModel = (NotificationViewModel) loaded;
                // The observer is tied to the fragment's lifecycle, so values set on result are
                // delivered only while the fragment is active.
                viewModel.result.observe(fragment, new DispatchingObserver(this, 4));
            }
        }
    }

    @Override
    public void onSuccess(Object input) {
        applyResponse((HomeNotificationResponse) input);
    }

    public void applyResponse(HomeNotificationResponse input) {
        // A response arriving while the host is stopped or suspended is dropped without storing
        // anything or signalling the runner.
        if (host.stopped || host.suspended) {
            return;
        }

        ArrayList<HomeNotificationInfoEntity> out = new ArrayList<>();

        // Filter 1: required fields non-empty
        Iterable<HomeNotificationResponse.Info> src = input.getInfoList();
        // TextUtils.isEmpty treats null and an empty string alike, so either one drops the entry.
        List filtered1 = new ArrayList();
        for (Object elem : src) {
            HomeNotificationResponse.Info info = (HomeNotificationResponse.Info) elem;
            if (!TextUtils.isEmpty(info.getId())
                    && !TextUtils.isEmpty(info.getTitle())
                    && !TextUtils.isEmpty(info.getStartDate())
                    && !TextUtils.isEmpty(info.getUrl())) {
                filtered1.add(elem);
            }
        }

        // Filter 2: startDate parses with yyyyMMdd
        List filtered2 = new ArrayList();
        for (Object elem : filtered1) {
            HomeNotificationResponse.Info info = (HomeNotificationResponse.Info) elem;
            String startDate = info.getStartDate();
            if (startDate == null) {
                continue;
            }
            Object parsed;
            try {
                // A parse failure becomes a failure value through logFailure instead of
                // propagating, and NullSafe.exceptionOf then excludes that entry.
                parsed = DatePattern.parse(DatePattern.yyyyMMdd, startDate);
            } catch (Throwable t) {
                parsed = AppLogger.logFailure(t);
            }
            if (NullSafe.exceptionOf(parsed) == null) {
                Date d = (Date) parsed;
                filtered2.add(elem);
            }
        }

        // Filter 3: dedupe by id (HashSet-based distinctBy)
        HashSet seenIds = new HashSet();
        List distinct = new ArrayList();
        for (Object elem : filtered2) {
            HomeNotificationResponse.Info info = (HomeNotificationResponse.Info) elem;
            // HashSet.add returns false for an id already seen, so the first entry with each id
            // wins and order is kept; ids A, B, A yield entries A and B.
            if (seenIds.add(info.getId())) {
                distinct.add(elem);
            }
        }

        // Build entity list
        for (Object elem : distinct) {
            // Each entry is built in its own try block, so an entry that throws is skipped without
            // losing the others.
            try {
                HomeNotificationResponse.Info info = (HomeNotificationResponse.Info) elem;
                Date parsedDate = DatePattern.parse(DatePattern.yyyyMMdd,
                        KarteUtilsKt.checkNotNullNoMessage(info.getStartDate()));
                out.add(new HomeNotificationInfoEntity(
                        KarteUtilsKt.checkNotNullNoMessage(info.getTitle()),
                        KarteUtilsKt.checkNotNullNoMessage(info.getUrl()),
                        parsedDate,
                        KarteUtilsKt.checkNotNullNoMessage(info.getId())));
            } catch (Exception ignored) {
            }
        }

        // An empty result, for example when every entry fails a filter, goes to onErrorCode(-4),
        // which signals the runner but leaves the previously stored list in place.
        if (out.isEmpty()) {
            onErrorCode(-4);
            return;
        } else {
            host.alertEntity.homeNotificationInfo = out;
        }

        ImageTask tracker = host.taskRunner;
        if (tracker != null) {
            tracker.signal();
        }
    }

    @Override
    public void clear() {
        // Only the running fetch task is cancelled; the cached response survives, so a later start
        // reposts it without fetching.
        NotificationViewModel vm = viewModel;
        if (vm != null) {
            TaskBase task = vm.task;
            if (task != null) {
                task.cancel();
            }
            vm.task = null;
        }
    }

    @Override
    public void start(MemberDto dto) {
        NotificationViewModel vm = viewModel;
        if (vm == null) {
            onErrorCode(-4);
            return;
        }

        HomeNotificationResponse cached = vm.response;
        MutableLiveData live = vm.result;
        // A response cached by an earlier successful read is reposted with no fetch or file
        // access.
        if (cached != null) {
            live.setValue(new NotificationResponse(cached));
            return;
        }

        HashMap entries = PairRegistry.entries;
        // Any earlier task is cancelled first so vm.task holds only one settings fetch at a time;
        // the file cache is not read on this path.
        if (!PairRegistry.contains(AbTestKey.GET_HOME_NOTIFICATION)) {
            TaskBase prev = vm.task;
            if (prev != null) {
                prev.cancel();
            }
            SettingsFetchTask task = new SettingsFetchTask();
            TaskBase.start(task, new HomeNotificationLoader(task, vm), new HomeNotificationLoader(vm, task));
            vm.task = task;
            return;
        }

        // Without an application context the error is posted at once and no file is opened.
        if (vm.getApplication().getApplicationContext() == null) {
            ApiErrorType err = ApiErrorType.MAINTENANCE;
            live.setValue(new NotificationError());
            return;
        }

        HomeNotificationResponse result = null;
        Context ctx = vm.getApplication().getApplicationContext();
        if (ctx != null) {
            Object builderOrFailure;
            try {
                StringBuilder builder = new StringBuilder();
                // The cache file is read line by line through a BufferedReader with an
                // 8192-character buffer, with builder passed to the per-line callback.
                FileInputStream input = ctx.openFileInput("home_notification.cache");
                try {
                    Intrinsics.checkNotNull(input);
                    InputStreamReader inputStreamReader = new InputStreamReader(input, StandardCharsets.UTF_8);
                    BufferedReader bufferedReader = (Object) inputStreamReader instanceof BufferedReader
                            ? (BufferedReader) (Object) inputStreamReader
                            : new BufferedReader(inputStreamReader, 8192);
                    KarteUtilsKt.readLinesForEach(bufferedReader, new CallbackDispatcher(builder, 9));
                } catch (Throwable localThrowable2) {
                    // On a read failure the stream is closed with the throwable and the throwable
                    // is rethrown, so the outer catch turns it into a failure value; the success
                    // path closes with null.
                    AppLogger.closeSafely(input, localThrowable2);
                    throw localThrowable2;
                }
                AppLogger.closeSafely(input, null);
                builderOrFailure = builder;
            } catch (Throwable localThrowable1) {
                builderOrFailure = AppLogger.logFailure(localThrowable1);
            }

            String json = null;
            // A missing or unreadable file leaves json null, which ends in NotificationError
            // below.
            if (NullSafe.exceptionOf(builderOrFailure) == null) {
                json = builderOrFailure.toString();
            }

            if (json != null) {
                try {
                    builderOrFailure = HomeNotificationApiParser.parseJsonList(json);
                } catch (Throwable th2) {
                    builderOrFailure = AppLogger.logFailure(th2);
                }
                if (NullSafe.exceptionOf(builderOrFailure) == null) {
                    List list = (List) builderOrFailure;
                    // An empty parsed list is treated like a failure: result stays null.
                    if (!list.isEmpty()) {
                        result = new HomeNotificationResponse(list);
                    }
                }
            }
        }

        Unit done = null;
        if (result != null) {
            live.setValue(new NotificationResponse(result));
            // Only a non-empty parsed result is cached on the view model, which later makes start
            // repost it and isDone report false.
            vm.response = result;
            done = Unit.INSTANCE;
        }
        if (done == null) {
            ApiErrorType err = ApiErrorType.MAINTENANCE;
            live.setValue(new NotificationError());
        }
    }

    @Override
    public void onNetworkError() {
        if (host.stopped || host.suspended) {
            return;
        }
        // The pending fetch task is cancelled before the runner is signalled; nothing is stored on
        // the alert entity.
        clear();
        ImageTask tracker = host.taskRunner;
        if (tracker != null) {
            tracker.signal();
        }
    }

    @Override
    public boolean isDone() {
        // Reports true when there is no view model or no cached response, and false once a
        // response has been cached.
        HomeNotificationResponse response = null;
        NotificationViewModel vm = viewModel;
        if (vm == null) {
            return true;
        }
        response = vm.response;
        return response == null;
    }

    @Override
    public void onErrorCode(int code) {
        // The code is not inspected; every error, including -4 from this class, only signals the
        // runner, and only when the host is neither stopped nor suspended.
        if (host.stopped || host.suspended) {
            return;
        }
        ImageTask tracker = host.taskRunner;
        if (tracker != null) {
            tracker.signal();
        }
    }
}
