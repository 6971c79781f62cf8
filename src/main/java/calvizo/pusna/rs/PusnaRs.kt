/*
 * Runs an SDK's push registration lifecycle on Android. It keeps launch counters, the app version
 * and the last launch time in the "pusna_rs" preferences, keeps per-sender FCM tokens in
 * "pusna_rs_registration_id", and sends register and unregister calls through Api while moving
 * stateController between states. init is the usual entry point: it checks Play Services and the
 * app version, bumps the counters, records or defers the launch time, then registers or
 * unregisters based on the current state. Both preference holders are shared statics in
 * PusnaRsPreference, opened lazily from the context before every read or write.
 */
package calvizo.pusna.rs

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.iid.FirebaseInstanceId

import calvizo.pusna.rs.internal.SdkConfig
import calvizo.pusna.rs.internal.Util
import calvizo.pusna.rs.internal.data.api.Api

import timber.log.Timber

/**
 * util, stateController and api are built once per instance; api is bound to
 * SdkConfig.Env.endpoint at construction.
 */
class PusnaRs(val context: Context) {
    internal val util: Util = Util(context)
    val stateController = PusnaRsStateController(context)
    internal val api = Api(SdkConfig.Env.endpoint)

    /**
     * A missing "app_version" reads as Int.MIN_VALUE, so it counts as a change unless versionCode
     * is that value. Example: stored 12, current 13 stores 13 and resets current_launch_count to
     * 0, so the next incrementCurrentLaunchCount returns 1.
     */
    fun checkAppVersion() {
        // This null check, repeated before each preference access in this class, opens "pusna_rs"
        // with mode 0 (MODE_PRIVATE) only if the shared holder is still empty.
        if (PusnaRsPreference.SdkPreference.preferences == null) {
            PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
        }
        val readPreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
        val savedAppVersion = readPreferences.getInt("app_version", Int.MIN_VALUE)
        if (savedAppVersion != SdkConfig.App.versionCode) {
            Timber.tag("R2PusnaRs").d("[pref] app version changed: $savedAppVersion -> ${SdkConfig.App.versionCode}")
            val versionCode = SdkConfig.App.versionCode
            if (PusnaRsPreference.SdkPreference.preferences == null) {
                PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
            }
            val versionPreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
            // commit writes synchronously and its boolean result is ignored here, as in every
            // other write in this class.
            versionPreferences.edit().putInt("app_version", versionCode).commit()
            if (PusnaRsPreference.SdkPreference.preferences == null) {
                PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
            }
            val countPreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
            countPreferences.edit().putInt("current_launch_count", 0).commit()
        }
    }

    /**
     * Read, add one, write back, return the new value. With nothing stored the result is 1. Only
     * checkAppVersion resets this counter.
     */
    fun incrementCurrentLaunchCount(): Int {
        if (PusnaRsPreference.SdkPreference.preferences == null) {
            PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
        }
        val readPreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
        val current = readPreferences.getInt("current_launch_count", 0) + 1
        if (PusnaRsPreference.SdkPreference.preferences == null) {
            PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
        }
        val writePreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
        writePreferences.edit().putInt("current_launch_count", current).commit()
        return current
    }

    /**
     * Same read-increment-write as the current count, but checkAppVersion never resets
     * "total_launch_count", so it counts across app versions.
     */
    fun incrementTotalLaunchCount(): Int {
        if (PusnaRsPreference.SdkPreference.preferences == null) {
            PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
        }
        val readPreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
        val total = readPreferences.getInt("total_launch_count", 0) + 1
        if (PusnaRsPreference.SdkPreference.preferences == null) {
            PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
        }
        val writePreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
        writePreferences.edit().putInt("total_launch_count", total).commit()
        return total
    }

    fun init(appInfo: AppInfo) {
        // Any Exception from the steps below is caught and only logged, so init never throws one
        // to its caller.
        try {
            Timber.tag("R2PusnaRs").d("[init] start")

            util.checkPlayService()
            // checkAppVersion must run before incrementCurrentLaunchCount, so that after an
            // upgrade the reset to 0 happens first and this launch counts as 1.
            checkAppVersion()

            // diagnostics may be null; the counters are still incremented and stored, just not
            // copied into appInfo.
            appInfo.diagnostics?.totalLaunchCount = incrementTotalLaunchCount()
            appInfo.diagnostics?.currentLaunchCount = incrementCurrentLaunchCount()

            val isAppOnforeground = util.isAppOnForeground()
            if (isAppOnforeground) {
                appInfo.diagnostics?.lastLaunchAt = recordLaunchAt()
            } else {
                if (PusnaRsPreference.SdkPreference.preferences == null) {
                    PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
                }
                val preferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
                preferences.edit().putBoolean("need_refresh_launch_at", true).commit()
            }

            // 状態の順序 (ordinal) で分岐する
            when (stateController.state().ordinal) {
                // States at ordinals 0, 1, 2 and 5 lead to registration, ordinal 6 to
                // unregistration, and any other state leaves everything as it is.
                0, 1, 2, 5 -> {
                    if (isAppOnforeground) {
                        register(appInfo)
                    } else {
                        // appInfo is stored and the state set to ERROR_REGISTER, so a later
                        // foreground run starts registration from the same group of states.
                        appInfo.save(context)
                        stateController.change(PusnaRsState.ERROR_REGISTER)
                        Timber.tag("R2PusnaRs").d("[init] interrupt registration until app is to foreground.")
                    }
                }
                6 -> {
                    if (isAppOnforeground) {
                        // In the background, nothing is done for ordinal 6 and the state stays
                        // unchanged until a foreground init.
                        unregister()
                    }
                }
                else -> {
                }
            }

            Timber.tag("R2PusnaRs").d("[init] success")
        } catch (t: Exception) {
            Timber.tag("R2PusnaRs").e(t)
        }
    }

    /**
     * Stores and returns the same millisecond timestamp, so the value in diagnostics matches
     * "last_launch_at".
     */
    fun recordLaunchAt(): Long {
        val now = System.currentTimeMillis()
        if (PusnaRsPreference.SdkPreference.preferences == null) {
            PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
        }
        val preferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
        preferences.edit().putLong("last_launch_at", now).commit()
        return now
    }

    /**
     * Aligns stored FCM tokens with SdkConfig.SenderId.all. It fetches tokens for configured
     * senders that lack one, deletes tokens of senders no longer configured, then rewrites the
     * stored sender list.
     */
    fun refreshToken() {
        Timber.tag("R2PusnaRs").d("[refresh token] start")

        // 登録されるべきsender id
        val allSenderIds = util.splitToArrayList(SdkConfig.SenderId.all)
        // Firebaseからtoken発行済みのsender id
        if (PusnaRsPreference.TokenPreference.preferences == null) {
            PusnaRsPreference.TokenPreference.preferences = context.getSharedPreferences("pusna_rs_registration_id", 0)
        }
        val tokenPreferences = PusnaRsPreference.TokenPreference.preferences as SharedPreferences
        val tokenedSenderIds = util.splitToArrayList(tokenPreferences.getString("all_sender_id", null))

        // map is used only for its side effects; the list it builds is discarded.
        allSenderIds.map { s ->
            if (PusnaRsPreference.TokenPreference.preferences == null) {
                PusnaRsPreference.TokenPreference.preferences = context.getSharedPreferences("pusna_rs_registration_id", 0)
            }
            val readPreferences = PusnaRsPreference.TokenPreference.preferences as SharedPreferences
            val savedToken = readPreferences.getString(s, null)
            // A sender is skipped only if it is in the stored list and also has a non-empty stored
            // token. Example: listed but with its token missing, it is fetched again.
            if (tokenedSenderIds.contains(s) && savedToken != null && savedToken.isNotEmpty()) {
                // 発行済み
            } else {
                // やることは
                // 1. Firebaseから再取得
                // 2. tokenをpreferenceに保存
                try {
                    val token = FirebaseInstanceId.getInstance().getToken(s, "FCM")
                    Timber.tag("R2PusnaRs").d("[refresh token] get: $s")
                    // A null or empty token is neither stored nor reported to observers, so the
                    // sender has no stored token and is fetched again next time.
                    if (token != null && token.isNotEmpty()) {
                        if (PusnaRsPreference.TokenPreference.preferences == null) {
                            PusnaRsPreference.TokenPreference.preferences = context.getSharedPreferences("pusna_rs_registration_id", 0)
                        }
                        val writePreferences = PusnaRsPreference.TokenPreference.preferences as SharedPreferences
                        writePreferences.edit().putString(s, token).commit()
                        util.notifyObserverOnRefreshToken(s, token)
                    }
                } catch (e: Exception) {
                    // A failed fetch for one sender is logged and the loop goes on with the
                    // remaining senders.
                    Timber.tag("R2PusnaRs").e(e)
                }
            }
        }

        val failedSenderIds = ArrayList<String>()
        // Walks the previously stored list; only senders missing from the current configuration
        // are deleted.
        tokenedSenderIds.map { s ->
            if (!allSenderIds.contains(s)) {
                // やることは
                // 1. Firebaseから削除
                // 2. tokenをpreferenceから削除
                try {
                    FirebaseInstanceId.getInstance().deleteToken(s, "FCM")
                    Timber.tag("R2PusnaRs").d("[refresh token] delete: $s")
                    if (PusnaRsPreference.TokenPreference.preferences == null) {
                        PusnaRsPreference.TokenPreference.preferences = context.getSharedPreferences("pusna_rs_registration_id", 0)
                    }
                    val deletePreferences = PusnaRsPreference.TokenPreference.preferences as SharedPreferences
                    deletePreferences.edit().remove(s).commit()
                    // Observers get a null token for a deleted sender, while a fetched sender
                    // reports its new token.
                    util.notifyObserverOnRefreshToken(s, null)
                } catch (e: Exception) {
                    failedSenderIds.add(s)
                    Timber.tag("R2PusnaRs").e(e)
                }
            }
        }

        // Example: configured "a,b", old list "a,b,c" and deleting "c" fails, so "a,b,c" is stored
        // and "c" is tried again on the next refresh.
        val all = SdkConfig.SenderId.all
        if (PusnaRsPreference.TokenPreference.preferences == null) {
            PusnaRsPreference.TokenPreference.preferences = context.getSharedPreferences("pusna_rs_registration_id", 0)
        }
        val allPreferences = PusnaRsPreference.TokenPreference.preferences as SharedPreferences
        // Written last. A sender whose deletion failed stays listed, so its deletion is retried.
        // Senders whose token fetch failed are still retried through the stored-token check above.
        allPreferences.edit().putString("all_sender_id", (util.splitToArrayList(all) + failedSenderIds).joinToString(",")).commit()
    }

    /**
     * Unlike init, each early exit here stores appInfo and sets ERROR_REGISTER, so a later call
     * can retry with the saved data. Exceptions are caught and logged.
     */
    fun register(appInfo: AppInfo) {
        val errorState = PusnaRsState.ERROR_REGISTER
        try {
            Timber.tag("R2PusnaRs").d("[register] start")
            util.checkPlayService()
            checkAppVersion()
            if (PusnaRsPreference.SdkPreference.preferences == null) {
                PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
            }
            val readPreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
            // Records the launch time that init deferred while the app was in the background, then
            // clears the flag so it is recorded only once.
            if (readPreferences.getBoolean("need_refresh_launch_at", false)) {
                appInfo.diagnostics?.lastLaunchAt = recordLaunchAt()
                if (PusnaRsPreference.SdkPreference.preferences == null) {
                    PusnaRsPreference.SdkPreference.preferences = context.getSharedPreferences("pusna_rs", 0)
                }
                val writePreferences = PusnaRsPreference.SdkPreference.preferences as SharedPreferences
                writePreferences.edit().putBoolean("need_refresh_launch_at", false).commit()
            }
            // checkToken runs before the empty-token test below and before save, so the stored
            // appInfo carries whatever token it obtained.
            appInfo.checkToken(context)
            appInfo.save(context) // 登録に失敗しても保存
            // isNullOrEmpty covers a null push, a null token and an empty token alike.
            if (appInfo.push?.token.isNullOrEmpty()) {
                // トークンが取得される前に登録処理の呼び出し
                stateController.change(errorState)
                Timber.tag("R2PusnaRs").d("[register] interrupt until push token generated")
                return
            }
            if (util.hasNoConnection()) {
                stateController.change(errorState) // 保存済みなのでエラー状態に
                Timber.tag("R2PusnaRs").d("[register] interrupt until online")
                return // オフラインのためAPIコールしない
            }

            // REGISTERING is set only once a token and a connection are present, right before the
            // API call.
            stateController.change(PusnaRsState.REGISTERING)
            // Result ordinal 0 means success, 1 and 3 lead to ERROR_REGISTER, and any other
            // ordinal rolls the state back.
            when (api.register(appInfo).ordinal) {
                0 -> {
                    stateController.change(PusnaRsState.REGISTERED)
                    // The saved appInfo is purged only after success; on failure it stays stored
                    // for the next attempt.
                    appInfo.purge(context)
                    Timber.tag("R2PusnaRs").d("[register] success")
                }
                1, 3 -> {
                    stateController.change(errorState)
                    Timber.tag("R2PusnaRs").d("[register] failed server error")
                }
                else -> {
                    stateController.rollback()
                    Timber.tag("R2PusnaRs").d("[register] invalid request")
                }
            }

        } catch (t: Exception) {
            Timber.tag("R2PusnaRs").e(t)
        }
    }

    /**
     * Sends appInfo through the same register call without a connection check, without saving and
     * without setting REGISTERING. Success leaves the state unchanged, and failures map to states
     * as in register.
     */
    fun send(appInfo: AppInfo) {
        try {
            Timber.tag("R2PusnaRs").d("[send] start")
            util.checkPlayService()
            appInfo.checkToken(context)

            when (api.register(appInfo).ordinal) {
                0 -> {
                    // 登録状態は変わりなし
                    Timber.tag("R2PusnaRs").d("[send] success")
                }
                1, 3 -> {
                    stateController.change(PusnaRsState.ERROR_REGISTER)
                    Timber.tag("R2PusnaRs").d("[send] failed server error")
                }
                else -> {
                    stateController.rollback()
                    Timber.tag("R2PusnaRs").d("[send] invalid request")
                }
            }

        } catch (t: Exception) {
            Timber.tag("R2PusnaRs").e(t)
        }
    }

    /**
     * Exceptions are caught and logged. With no connection, the state becomes ERROR_UNREGISTER and
     * no call is made.
     */
    fun unregister() {
        val errorState = PusnaRsState.ERROR_UNREGISTER
        try {
            Timber.tag("R2PusnaRs").d("[unregister] start")
            util.checkPlayService()
            if (util.hasNoConnection()) {
                stateController.change(errorState)
                Timber.tag("R2PusnaRs").d("[unregister] interrupt until online")
                return // オフラインのためAPIコールしない
            }

            stateController.change(PusnaRsState.UNREGISTERING)
            // The request is built only from the stored app id and device id, not from a
            // caller-supplied AppInfo.
            val appInfo = AppInfo(
                    PusnaRsPreference.getAppId(context),
                    PusnaRsPreference.getDeviceId(context)
            )
            // Result ordinal 0 sets UNREGISTERED, 1 and 3 set ERROR_UNREGISTER, and any other
            // ordinal rolls the state back.
            when (api.unregister(appInfo).ordinal) {
                0 -> {
                    stateController.change(PusnaRsState.UNREGISTERED)
                    Timber.tag("R2PusnaRs").d("[unregister] success")
                }
                1, 3 -> {
                    stateController.change(errorState)
                    Timber.tag("R2PusnaRs").d("[unregister] failed server error")
                }
                else -> {
                    stateController.rollback()
                    Timber.tag("R2PusnaRs").d("[unregister] invalid request")
                }
            }
        } catch (t: Exception) {
            Timber.tag("R2PusnaRs").e(t)
        }
    }
}
