/*
 * Base for screens that need the logged-in member. It reloads the member record from
 * MemberRepository on create and on every visibility update, and paints the status bar on start
 * with a color that subclasses can override. When a valid session's stored notification
 * permissions disagree with each other, onCreate rebuilds a PushSettings request from the member,
 * saves the member and sends the settings to the server. Activity matching here compares only this
 * fragment's class with the current fragment's class and ignores any parent.
 */
package app.fragment;

import android.os.Bundle;

import app.api.PushSettings;
import app.common.AppUrlUtil;
import app.dynamite.LoaderUtils;
import app.push2.PermitCallback;
import member.storage.MemberRepository;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import calvizo.pusna.rs.PusnaRsManager;

public class MemberFragment extends BaseFragment {

    /** ログイン情報. */
    public MemberDto member;

    public String classNameHash;

    public void onVisible() {
        onVisibilityChanged(true);
    }

    @Override
    public final boolean isActiveFragment() {
        MemberFragment fragment = getBaseActivity().getCurrentFragment();
        return (fragment == null) || (fragment.getClass() == getClass());
    }

    @Override
    public final void updateVisibility() {
        // The member is reloaded before the visibility check, so onVisibilityChanged in subclasses
        // sees the latest record.
        loadMember();
        super.updateVisibility();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMember();
        // 通知設定の組み合わせが食い違っている場合はサーバーと同期する
        if ((LoaderUtils.isSessionValid(member) && member.permitApplyWelcome != member.permitNewPubmtAlert) ||
                (LoaderUtils.isSessionValid(member) && member.permitApplyWelcomeMessage != member.permitNewPubmtAlert && member.permitApplyWelcomeInterview != member.permitNewPubmtAlert) ||
                (LoaderUtils.isSessionValid(member) && member.permitVisitPromotionAlert != member.permitNewArrivalJobsAlert)
        ) {
            // Runs when any group differs in a valid session: welcome vs new-publishment alert;
            // both the welcome message and interview flags vs that alert; or visit promotion vs
            // new-arrival jobs.
            syncPushSettings();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        LoaderUtils.setStatusBarColor2(getBaseActivity(), getStatusBarColor());
        // Falls back to the view cached by BaseFragment.onStart when getView() returns null.
        LoaderUtils.setLightStatusBar(getView() == null ? view : getView());
    }

    public int getStatusBarColor() {
        return R.color.status_bar_background_white;
    }

    public final String getClassNameHash() {
        if (classNameHash == null) {
            // Hex of the class name's String hash, computed once and cached. For example, hash 255
            // becomes "ff", and a negative hash gives eight hex digits.
            classNameHash = Integer.toHexString(getClass().getName().hashCode());
        }
        return classNameHash;
    }

    public void onFragmentReady() {
    }

    public void onFragmentStop() {
    }

    public final void loadMember() {
        member = new MemberRepository(getBaseActivity().getApplicationContext()).getMember();
    }

    public final void syncPushSettings() {
        PushSettings pushSettings = new PushSettings();
        pushSettings.accessToken = member.token;
        String deviceId = PusnaRsManager.getInstance(getBaseActivity()).getDeviceId();
        pushSettings.deviceId = deviceId;
        // Boolean permits are sent as "1" or "0" strings.
        pushSettings.pushPublishmentEndFlag = ((member.permitLimitJobsAlert) ? "1" : "0");
        pushSettings.pushArrvlF = ((member.permitNewAlert) ? "1" : "0");
        pushSettings.pushAlertF = ((member.permitExpireAlert) ? "1" : "0");
        pushSettings.arrvlDetailF = ((member.permitDetailedAlert) ? "1" : "0");
        pushSettings.setTorvanoNotification(member.permitNewPubmtAlert);
        pushSettings.setNewJobNotification(member.permitNewArrivalJobsAlert);
        pushSettings.setScheduleNotification(member.permitDecisionAlert);
        final MemberRepository repository = new MemberRepository(getBaseActivity());
        repository.saveMember(member);
        PermitCallback callback = new PermitCallback(this, 1);
        AppUrlUtil.sendPushSettings(pushSettings, callback);
    }
}
