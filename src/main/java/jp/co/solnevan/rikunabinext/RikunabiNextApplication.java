package jp.co.solnevan.rikunabinext;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import app.base.PushNotificationUtils;
import app.dispatch2.SsoPathConfig;
import app.jobs.schedule.RemindJobScheduler;
import app.jobs.schedule.RemindSettings;
import app.jobs2.CompanyListResult;
import app.push2.LoginHistoryCallback;
import app.sso.SsoConfig;
import app.sso.SsoUtils;
import calvizo.pusna.rs.ActivityCallbacks;
import calvizo.pusna.rs.PusnaRsManager;
import calvizo.rid.log.SendResumeLogOnActivityLifecycleCallbacks;
import calvizo.sds.R2ExceptionHandler;
import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;
import calvizo.sds.util.NotificationUtil;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.RSOConfig;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.TorvanoListRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeListDialogConditionsDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeRecommendPatternEntity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.data.store.api.ExaminationListAlertIntentService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationListParser;
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver;
import jp.co.solnevan.rikunabinext.service.AbTestInitializeJobService;
import jp.co.solnevan.rikunabinext.util.master.AttachApplicationListener;
import jp.co.solnevan.rikunabinext.util.master.MasterUpdateManager;

/**
 * The app's Application: values shared by every screen for the life of the process.
 */
public class RikunabiNextApplication extends Application {

    /** True while this process runs the app's first launch. */
    public boolean isFirstLaunch;

    /** The home chain offers no schedule push dialog on the first launch. */
    public boolean getSkipSchedulePushDialog() {
        return isFirstLaunch;
    }

    /** Activities started and not yet stopped. */
    public int activityCount;

    /** The utm_source the app was opened with, appended to the entry VOS code. */
    public final EntryVosInfo entryVosInfo = new EntryVosInfo();

    /** ホーム推奨枠のレコメンドパターン; set on first read by AbTestUtil. */
    public HomeRecommendPatternEntity homeRecommendPattern;

    /** The RikunabiNext value set by MastersUtil.setRikunabiNextValue. */
    public final ValueHolder valueHolder = new ValueHolder();

    /** ホームの一覧ダイアログの表示条件; null shows no dialog. */
    public HomeListDialogConditionsDto homeListDialogConditions;

    @Override
    public void onCreate() {
        super.onCreate();
        R2ExceptionHandler.init(this);
        NotificationUtil.init(this);
        // The A/B test cases load in a job: R2AbtestHandler.init refuses a call from the Application class.
        AbTestInitializeJobService.jobCompanion.schedule(this);
        createNotificationChannels();
        configureSso();
        // The push relay registers this device as each activity is created.
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
        // The resume log sends from this application.
        IntrinsicsKt__IntrinsicsKt.sApplication = this;
        registerActivityLifecycleCallbacks(new SendResumeLogOnActivityLifecycleCallbacks());
        registerActivityLifecycleCallbacks(new ActivityCounter());
        scheduleWeeklyReminders();
        registerMasterUpdateStatus();
    }

    /** The master update's broadcasts reach MasterUpdateManager's status, which the screens observe, through this application's listener. */
    private void registerMasterUpdateStatus() {
        MasterUpdateStatusReceiver receiver = new MasterUpdateStatusReceiver();
        receiver.getListeners().put(getClass().getName(), new AttachApplicationListener());
        IntentFilter filter = new IntentFilter();
        for (MasterUpdateStatusReceiver.IntentAction action : MasterUpdateStatusReceiver.IntentAction.values()) {
            filter.addAction(action.getActionName());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * The push channels, PushNotificationUtils' codes 1 to 6 (code 7 has no channel): notifications are posted
     * to them, isChannelEnabled reads their state and the push settings open them.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            for (int type = 1; type <= 6; type++) {
                manager.createNotificationChannel(new NotificationChannel(PushNotificationUtils.getChannelId(type),
                        getString(PushNotificationUtils.getCustomPushTitleRes(type)), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /** SsoUtils reads the SSO library's config from its own holder. */
    private void configureSso() {
        RSOConfig rsoConfig = RIDSSO.getConfig();
        // The SSO library's OIDC client is this app: its requests carry the app's client id.
        rsoConfig.clientId = WebApiConstants.PARAMETERS.CLIENT_ID;
        SsoConfig ssoConfig = new SsoConfig();
        ssoConfig.frontUri = rsoConfig.frontUri;
        ssoConfig.apiGateUri = rsoConfig.apiGateUri;
        ssoConfig.pointUri = rsoConfig.pointUri;
        ssoConfig.ssoClientId = rsoConfig.clientId;
        ssoConfig.connectTimeout = rsoConfig.connectTimeoutMillis;
        ssoConfig.readTimeout = rsoConfig.readTimeoutMillis;
        ssoConfig.pathConfig = new SsoPathConfig();
        SsoUtils.config = ssoConfig;
    }

    /**
     * The 気になる reminders on Monday and Saturday at 15:00 plus 0 to 30 minutes by the device id, as
     * RemindJobScheduler spreads them: by JobScheduler where jobs take transient extras (Android 9), else by alarm.
     */
    private void scheduleWeeklyReminders() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RemindJobScheduler.scheduleRemind(RemindSettings.MONDAY, this);
            RemindJobScheduler.scheduleRemind(RemindSettings.SATURDAY, this);
        } else {
            int alarmMinutes = Integer.parseInt(PusnaRsManager.getInstance(this).getDeviceId().substring(0, 1), 16) * 2;
            ExaminationListAlertIntentService.AlarmType.MONDAY.schedule(this, alarmMinutes);
            ExaminationListAlertIntentService.AlarmType.SATURDAY.schedule(this, alarmMinutes);
        }
    }

    /** Keeps activityCount; the app coming to the foreground has the masters checked (at most once a day, as the check keeps its date). */
    private class ActivityCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (activityCount++ == 0) {
                MasterUpdateManager.INSTANCE.sendStatusIfChanged(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static class EntryVosInfo {
        public String utmSource;
    }

    public static class ValueHolder {
        public String data;
    }

    /**
     * Requests the next page of the member's 気になる list; LoginHistoryCallback merges it into
     * companyListResult and calls back here while more pages remain.
     */
    public void loadNextPage(MemberDto memberDto, CompanyListResult companyListResult) {
        TorvanoListRequest request = new TorvanoListRequest(
                memberDto.token,
                String.valueOf(companyListResult.getNextPage()),
                String.valueOf(100),
                false,
                memberDto.isUsePdt);
        ApiRequests.buildJsonRequest(ApiConstants.TORVANO_LIST, request,
                        new ExaminationListParser(this, true))
                .execute(new LoginHistoryCallback(this, companyListResult, memberDto));
    }
}
