/*
 * Runs login as a chain of five tasks handed to a ChainCallApiManager, with this view model as the
 * listener: access token, member info, half login, device registration and notification config.
 * onStepComplete fills a task's inputs from shared state, chiefly the token held in memberDto.
 * onStepStart reads each task's result into memberDto, the member repository or the two
 * cross-resume flags, and posts a ResultState for each. startLogin must run first, because any
 * callback that reaches the unset chainCallApiManager throws. Once the manager reports finished,
 * the flags pick the final state.
 */
package app.login;

import app.naviinfo.UltraCDto;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.settings.ReviewPrefs;

import app.auth2.AccessToken;
import app.auth2.DeviceAuthParams;

import com.bumptech.glide.manager.ChainCallApiManager;

import app.member.CrossResumeStatus;
import app.member.MemberInfo;

import member.storage.MemberRepository;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse;
import app.api.PushSettings;

import app.common.AppUrlUtil;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.RikunabiNextApplication;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import app.lifecycle.DeviceRegistrationTask;
import app.lifecycle.HalfLoginTask;
import app.lifecycle.MemberInfoTask;
import app.lifecycle.NotificationConfigTask;
import app.lifecycle.ServiceRequestTask;
import app.lifecycle.TaskBase;
import app.lifecycle.TaskListener;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.notification2.NotificationConfigConverter;

import app.account.AccountHelper;


import calvizo.pusna.rs.PusnaRsManager;

import app.query.QueryParams;

public final class LoginViewModel extends AndroidViewModel implements TaskListener {

    /**
     * Receives the ResultState sequence for the flow; one callback can set several values in a
     * row, for example SUCCESS_RNN_LOGIN and then DONE_ALL.
     */
    public final MutableLiveData resultState;
    /**
     * Accumulates the token and profile across steps; later token-dependent steps read the token
     * stored here by the access-token step.
     */
    public final MemberDto memberDto;

    /* call api */
    public ChainCallApiManager chainCallApiManager;

    /* member info */
    public Boolean shouldMigrate;
    /**
     * shouldMigrate and this flag stay null until a member-info result is handled, and null at the
     * end of the chain is reported as FAILURE_GET_MEMBER_INFO.
     */
    public Boolean shouldExplainCrossResume;

    public LoginViewModel(Application application) {
        super(application);
        this.resultState = new MutableLiveData();
        this.memberDto = new MemberDto();
    }

    /**
     * Does nothing without an application context. shouldMigrate is reset so that a value left
     * from an earlier run cannot satisfy the final check. The five tasks are added to the helper's
     * delegate list in a fixed order, and that list goes to the manager.
     */
    public static void startLogin(LoginViewModel loginViewModel, String authorizationCode) {
        Context applicationContext = loginViewModel.getApplication().getApplicationContext();
        if (applicationContext != null) {
            loginViewModel.shouldMigrate = null;
            AccountHelper accountHelper = new AccountHelper(18, 0);
            DeviceAuthParams deviceAuthParams = new DeviceAuthParams(applicationContext);
            deviceAuthParams.authorizationCode = authorizationCode;
            deviceAuthParams.redirectUri = "jp.co.solnevan.rikunabinext.auth://callback";
            ((ArrayList) accountHelper.delegate).add(new ServiceRequestTask(applicationContext, deviceAuthParams));
            ((ArrayList) accountHelper.delegate).add(new MemberInfoTask(applicationContext));
            ((ArrayList) accountHelper.delegate).add(new HalfLoginTask(applicationContext));
            ((ArrayList) accountHelper.delegate).add(new DeviceRegistrationTask(applicationContext, 0));
            ((ArrayList) accountHelper.delegate).add(new NotificationConfigTask(null));
            accountHelper.holder = loginViewModel;
            loginViewModel.chainCallApiManager = new ChainCallApiManager((TaskListener) loginViewModel, (ArrayList) accountHelper.delegate, 0);
            loginViewModel.chainCallApiManager.start();
        }
    }

    @Override
    public final void onStepStart(TaskBase taskBase) {
        Application application = getApplication();
        Context applicationContext = ((RikunabiNextApplication) application).getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        // A null access token still posts success; the token stays null, and onStepComplete then
        // leaves the member-info and notification-config tasks without input.
        if (taskBase instanceof ServiceRequestTask) {
            AccessToken accessToken = (AccessToken) ((ServiceRequestTask) taskBase).result;
            this.memberDto.token = accessToken != null ? accessToken.token : null;
            this.memberDto.isAutoLogin = accessToken != null ? accessToken.isAutoLogin : false;
            this.memberDto.tokenIssueDate = accessToken != null ? accessToken.tokenIssueDate : null;
            this.resultState.setValue(ResultState.SUCCESS_GET_ACCESS_TOKEN);
        } else if (taskBase instanceof MemberInfoTask) {
            Object result = ((MemberInfoTask) taskBase).result;
            // A missing member-info result fails with an exception here instead of posting a
            // failure state.
            Intrinsics.checkNotNull(result);
            MemberInfo memberInfo = (MemberInfo) result;
            // The temporary DTO only stages the fields, which are copied one by one onto memberDto
            // so that the token stored earlier is kept.
            MemberDto memberDto = new MemberDto();
            memberDto.memberId = memberInfo.mbrNo;
            memberDto.setFirstName(memberInfo.firstName);
            memberDto.setLastName(memberInfo.lastName);
            memberDto.gender = memberInfo.sex;
            memberDto.age = memberInfo.age;
            this.memberDto.memberId = memberDto.memberId;
            this.memberDto.setFirstName(memberDto.getFirstName());
            this.memberDto.setLastName(memberDto.getLastName());
            this.memberDto.gender = memberDto.gender;
            this.memberDto.age = memberDto.age;
            // Both notification permissions come from stored preferences and default to true when
            // unset.
            this.memberDto.permitExaminationExpireAlert = applicationContext.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_examination_checked", true);
            this.memberDto.permitRecommendedListAlert = applicationContext.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_etc_checked", true);
            new MemberRepository(applicationContext).setMember(this.memberDto);
            AppUrlUtil.totalApplyCount = memberInfo.totalApplyCount;
            // Someone who has logged in before is never asked to migrate. Otherwise they are asked
            // to migrate unless the status is MIGRATED or MIGRATED_SOMEWHERE; for example, a first
            // login with NO_MIGRATE gives migrate true.
            boolean storedFlag = new ReviewPrefs(applicationContext).didLoginAlready.getValue();
            Boolean migrate;
            if (storedFlag) {
                migrate = Boolean.FALSE;
            } else {
                if (storedFlag) {
                    throw new NoWhenBranchMatchedException();
                }
                CrossResumeStatus crossResumeStatus = memberInfo.crossResumeStatus;
                boolean notMigrated;
                switch (crossResumeStatus) {
                    case MIGRATED:
                    case MIGRATED_SOMEWHERE:
                        notMigrated = false;
                        break;
                    default:
                        notMigrated = true;
                        break;
                }
                migrate = notMigrated;
            }
            this.shouldMigrate = migrate;
            // Only MIGRATED_SOMEWHERE sets the explain flag. On a first login that status also
            // gives migrate false, so the final check ends at SHOULD_EXPLAIN_CROSS_RESUME.
            this.shouldExplainCrossResume = memberInfo.crossResumeStatus != CrossResumeStatus.MIGRATED_SOMEWHERE ? Boolean.FALSE : Boolean.TRUE;
            this.resultState.setValue(ResultState.SUCCESS_GET_MEMBER_INFO);
        } else if (taskBase instanceof HalfLoginTask) {
            // A null result skips the update but still posts success. A non-null result with no
            // stored member posts failure and returns before the finished check.
            UltraCDto ultraCDto = (UltraCDto) ((HalfLoginTask) taskBase).result;
            if (ultraCDto != null) {
                MemberRepository memberRepository = new MemberRepository(applicationContext);
                MemberDto member = memberRepository.getMember();
                if (member == null) {
                    this.resultState.setValue(ResultState.FAILURE_SEND_HALF_LOGIN_SESSION);
                    return;
                } else {
                    member.isUsePdt = ultraCDto.isPdt();
                    memberRepository.setMember(member);
                }
            }
            this.resultState.setValue(ResultState.SUCCESS_SEND_HALF_LOGIN_SESSION);
        } else if (taskBase instanceof NotificationConfigTask) {
            // Writes the member's permit settings straight through the content resolver to
            // MEMBER_URI. Nothing is written when no member is stored, yet success is posted
            // either way.
            MemberRepository memberRepository2 = new MemberRepository(applicationContext);
            Object configResult = ((NotificationConfigTask) taskBase).result;
            Intrinsics.checkNotNull(configResult);
            NotificationConfigResponse response2 = NotificationConfigConverter.toResponse((NotificationConfigUpdateResponse) configResult);
            MemberDto member2 = memberRepository2.getMember();
            if (member2 != null) {
                member2.setPermit(response2);
                QueryParams queryParams = new QueryParams();
                Context context = queryParams.context = memberRepository2.context;
                queryParams.uri = MemberRepository.MEMBER_URI;
                ContentValues contentValues = member2.toContentValues(context);
                queryParams.context.getContentResolver().update(queryParams.uri, contentValues, null, null);
            }
            this.resultState.setValue(ResultState.SUCCESS_UPDATE_NOTIFICATION_CONFIG);
        }
        // An unset manager throws here, so callbacks arriving before startLogin fail.
        ChainCallApiManager manager = this.chainCallApiManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chainCallApiManager");
            throw null;
        } else if (manager.isFinished()) {
            Boolean migrate = this.shouldMigrate;
            // Null flags mean no member-info result reached this view model, so the run is
            // reported as a member-info failure.
            if (migrate == null) {
                this.resultState.setValue(ResultState.FAILURE_GET_MEMBER_INFO);
                return;
            }
            migrate.booleanValue();
            Boolean explain = this.shouldExplainCrossResume;
            if (explain == null) {
                this.resultState.setValue(ResultState.FAILURE_GET_MEMBER_INFO);
                return;
            }
            explain.booleanValue();
            // The order of precedence is migration, then explanation, then completion. Only the
            // completion path records didLoginAlready, so after a migrate or explain outcome the
            // next login evaluates the status again.
            if (migrate.booleanValue()) {
                this.resultState.setValue(ResultState.SHOULD_MIGRATE_CROSS_RESUME);
            } else if (explain.booleanValue()) {
                this.resultState.setValue(ResultState.SHOULD_EXPLAIN_CROSS_RESUME);
            } else {
                new ReviewPrefs(applicationContext).didLoginAlready.setValue(true);
                this.resultState.setValue(ResultState.SUCCESS_RNN_LOGIN);
                this.resultState.setValue(ResultState.DONE_ALL);
            }
        }
    }

    @Override
    public final void onStepComplete(TaskBase taskBase) {
        Context applicationContext = getApplication().getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        // The access-token task gets nothing here; its parameters were set in startLogin. The
        // half-login and device-registration tasks are not touched either.
        if (!(taskBase instanceof ServiceRequestTask)) {
            if (taskBase instanceof MemberInfoTask) {
                String token = this.memberDto.token;
                if (token == null) {
                    return;
                }
                MemberInfoTask memberInfoTask = (MemberInfoTask) taskBase;
                memberInfoTask.token = token;
            } else if (taskBase instanceof NotificationConfigTask) {
                String token = this.memberDto.token;
                if (token == null) {
                    return;
                }
                NotificationConfigTask notificationConfigTask = (NotificationConfigTask) taskBase;
                PushSettings pushSettings = new PushSettings();
                pushSettings.accessToken = token;
                // The device id comes from the PusnaRsManager instance for this context.
                pushSettings.deviceId = PusnaRsManager.Companion.getInstance(applicationContext).getDeviceId();
                pushSettings.setNewJobNotification(applicationContext.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_new_jobs_checked", true));
                pushSettings.setPublishmentEndNotification(applicationContext.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_limit_jobs_checked", true));
                pushSettings.setTorvanoNotification(applicationContext.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_examination_checked", true));
                pushSettings.setMessageNotification(applicationContext.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_message_checked", true));
                pushSettings.setScheduleNotification(applicationContext.getSharedPreferences("pref_name_push_setting_info", 0).getBoolean("pref_key_schedule_checked", true));
                notificationConfigTask.pushSettings = pushSettings;
            }
        }
    }

    @Override
    public final void onStepFail(TaskBase taskBase) {
        if (taskBase instanceof ServiceRequestTask) {
            ChainCallApiManager manager = this.chainCallApiManager;
            if (manager != null) {
                manager.stop();
                this.resultState.setValue(ResultState.FAILURE_GET_ACCESS_TOKEN);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("chainCallApiManager");
                throw null;
            }
        } else if (taskBase instanceof MemberInfoTask) {
            ChainCallApiManager manager2 = this.chainCallApiManager;
            if (manager2 != null) {
                manager2.stop();
                this.resultState.setValue(ResultState.FAILURE_GET_MEMBER_INFO);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("chainCallApiManager");
                throw null;
            }
        } else if (taskBase instanceof HalfLoginTask) {
            this.resultState.setValue(ResultState.FAILURE_SEND_HALF_LOGIN_SESSION);
        } else if (taskBase instanceof NotificationConfigTask) {
            this.resultState.setValue(ResultState.FAILURE_UPDATE_NOTIFICATION_CONFIG);
        }
        // DONE_ALL is posted only if the manager reports finished after this failure, so an
        // observer may get a specific failure without DONE_ALL.
        ChainCallApiManager manager3 = this.chainCallApiManager;
        if (manager3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chainCallApiManager");
            throw null;
        } else if (manager3.isFinished()) {
            this.resultState.setValue(ResultState.DONE_ALL);
        }
    }
}
