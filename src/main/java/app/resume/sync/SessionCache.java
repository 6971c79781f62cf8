/*
 * Process-wide cache of the logged-in member's session data: user info, resume data, hope
 * condition and mail permission, each paired with the task that loads it. refresh is the entry
 * point. For each kind it either hands the cached value to all registered listeners or starts the
 * loader, and when the user is not logged in it wipes everything through clear. All state is
 * static, so every caller shares the same values and listener map.
 */
package app.resume.sync;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.base.PushNotificationUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.dynamite.LoaderUtils;
import app.lifecycle.DeviceRegistrationTask;
import app.lifecycle.ResumeDataInfoResult;
import app.lifecycle.TaskBase;
import app.lifecycle.UpdateTask;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public abstract class SessionCache {
    public static ResumeHopeCondition hopeCondition;
    public static DeviceRegistrationTask hopeConditionLoader;
    public static MailPermissionResponse mailPermission;
    public static ResumeDataInfo resumeData;
    public static ResumeDataInfoResult resumeDataLoader;
    public static UpdateTask tokenLoader;
    public static ResumeInfo userInfo;
    public static DeviceRegistrationTask userInfoLoader;

    /**
     * Listeners can be keyed by any object. clear drops them too, so listeners must register again
     * after a logout.
     */
    public static final ConcurrentHashMap<Object, SessionListener> listeners = new ConcurrentHashMap<>();

    /**
     * For each kind, the value is nulled and the task's cancel is called before the field is
     * cleared, because afterwards the task is no longer reachable from here.
     */
    public static void clear() {
        listeners.clear();

        userInfo = null;
        TaskBase b = userInfoLoader;
        if (b != null) b.cancel();
        userInfoLoader = null;

        resumeData = null;
        b = resumeDataLoader;
        if (b != null) b.cancel();
        resumeDataLoader = null;

        hopeCondition = null;
        b = hopeConditionLoader;
        if (b != null) b.cancel();
        hopeConditionLoader = null;

        mailPermission = null;
        b = tokenLoader;
        if (b != null) b.cancel();
        tokenLoader = null;
    }

    // Hands cached data to the listeners, or starts a load for whatever is not cached yet
    public static void refresh(Context context) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        if (!LoaderUtils.isLoggedIn(context)) {
            clear();
            return;
        }

        ResumeInfo user = userInfo;
        // Unit serves only as a present-or-absent flag for the cached value.
        Unit unit = user != null ? Unit.INSTANCE : null;
        if (unit != null) {
            for (Map.Entry<Object, SessionListener> entry : listeners.entrySet()) {
                entry.getValue().onUserInfo(user);
            }
        }
        // A load starts only when the value is absent and no loader is stored, so repeated refresh
        // calls while a task runs start no duplicates. For example, a first call with nothing
        // cached starts up to four tasks, and a second call before any results arrive starts none.
        if (unit == null && ((userInfoLoader == null))) {
            DeviceRegistrationTask taskBase = new DeviceRegistrationTask(context, 1);
            userInfoLoader = taskBase;

            // Both callbacks are bound to the same task and differ only by kind, 0 or 1.
            TaskBase.start(taskBase, new ResumeInfoUpdate(taskBase, 0), new ResumeInfoUpdate(taskBase, 1));
        }

        ResumeDataInfo data = resumeData;
        Unit unit2 = data != null ? Unit.INSTANCE : null;
        if (unit2 != null) {
            for (Map.Entry<Object, SessionListener> entry : listeners.entrySet()) {
                entry.getValue().onResumeData(data);
            }
        }
        if (unit2 == null && ((resumeDataLoader == null))) {
            ResumeDataInfoResult taskBase = new ResumeDataInfoResult(context);
            resumeDataLoader = taskBase;

            TaskBase.start(taskBase, new ResumeDataInfoUpdate(taskBase, 0), new ResumeDataInfoUpdate(taskBase, 1));
        }

        ResumeHopeCondition condition = hopeCondition;
        Unit unit3 = condition != null ? Unit.INSTANCE : null;
        if (unit3 != null) {
            for (Map.Entry<Object, SessionListener> entry : listeners.entrySet()) {
                entry.getValue().onHopeCondition(condition);
            }
        }
        if (unit3 == null && ((hopeConditionLoader == null))) {
            // Hope condition uses the same DeviceRegistrationTask class as user info, with kind 0
            // instead of 1.
            DeviceRegistrationTask taskBase = new DeviceRegistrationTask(context, 0);
            hopeConditionLoader = taskBase;

            TaskBase.start(taskBase, new ResumeHopeConditionUpdate(taskBase, 0), new ResumeHopeConditionUpdate(taskBase, 1));
        }

        MailPermissionResponse perm = mailPermission;
        Unit unit4 = perm != null ? Unit.INSTANCE : null;
        if (unit4 != null) {
            for (Map.Entry<Object, SessionListener> entry : listeners.entrySet()) {
                entry.getValue().onMailPermission(perm);
            }
        }
        if (unit4 == null && ((tokenLoader == null))) {
            // Mail permission needs the logged-in member's token. With no member or a null token,
            // no task starts and tokenLoader stays null, so the next refresh tries again.
            MemberDto member = PushNotificationUtils.getLoggedInMember(context);
            String token = null;
            if (member != null) {
                String membershipToken = member.token;
                token = membershipToken;
            }
            if (token != null) {
                UpdateTask updateTask = new UpdateTask(token);
                tokenLoader = updateTask;

                TaskBase.start(updateTask, new MailPermissionUpdate(updateTask, 0), new MailPermissionUpdate(updateTask, 1));
            }
        }

    }
}
