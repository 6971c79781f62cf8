package home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.repro.android.Repro;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteViewCustomObjectEntity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;
import jp.co.solnevan.rikunabinext.presentation.view.RNNHeader;
import jp.co.solnevan.rikunabinext.service.UpdateLoginHistoryService;
import jp.co.solnevan.rikunabinext.service.log.AbTestSendLogJobService;
import jp.co.solnevan.rikunabinext.util.chain.home.EldeRaSupportServiceTaskChain;
import jp.co.solnevan.rikunabinext.util.chain.home.MailOfferPermissionTaskChain;
import jp.co.solnevan.rikunabinext.util.chain.home.QuataToSupportTaskChain;

import kotlin.NoWhenBranchMatchedException;

import bottomnav.NavigationRequest;
import kotlin.collections.CollectionsKt;
import app.common.DateFormatCache;
import app.common.JobKind;
import jp.co.solnevan.rikunabinext.util.FromLaunchType;
import app.common.SharedMapHolder;
import app.fragment.MemberBaseFragment;
import app.config.patterns.PageNavigator;
import app.belritra.AldeRaNotificationFragment;
import app.eldera.ClickDispatcher;
import app.eldera.EldeRaSupportDialog;
import app.eldera.HomeClickHandler;
import app.eldera.HomeDialogHost;
import app.eldera.HomeFragmentResultListener;
import app.eldera.HomeScreenListener;
import app.eldera.QuataToAction;
import app.eldera.QuataToCallback;
import app.eldera.TabSelectionListener;
import app.dynamite.LoaderUtils;
import member.storage.MemberRepository;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao;
import app.activity.result.ActivityNavigator;
import app.activity.result.IntentResultListener;
import home.notification.ObserverWrapper;
import home.notification.ResultCallbackWrapper;
import app.prefs.BooleanPreference;
import app.prefs.ObjectPreference;
import app.base.PushNotificationUtils;
import app.resume.sync.SessionCache;
import net.jalvovia.HttpResponse;
import app.settings.AppGlobals;
import app.settings.HomePrefs;
import app.settings.TrackingEvent;
import app.settings.PushPrefs;
import app.settings.SearchPreferences;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues;
import app.request.StringUtils;
import app.home.tabs.HomeTab;
import app.home.tabs.TabLookup;
import app.home.tabs.TabPage;
import app.home.BaseTask;
import app.home.TaskFactory;
import app.home.ResultCallback;
import app.home.AldeRaPresenter;
import app.home.InAppMessageTask;
import app.home.DateConverter;
import app.home.NotificationPermissionTask;
import app.home.ScheduleOverlayController;
import app.home.SchedulePushDialogTask;
import app.template.PresenterFactory;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import app.tuple.MessageCountFetcher;
import app.webview2.ButtonViewHolder;
import app.webview2.EventViewModel;

import calvizo.core.util.ApplicationUtil;
import calvizo.pusna.rs.PusnaRsManager;

public final class HomeFragment extends MemberBaseFragment implements IntentResultListener {

    /**
     * Builds the task group: a holds the tasks and b their names, in the order b(task, fragment)
     * added them; the two lists then go to the group (HttpResponse).
     */
    static final class TaskGroupBuilder {
        Object a;
        Object b;

        /** Binds the task to the fragment and adds it, reset, with its name. */
        void b(TaskFactory factory, MemberBaseFragment fragment) {
            BaseTask task = factory.attach(fragment);
            // A reused task starts again from its first state, as TaskChainManager.Builder.addChain does.
            task.reset();
            ((List) a).add(task);
            ((List) b).add(task.taskName);
        }
    }

    public static final int DEFAULT_TAB;

    // タスクチェーンのステップ
    public NotificationPermissionTask sdsNotificationTaskChain;
    public EldeRaSupportServiceTaskChain eldeRaSupportServiceTaskChain;
    public QuataToSupportTaskChain quataToSupportTaskChain;
    public SchedulePushDialogTask schedulePushDialogTaskChain;
    public ScheduleOverlayController schedulePromotionTaskChain;
    public MailOfferPermissionTaskChain mailOfferPermissionTaskChain;
    public AldeRaPresenter aldeRaTaskChain;

    // Tab content.
    public TabLookup pagerAdapter;
    public ViewPager2 viewPager;

    // Scrollable top header.
    @Nullable public RNNHeader header;
    @Nullable public AppBarLayout appBarLayout;
    @Nullable public LinearLayout headerArea;

    // 実行中のタスクチェーン
    public HttpResponse taskRunner;

    // Toolbar menu, tab title and back key listener of this fragment, set in onCreateView.
    public HomeScreenListener ownerFragment;

    @Nullable public DialogFragment eldeRaFragment;
    public boolean pendingEldeRaDialog;

    @NonNull public final PageNavigator menuDelegate = new PageNavigator(this);
    @NonNull public final ActivityNavigator listener3 = new ActivityNavigator(this, 3);
    @NonNull public final ActivityNavigator listener17 = new ActivityNavigator(this, 17);
    @NonNull public final ActivityNavigator listener8 = new ActivityNavigator(this, 8);
    @NonNull public final ActivityNavigator listener2 = new ActivityNavigator(this, 2);
    @NonNull public final ActivityNavigator listener9 = new ActivityNavigator(this, 9);
    @NonNull public final ActivityNavigator listener18 = new ActivityNavigator(this, 18);
    @NonNull public final ActivityNavigator listener1 = new ActivityNavigator(this, 1);
    @NonNull public FromLaunchType launchSource = FromLaunchType.UNDEFINED;

    static {
        com.bumptech.glide.manager.a_2 defaultTab = HomeTab.Companion;
        DEFAULT_TAB = 1;
    }

    public final void updateMessageBadge() {
        MemberDto loginMember = new MemberRepository(getMyActivity()).getMember();
        if (loginMember == null) {
            return;
        }

        MenuItem messageItem = findMenuItem(R.id.home_header_home_message);
        if (messageItem != null) {
            messageItem.setVisible(LoaderUtils.isSessionValid(loginMember));

            View actionView = messageItem.getActionView();
            if (actionView != null) {
                actionView.setOnClickListener(new HomeClickHandler(1, this, messageItem));
            } else {
                actionView = null;
            }

            TextView unreadMessageCount = actionView != null
                    ? actionView.findViewById(R.id.text_badge_unread_message_count)
                    : null;

            Integer recentMessageUnreadCountObj = loginMember.recentMessageUnreadCount;
            int messageCount = recentMessageUnreadCountObj != null
                    ? recentMessageUnreadCountObj.intValue()
                    : 0;

            if (messageCount <= 0) {
                if (unreadMessageCount != null) {
                    unreadMessageCount.setVisibility(View.GONE);
                }
            } else {
                if (999 < messageCount) {
                    if (unreadMessageCount != null) {
                        unreadMessageCount.setText(R.string.unread_message_max);
                    }
                } else {
                    if (unreadMessageCount != null) {
                        unreadMessageCount.setText(String.valueOf(messageCount));
                    }
                }

                if (unreadMessageCount != null) {
                    unreadMessageCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** Whether the alert step (AldeRaPresenter) is under way; its prepare() clears it. */
    public boolean aldeRaChainRunning;

    public final void showAldeRaListView(boolean running) {
        aldeRaChainRunning = running;
    }

    /**
     * Whether the alert step may open its dialog: this fragment is the active one and has an
     * activity, as HomeDialogHost.showDialogIfReady requires.
     */
    public final boolean isNotGE10Land() {
        return isActiveFragment() && getMyActivity() != null;
    }

    public final void showEldeRaSupportServiceDialog() {
        if (!isActiveFragment()) {
            return;
        }
        BaseFragmentActivity activity = getMyActivity();
        if (activity == null) {
            return;
        }
        // すでに表示済みの場合は何もしない
        if (eldeRaFragment != null) {
            return;
        }
        eldeRaFragment = new EldeRaSupportDialog();
        activity.showDialogFragment(getChildFragmentManager(), eldeRaFragment,
                "EldeRaSupportServiceFragment");
    }

    public final void setHeaderFixed(boolean fixed) {
        int flag = fixed ? AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;

        LinearLayout view = headerArea;
        AppBarLayout.LayoutParams layoutParams = null;

        if (view != null) {
            ViewGroup.LayoutParams vgLayoutParams = view.getLayoutParams();
            if (vgLayoutParams != null && vgLayoutParams instanceof AppBarLayout.LayoutParams) {
                layoutParams = (AppBarLayout.LayoutParams) vgLayoutParams;
            }
        }

        if (layoutParams != null) {
            layoutParams.setScrollFlags(flag);
        }

        if (appBarLayout != null) {
            appBarLayout.requestLayout();
        }
    }

    /** Has the pager bind its tab pages again, after the share page reloaded them. */
    public final void refreshTabFragments() {
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResult(int code, Intent intent) {
        // 表示中のタブに結果コードを渡す。
        TabPage tabFragment = TabLookup.findTabFragment(this, viewPager.getCurrentItem());
        if (tabFragment != null) {
            tabFragment.deliverResult(code);
        }
    }

    @Override
    public final void onDataReset() {
        // ヘッダーを展開状態にする。
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }

        // 表示中のタブのスクロール位置を一番上にする。
        TabPage tabFragment = TabLookup.findTabFragment(this, viewPager.getCurrentItem());
        if (tabFragment != null) {
            tabFragment.scrollToTop();
        }
    }

    @Override
    public final void onVisibilityChanged(boolean isBecameVisible) {
        super.onVisibilityChanged(isBecameVisible);

        BaseFragmentActivity activity = getMyActivity();
        if (activity != null) {
            activity.keyEventDelegate = new HomeScreenListener(this);
        }

        // 当日の先輩スケジュール一覧が最前面表示か設定する
        schedulePromotionTaskChain.showOverlay(this, false);

        // メニューエリアの未読メッセージBadgeを更新する
        updateMessageBadge();

        // HOMEアラートメニュー表示の制御をする
        aldeRaTaskChain.updateMenuVisibility();

        AldeRaPresenter alertChain = aldeRaTaskChain;
        boolean firstOpenToday = alertChain.isFirstOpenToday();
        Context alertContext = alertChain.context;
        if (!firstOpenToday && !new HomePrefs(alertContext).galvaNixTarget.getValue()) {
            alertChain.finish(false);
        } else if (!ApplicationUtil.isNetworkConnected(alertContext)) {
            // network未接続の場合はダイアログは表示しない
            alertChain.finish(false);
        } else {
            // ローカルDBから会員情報を取得する
            MemberDto loggedInMember = PushNotificationUtils.getLoggedInMember(alertContext);
            if (!LoaderUtils.isSessionValid(loggedInMember)) {
                // 会員以外であった場合はダイアログは表示しない
                alertChain.finish(false);
            } else if (!alertChain.dialogShown) {
                // すでにダイアログが開かれている場合は処理を行わない
                alertChain.dialogShown = true;
                if (!alertChain.alertEntity.galvaNixMpContentsDto.isShowGalvaNixFirst(alertContext, (kotlin.jvm.functions.Function1) new DateConverter(1))
                        && !new HomePrefs(alertContext).galvaNixTarget.getValue()) {
                    alertChain.showDialog();
                } else {
                    String token = loggedInMember.token;
                    if (!TextUtils.isEmpty(token)) {
                        ApiRequests.fetchWithSession(alertContext, token, new ResultCallback(alertChain, 1));
                    }
                }
            }
        }

        // キャリチェンサービスダイアログが表示されていない場合のみタスクチェーンを扱う
        if (eldeRaFragment == null) {
            if (pendingEldeRaDialog) {
                // キャリチェンサービスダイアログのフラグが立っていたら表示してresetする
                pendingEldeRaDialog = false;
                showEldeRaSupportServiceDialog();
            } else {
                TaskGroupBuilder taskChainBuilder = new TaskGroupBuilder();
                ArrayList tasks = new ArrayList<>();
                taskChainBuilder.a = tasks;
                ArrayList owners = new ArrayList<>();
                taskChainBuilder.b = owners;
                // チェイン設定
                taskChainBuilder.b(sdsNotificationTaskChain, this);
                // キャリチェンサービスダイアログタスクチェーン
                taskChainBuilder.b(eldeRaSupportServiceTaskChain, this);
                // リンダサポートダイアログタスクチェーン
                taskChainBuilder.b(quataToSupportTaskChain, this);
                // スケジュールプッシュ促進ダイアログタスクチェーン
                taskChainBuilder.b(schedulePushDialogTaskChain, this);
                // 当日の先輩スケジュール一覧最前面表示(取得と反映)
                taskChainBuilder.b(schedulePromotionTaskChain, this);
                taskChainBuilder.b(mailOfferPermissionTaskChain, this);
                // Homeアラートダイアログチェーン設定
                taskChainBuilder.b(aldeRaTaskChain, this);
                taskChainBuilder.b(new InAppMessageTask(), this);

                // タスクチェーン開始
                taskRunner = new HttpResponse(tasks, owners, 0);
                taskRunner.advance();
            }
        }

        // ログ送信制御: 同一画面のタイムスタンプを比較する
        HashMap<String, Long> allData = SharedMapHolder.map;
        long currentTime = LoaderUtils.now().getTime();
        Long storedTime = allData.get("sp_000");
        long defaultValue;
        if (storedTime != null) {
            defaultValue = storedTime;
        } else {
            defaultValue = currentTime;
        }

        // 初回(null)、同一タイムスタンプ、または120を超えて経過した場合は更新有無フラグを1とする
        int updateTimeStampFlg;
        if (defaultValue != currentTime && 120L >= currentTime - defaultValue) {
            updateTimeStampFlg = 0;
        } else {
            updateTimeStampFlg = 1;
        }

        if (updateTimeStampFlg == 1) {
            allData.put("sp_000", currentTime);
        } else if (updateTimeStampFlg == 0) {
            allData.put("sp_000", defaultValue);
        }
        // タイムスタンプ更新有かつ画面が存在する場合
        if ((updateTimeStampFlg != 0) && isActiveFragment()) {
            Context context = getContext();
            if (context != null) {
                // Set Bundle
                Bundle b = new Bundle();

                CommonFragmentActivity activity2 = getMyActivity();
                if (activity2 != null) {
                    SearchPreferences sp = new SearchPreferences(activity2);
                    AppGlobals ops = (AppGlobals) sp.setUpName.readValue();
                    if (ops != AppGlobals.EMPTY) {
                        SetUpDataDao.ChangeJobCareer[] odds = SetUpDataDao.ChangeJobCareer.values();
                        int size = odds.length;
                        if (size > 0) {
                            int i = 0;
                            while (true) {
                                SetUpDataDao.ChangeJobCareer od = odds[i];
                                String[] cds = od.setUpCodes;
                                String str = cds[0];
                                if (TextUtils.equals(ops.value, str)) {
                                    b.putString(
                                            "key_set_up_change_job_career",
                                            activity2.getString(od.nameResId));

                                    break;
                                }

                                if (i == size - 1) {
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                }

                // 検討時期
                CommonFragmentActivity activity3 = getMyActivity();
                if (activity3 != null) {
                    SearchPreferences spObj = new SearchPreferences(activity3);
                    String status = spObj.changeJobSeason.readString();
                    if (!TextUtils.isEmpty(status)) {
                        if (!TextUtils.equals("000000", status)) {
                            if (TextUtils.equals("999999", status)) {
                                String key = "key_set_up_change_job_season";
                                String value = "良い求人があればいつでも";
                                b.putString(key, value);
                            } else {
                                Date date;
                                try {
                                    date = DateFormatCache.parse2("yyyyMM", status);
                                } catch (ParseException e) {
                                    Log.e("SetUpDao", "parseModelCode method failed! " + e.getMessage(), e);
                                    date = null;
                                }

                                if (date != null) {
                                    String dateStr = DateFormatCache.format("yyyy年MM月", date);
                                    b.putString("key_set_up_change_job_season", dateStr);
                                }
                            }
                        }
                    }
                }
                CommonFragmentActivity activity4 = getMyActivity();
                if (activity4 != null) {
                    SearchPreferences spObj = new SearchPreferences(activity4);
                    ObjectPreference conditionSetPref = spObj.searchConditions;

                    Set<String> stringSet = ((SharedPreferences) conditionSetPref.prefs)
                            .getStringSet(((TrackingEvent) conditionSetPref.key).key, kotlin.collections.SetsKt.emptySet());

                    Iterable condition =
                            (Iterable) CollectionsKt.sorted((Iterable) CollectionsKt.toList(stringSet));

                    ArrayList retList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(condition, 10));
                    for (String s : (Iterable<String>) condition) {
                        int pos = StringUtils.indexOf(s, (String) conditionSetPref.extra, 0, false, 6);
                        PreferenceValues.Setup.FocusPoint name;
                        int nameLength = pos > -1 ? 1 : 0;
                        if (nameLength == 1) {
                            // 区切り文字以降を名前として扱う
                            String subStr = s.substring(pos + 1);
                            name = PreferenceValues.Setup.FocusPoint.fromValue(subStr);
                        } else {
                            if (nameLength != 0) {
                                throw new NoWhenBranchMatchedException();
                            }
                            name = PreferenceValues.Setup.FocusPoint.fromValue(s);
                        }
                        // リスト追加
                        retList.add(name);
                    }

                    List status = CollectionsKt.toMutableList(retList);

                    int size = status.size();
                    MessageCountFetcher defaults = (MessageCountFetcher) conditionSetPref.model;
                    if (size != 0) {
                        if (size == 1) {
                            boolean souFlg = status.contains(defaults.first);
                            if (souFlg) {
                                status.add(defaults.second);
                            } else {
                                if (souFlg) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                status.add(defaults.first);
                            }
                        }
                    } else {
                        status.add(defaults.first);
                        status.add(defaults.second);
                    }

                    if (!CollectionsKt.toMutableList(status).isEmpty()) {
                        // 注目ポイント
                        SetUpDataDao.FocusPoint[] values = SetUpDataDao.FocusPoint.values();
                        StringBuilder str2 = new StringBuilder();
                        // Labels in SetUpDataDao.FocusPoint order, "/" between them.
                        for (SetUpDataDao.FocusPoint displayCategory : values) {
                            PreferenceValues.Setup.FocusPoint value =
                                    PreferenceValues.Setup.FocusPoint.fromValue(displayCategory.setUpCodes[0]);
                            if (status.contains(value)) {
                                str2.append(displayCategory.getLabel(activity4));
                                status.remove(value);
                                if (status.isEmpty()) {
                                    break;
                                }
                                str2.append("/");
                            }
                        }
                        String strObj = str2.toString();
                        b.putString("key_set_up_focus_point", strObj);
                    }
                }

                // 就業経験、転職時期
                ResumeHopeCondition resumeHopeCondition = SessionCache.hopeCondition;
                if (resumeHopeCondition != null) {
                    // 就業経験
                    String strCnt = String.valueOf(resumeHopeCondition.wrkHisCount);
                    b.putString("wrkHisCount", strCnt);

                    ResumeHopeCondition.HopeCondition hopeCondition = resumeHopeCondition.hopeCondition;
                    // 転職時期ステータス
                    if ((hopeCondition != null ? hopeCondition.jobChangePeriodStatus : null) != null) {
                        b.putString("jobChangePeriodStatus",
                                hopeCondition.jobChangePeriodStatus);
                    }
                    // 転職時期
                    if ((hopeCondition != null ? hopeCondition.jobChangePeriodDate : null) != null) {
                        String hopeCondDate =
                                DateFormatCache.format(
                                        "yyyyMMdd", hopeCondition.jobChangePeriodDate);
                        b.putString("jobChangePeriodDate", hopeCondDate);
                    }
                }

                // Set screen name
                TrackingEvents.sendEventWithBundle(getContext(), TrackingEvents.sp000Screen, b);

                com.bumptech.glide.c_2.S(getMyActivity(), 2);

                // Reproへの画面遷移コール
                Repro.track("ViewHome");

                AbTestSendLogJobService.jobId.schedule(context);

                // Karteログ送信
                boolean isPushKarteLog = launchSource == FromLaunchType.PUSH_KARTE;
                KarteUtil.sendCustomObjectView(
                        ScreenType.HOME, new KarteViewCustomObjectEntity(isPushKarteLog));
            }
        }

        launchSource = FromLaunchType.UNDEFINED;

        // 検索用のUrlが渡されていれば、求人検索画面を起動する。
        String url = com.bumptech.glide.d_2.a_3;
        if (url != null) {
            com.bumptech.glide.d_2.a_3 = null;
            Intent intent = new Intent(activity, OfferSearchTopActivity.class);
            intent.putExtra("initSearchUrl@OfferSearchTopActivity", url);
            startActivity(intent);
        }

        // ログイン履歴更新ジョブを起動する。
        if (activity != null) {
            int i = UpdateLoginHistoryService.defaultFlag;
            JobKind jobName = JobKind.updateLoginHistoryJob;
            Bundle bundle = new Bundle();
            bundle.putString("screenId@UpdateLoginHistoryService", "sp_000");
            LoaderUtils.scheduleJob(activity, jobName, bundle);
        }
    }

    @Override
    public final void onVisible() {
        // ヘッダーのスクロールを展開状態に戻す。
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, false);
        }

        onVisibilityChanged(true);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // タスクチェーンの各ステップを生成する。
        sdsNotificationTaskChain = new NotificationPermissionTask();
        eldeRaSupportServiceTaskChain =
                new EldeRaSupportServiceTaskChain(
                        new QuataToAction(this, 0), new QuataToAction(this, 1));
        quataToSupportTaskChain =
                new QuataToSupportTaskChain(new QuataToCallback(this, 0));
        schedulePushDialogTaskChain = new SchedulePushDialogTask();
        schedulePromotionTaskChain = new ScheduleOverlayController();
        mailOfferPermissionTaskChain = new MailOfferPermissionTaskChain(new HomeDialogHost(this));

        Object obj = savedInstanceState != null
                ? savedInstanceState.get("fromLaunch@RoHomeFragment")
                : null;
        FromLaunchType field = obj instanceof FromLaunchType ? (FromLaunchType) obj : null;
        if (field == null) {
            if (getMyActivity() == null) {
                field = FromLaunchType.UNDEFINED;
            } else {
                Activity activity = getMyActivity();
                FromLaunchType intentSource = activity.getIntent() == null
                        ? FromLaunchType.UNDEFINED
                        : LoaderUtils.getLaunchSource(activity.getIntent().getExtras());
                field = LoaderUtils.getLaunchSource(getArguments());
                if (field == intentSource) {
                    field = intentSource;
                }
            }
        }
        launchSource = field;
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ソフトキーボードを常に非表示にする。
        Activity p = getActivity();
        if (p != null) {
            Window window = p.getWindow();
            if (window != null) {
                window.setSoftInputMode(3);
            }
        }

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // ヘッダーのスクロールエリアと、その上の固定エリアを取得する。
        appBarLayout = view.findViewById(R.id.home_app_bar);
        headerArea = view.findViewById(R.id.home_header_area);

        // ヘッダーのメニューのリスナーを設定する。
        RNNHeader rnnHeader = view.findViewById(R.id.home_rnn_header);
        if (rnnHeader != null) {
            rnnHeader.inflateMenu(R.menu.home_header_menu);
            rnnHeader.setOnMenuItemClickListener(new HomeScreenListener(this));
        } else {
            rnnHeader = null;
        }
        header = rnnHeader;
        ownerFragment = new HomeScreenListener(this);

        // 最初はヘッダーを固定する。
        setHeaderFixed(true);

        // メニューアイコンのクリックリスナーを登録する。
        findMenuItem(R.id.home_header_home_alert);
        findMenuItem(R.id.home_header_menu);

        // プッシュ通知の許諾を初期設定する。
        Context context = requireContext();
        if (!((BooleanPreference) new PushPrefs(context, 1).lastActionDateApplication).getValue()) {
            Context appContex = getContext();
            if (appContex != null) {
                MemberRepository memberRepository = new MemberRepository(appContex);
                MemberDto loginMember = memberRepository.getMember();

                if (loginMember != null) {
                    ((BooleanPreference) new PushPrefs(appContex, 1).lastActionDateApplication).setValue(true);
                    if (LoaderUtils.isSessionValid(loginMember)) {
                        loginMember.setPermit(true);
                        memberRepository.saveMember(loginMember);
                    } else {
                        PushNotificationUtils.setNewJobsPushEnabled(1, appContex, true);
                        PushNotificationUtils.setLimitJobsPushEnabled(2, appContex, true);
                        PushNotificationUtils.setExaminationPushEnabled(3, appContex, true);
                        PushNotificationUtils.setMessagePushEnabled(4, appContex, true);
                        PushNotificationUtils.setSchedulePushEnabled(5, appContex, true);
                        PushNotificationUtils.setEtcPushEnabled(6, appContex, true);
                    }

                    PusnaRsManager.Companion.getInstance(appContex).put("PermissionWorkdayMorningPushFlag", "1").send();
                    PusnaRsManager.Companion.getInstance(getMyActivity()).put("PermissionHopeNewPushFlag", "1").send();
                    PusnaRsManager.Companion.getInstance(getMyActivity()).put("PermissionHopeLimitPushFlag", "1").send();
                }
            }
        }

        CommonFragmentActivity activity = getMyActivity();
        HomeDialogHost dialogHost = new HomeDialogHost(this);
        aldeRaTaskChain = new AldeRaPresenter(activity, dialogHost);
        aldeRaTaskChain.aldeRaMenuItem = header.getMenu().findItem(R.id.home_header_home_alert);
        aldeRaTaskChain.updateMenuVisibility();

        // 先輩スケジュールFABのクリックリスナー設定
        view.findViewById(R.id.schedule_fab).setOnClickListener(new ClickDispatcher(this, 1));

        return view;
    }

    @Override
    public final void onDestroyView() {
        AldeRaPresenter alertChain = aldeRaTaskChain;
        alertChain.stopped = true;
        androidx.appcompat.widget.e runnable = alertChain.showRunnable;
        if (runnable != null) {
            alertChain.mainHandler.removeCallbacks(runnable);
        }

        // Home アラートのメニュー項目の参照を外す。
        alertChain.aldeRaMenuItem = null;

        // Home アラートダイアログを閉じる。
        AldeRaNotificationFragment fragment = alertChain.alertDialog;
        if (fragment != null) {
            if (fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
            alertChain.alertDialog = null;
        }
        alertChain.reset();
        eldeRaFragment = null;

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // 当日の先輩スケジュール一覧の呼び出しを停止する。
        ScheduleOverlayController scheduleChain = schedulePromotionTaskChain;
        LoaderUtils.cancelApiRequest(scheduleChain.apiCall);
        scheduleChain.apiCall = null;
        scheduleChain.removeOverlay();
        if (ScheduleOverlayController.findScheduleOverlay(getMyActivity()) != null) {
            scheduleChain.complete();
        }

        // HOMEアラートダイアログを停止する。
        aldeRaTaskChain.dismissDialog();

        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("fromLaunch@RoHomeFragment", launchSource);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ダイアログの結果を受け取るリスナーを登録する。
        FragmentManager childFragmentManager = getChildFragmentManager();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        childFragmentManager.setFragmentResultListener(
                "requestKey@AldeRaNotificationDialogFragment",
                viewLifecycleOwner,
                new HomeFragmentResultListener(this, 0));
        childFragmentManager.setFragmentResultListener(
                "requestKey@GalvaNixDialogFragment",
                viewLifecycleOwner,
                new HomeFragmentResultListener(this, 1));
        childFragmentManager.setFragmentResultListener(
                "requestKey@QuataToDialogFragment",
                viewLifecycleOwner,
                new HomeFragmentResultListener(this, 2));
        childFragmentManager.setFragmentResultListener(
                "requestKey@MailPermissionPromotionDialogFragment",
                viewLifecycleOwner,
                new HomeFragmentResultListener(this, 3));
        childFragmentManager.setFragmentResultListener(
                "requestKey@OfferPermissionPromotionDialogFragment",
                viewLifecycleOwner,
                new HomeFragmentResultListener(this, 4));

        // タブページを設定する。
        Bundle arguments = this.getArguments();
        String pushLogCode = arguments != null ? arguments.getString("reproPushType@RoHomeFragment") : null;
        pagerAdapter = new TabLookup(this, pushLogCode);
        ViewPager2 pager = view.findViewById(R.id.home_view_pager);
        pager.setAdapter(pagerAdapter);
        Bundle arguments2 = this.getArguments();
        pager.setCurrentItem(arguments2 != null ? arguments2.getInt("firstTab@RoHomeFragment") : 0, false);
        viewPager = pager;

        // タブの表示とViewPagerを接続する。
        TabLayout tabLayout = view.findViewById(R.id.home_tab_layout);
        TabLayoutMediator tabLayoutMediator =
                new TabLayoutMediator(
                        tabLayout, viewPager, new HomeScreenListener(this));
        tabLayoutMediator.attach();
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

        // キャリチェンサービスダイアログの参照を復元する。
        Fragment fragmentByTag = getChildFragmentManager().findFragmentByTag("EldeRaSupportServiceFragment");
        eldeRaFragment = fragmentByTag instanceof EldeRaSupportDialog ?
                (EldeRaSupportDialog) fragmentByTag : null;

        // イベントの監視を設定する。
        EventViewModel eventModel = PresenterFactory.getEventViewModel(this);
        QuataToCallback callback = new QuataToCallback(this, 1);
        LiveData events = eventModel.events;
        ResultCallbackWrapper observerWrapper = new ResultCallbackWrapper(4, callback);
        events.observe(this, new ObserverWrapper(5, observerWrapper));

        mailOfferPermissionTaskChain.holder = new ButtonViewHolder(view, 1);
    }

    @Override
    public final void onFragmentStop() {
        // タスクチェーンを中止する。
        if (taskRunner != null) {
            int index = taskRunner.code;

            while (true) {
                List tasks = (List) taskRunner.headers;
                if (index >= tasks.size()) {
                    break;
                }
                ((BaseTask) tasks.get(index)).skipped = true;
                index++;
            }
        }
        mailOfferPermissionTaskChain.hideOffers();
    }

    @NonNull
    @Override
    public final NavigationRequest getInitialTab() {
        return NavigationRequest.HOME;
    }

    public final MenuItem findMenuItem(int itemId) {
        Toolbar toolbar = header;
        MenuItem item = null;
        Menu menu;
        if (toolbar != null) {
            menu = toolbar.getMenu();
        } else {
            menu = null;
        }
        if (menu != null) {
            item = menu.findItem(itemId);
        }
        if (item != null) {
            View actionView = item.getActionView();
            if (actionView != null) {
                actionView.setOnClickListener(new HomeClickHandler(0, menu, item));
            }
        }
        return item;
    }

    public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        CommonFragmentActivity activity = getMyActivity();
        boolean isAlertItem = false;
        if (activity == null || !BaseFragmentActivity.backPressGate.canProceed()) {
            return false;
        }

        int targetId = menuItem.getItemId();
        boolean handled = true;
        if (targetId == R.id.home_header_menu) {
            menuDelegate.searchNavigator.openMainScreen(this);
        } else if (targetId == R.id.home_header_home_message) {
            TrackingEvents.sendEventWithBundle(getContext(), TrackingEvents.messageEvent, null);
            listener8.openMainScreen(this);
        } else {
            // Home アラートの表示処理を行う
            AldeRaPresenter alertChain = aldeRaTaskChain;
            if (!alertChain.stopped) {
                if (menuItem.getItemId() == R.id.home_header_home_alert) {
                    isAlertItem = true;
                }
                if (isAlertItem) {
                    alertChain.reset();
                    androidx.appcompat.widget.e runnable = alertChain.showRunnable;
                    if (runnable != null) {
                        alertChain.mainHandler.postDelayed(runnable, 10L);
                    }
                }
            }
            handled = isAlertItem;
        }

        return handled;
    }
}
