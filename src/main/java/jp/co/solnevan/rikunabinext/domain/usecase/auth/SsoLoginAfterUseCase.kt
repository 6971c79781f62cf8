/*
 * Runs the steps that follow SSO login as a chain of five API tasks driven by ChainCallApiManager,
 * which calls back into this ViewModel before and after each task. onTaskStart injects data from
 * earlier steps, mainly the access token held in the shared member object, into later tasks.
 * onTaskFinish copies results into member and the local member store, and it publishes one State
 * per step. A failure in the token or member-info step stops the chain, while later failures are
 * only reported. DONE_ALL is posted whenever the manager reports the chain finished after a task
 * ends or fails.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.auth

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.api_0020.AuthIntegrationTokenRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.updateByQuery
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetAccessToken
import jp.co.solnevan.rikunabinext.util.chain.api.GetMemberInfo
import jp.co.solnevan.rikunabinext.util.chain.api.GetResumeHopeCondition
import jp.co.solnevan.rikunabinext.util.chain.api.SendHalfLoginSession
import jp.co.solnevan.rikunabinext.util.chain.api.UpdateNotificationConfig

import calvizo.pusna.rs.PusnaRsManager

/**
 * SSOログイン後処理のUseCase。
 *
 * 下記のAPIを順番に呼び出す。
 * 1. アクセストークン取得
 * 2. 会員情報取得
 * 3. ハーフログインセッション送信
 * 4. 希望条件取得
 * 5. 通知設定PUT
 */
class SsoLoginAfterUseCase(application: Application) : AndroidViewModel(application),
    ChainCallApiManager.Callback {

    /**
     * SSOログインを開始します。
     *
     * @param authorizationCode 認可コード
     * @param callbackUri リダイレクトURI
     */
    fun startLogin(
        authorizationCode: String?,
        callbackUri: String = "jp.co.solnevan.rikunabinext.auth://callback"
    ) {
        // Without an application context the method returns early, so no chain is built and
        // chainCallApiManager is never assigned.
        val context = getApplication<Application>().applicationContext
            ?: return

        // chain
        val callApiTaskChain = arrayListOf<CallApiTask<*>>()
        // chain1
        callApiTaskChain.add(
            GetAccessToken(
                context,
                AuthIntegrationTokenRequest(context).apply {
                    // The authorization code may be null; it is passed to the token request
                    // unchanged.
                    this.authorizationCode = authorizationCode
                    redirectUri = callbackUri
                }
            )
        )
        // chain2
        callApiTaskChain.add(GetMemberInfo(context))
        // chain3
        callApiTaskChain.add(SendHalfLoginSession(context))
        // chain4
        callApiTaskChain.add(GetResumeHopeCondition(context))
        // chain5
        callApiTaskChain.add(UpdateNotificationConfig())

        // The list order is the step order: GetMemberInfo and UpdateNotificationConfig read
        // member.token, which is set only when GetAccessToken finishes. Each call replaces the
        // manager, and any earlier manager is not stopped here.
        chainCallApiManager = ChainCallApiManager(this, callApiTaskChain)
        chainCallApiManager.start()
    }

    /**
     * Assigned only in startLogin; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chainCallApiManager: ChainCallApiManager

    /**
     * Observers receive one State per reported step outcome, then DONE_ALL once the chain reports
     * that it has finished.
     */
    val state = MutableLiveData<State>()

    /**
     * Gathers the token from step 1 and the profile data from step 2 across callbacks. This same
     * instance is saved to the member store in step 2.
     */
    val member = MemberDto()

    override fun onTaskStart(task: CallApiTask<*>) {
        val context = getApplication<Application>().applicationContext ?: return

        when (task) {
            // 1. アクセストークン取得
            is GetAccessToken -> {
                // doNothing
            }
            // 2. 会員情報取得
            is GetMemberInfo -> {
                // If step 1 produced no token, this callback returns early and leaves accessToken
                // unset on the task.
                task.accessToken = member.token ?: return
            }
            // 3. ハーフログインセッション送信
            is SendHalfLoginSession -> {
                // doNothing
            }
            // 4. 転職希望条件取得
            is GetResumeHopeCondition -> {
                // doNothing
            }
            // 5. 通知設定PUT
            is UpdateNotificationConfig -> {
                // Without a token, no request is assigned to the task.
                val accessToken = member.token ?: return
                // The toggles read from these preferences default to true when nothing is stored
                // yet.
                val sharedPref = context.getSharedPreferences(
                    "pref_name_push_setting_info",
                    Context.MODE_PRIVATE
                )
                task.request = NotificationConfigUpdateRequest().apply {

                    this.accessToken = accessToken

                    deviceId = PusnaRsManager.getInstance(context).deviceId

                    setNewJobNotification(
                        sharedPref.getBoolean(
                            "pref_key_new_jobs_checked",
                            true
                        ))

                    setPublishmentEndNotification(
                        sharedPref.getBoolean(
                            "pref_key_limit_jobs_checked",
                            true
                        ))

                    // This flag comes from SPUtil instead of being read from sharedPref directly.
                    setTorvanoNotification(SPUtil.PushPermission.isExaminationChecked(context))

                    setMessageNotification(
                        sharedPref.getBoolean(
                            "pref_key_message_checked",
                            true
                        ))

                    setScheduleNotification(
                        sharedPref.getBoolean(
                            "pref_key_schedule_checked",
                            true
                        ))
                }
            }

        }
    }

    override fun onTaskFinish(task: CallApiTask<*>) {
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return

        when (task) {
            // 1. アクセストークン取得
            is GetAccessToken -> {
                // A missing result leaves the token and issue date null and auto-login false, but
                // SUCCESS_GET_ACCESS_TOKEN is still posted.
                val tokenResult = task.result
                member.token = tokenResult?.token
                member.isAutoLogin = tokenResult?.isAutoLogin ?: false
                member.tokenIssueDate = tokenResult?.tokenIssueDate
                state.value = State.SUCCESS_GET_ACCESS_TOKEN
            }
            // 2. 会員情報取得
            is GetMemberInfo -> {
                // Assumes that a finished GetMemberInfo always has a result; if it has none, the
                // !! throws.
                val response = task.result!!
                // Profile fields are staged in a temporary MemberDto and then copied onto member,
                // so the token from step 1 is kept.
                val memberDto = MemberDto().apply {
                    memberId = response.mbrNo
                    firstName = response.firstName
                    lastName = response.lastName
                    gender = response.sex
                    age = response.age
                }
                member.memberId = memberDto.memberId
                member.firstName = memberDto.firstName
                member.lastName = memberDto.lastName
                member.gender = memberDto.gender
                member.age = memberDto.age
                val sharedPref = context.getSharedPreferences(
                    "pref_name_push_setting_info",
                    Context.MODE_PRIVATE
                )
                // Push permission flags come from local settings at login time, not from the
                // server response. The recommended-list flag defaults to true.
                member.permitExaminationExpireAlert =
                    SPUtil.PushPermission.isExaminationChecked(context)
                member.permitRecommendedListAlert =
                    sharedPref.getBoolean(
                        "pref_key_etc_checked",
                        true
                    )
                // Saves the token and profile together. Steps 3 and 5 re-read the stored member
                // instead of using member.
                MemberDao(context).saveMember(member)
                state.value = State.SUCCESS_GET_MEMBER_INFO
            }
            // 3. ハーフログインセッション送信
            is SendHalfLoginSession -> {
                // A null result skips the update. Otherwise isUsePdt is set from the response on
                // the stored member, which is saved again only if a member exists.
                task.result?.let {
                    val dao = MemberDao(context)
                    dao.getMember()?.apply {
                        isUsePdt = it.isPdt
                    }?.let {
                        dao.saveMember(it)
                    }
                }
                state.value = State.SUCCESS_SEND_HALF_LOGIN_SESSION
            }
            // 4. 希望条件取得
            is GetResumeHopeCondition -> {
                // doNothing
            }
            // 5. 通知設定PUT
            is UpdateNotificationConfig -> {
                val dao = MemberDao(context)
                // Server flags are mapped onto a NotificationConfigResponse so that setPermit can
                // apply them to the stored member in one call.
                task.result!!.run {
                    NotificationConfigResponse().apply {
                        notifyArrived = pushArrvlF
                        notifyReplyExpire = pushAlertF
                        notifyDetailed = arrvlDetailF
                        notifyNewArrivalJobs = pushNewArrvlF
                        notifyNewPubmt = pushNewPubmtF
                        notifyApplicationWelcome = pushAppWlcmF
                        notifyApplicationWelcomeMessage = pushAppWlcmMsgF
                        notifyApplicationWelcomeInterview = pushAppWlcmIntvF
                        notifyVisitPromotion = pushVisitPromotionFlag
                        notifyPublishmentEnd = pushPublishmentEndFlag
                        notifyDecision = pushDcsnFlag
                        notifyPrevDay = pushPrevDyFlag
                        notifyInterviewDay = pushIntvDyFlag
                    }
                }.let {
                    dao.getMember()?.apply {
                        setPermit(it)
                    }?.let {
                        // The member row is written through updateByQuery rather than saveMember.
                        // Nothing is written when no member is stored.
                        updateByQuery(dao.newQueryParam(), it.toContentValues(dao.context))
                    }
                }
                state.value = State.SUCCESS_UPDATE_NOTIFICATION_CONFIG
            }
        }
        // Checked after every step, so DONE_ALL arrives after the last step's own State.
        if (chainCallApiManager.isFinished()) {
            state.value = State.DONE_ALL
        }
    }

    /**
     * Only GetAccessToken and GetMemberInfo stop the chain. Errors in the other steps let it
     * continue, and a GetResumeHopeCondition error publishes nothing.
     */
    override fun onTaskError(task: CallApiTask<*>) {
        when (task) {
            // 1. アクセストークン取得
            is GetAccessToken -> {
                chainCallApiManager.stop() // チェインの停止。ログイン後処理は失敗扱いとする
                state.value = State.FAILURE_GET_ACCESS_TOKEN
            }
            // 2. 会員情報取得
            is GetMemberInfo -> {
                chainCallApiManager.stop() // チェインの停止。ログイン後処理は失敗扱いとする
                state.value = State.FAILURE_GET_MEMBER_INFO
            }
            // 3. ハーフログインセッション送信
            is SendHalfLoginSession -> {
                // チェインの停止はしない
                state.value = State.FAILURE_SEND_HALF_LOGIN_SESSION
            }
            // 4. 希望条件取得
            is GetResumeHopeCondition -> {
                // チェインの停止はしない
                // doNothing
            }
            // 5. 通知設定PUT
            is UpdateNotificationConfig -> {
                // チェインの停止はしない
                state.value = State.FAILURE_UPDATE_NOTIFICATION_CONFIG
            }
        }
        // After a stop, DONE_ALL is posted only if the manager reports the chain as finished.
        if (chainCallApiManager.isFinished()) {
            state.value = State.DONE_ALL
        }
    }

    /**
     * There is no state for step 4, because GetResumeHopeCondition outcomes are never published.
     */
    enum class State {
        // 1. アクセストークン取得
        SUCCESS_GET_ACCESS_TOKEN,
        // 2. 会員情報取得
        SUCCESS_GET_MEMBER_INFO,
        // 3. ハーフログインセッション送信
        SUCCESS_SEND_HALF_LOGIN_SESSION,
        // 5. 通知設定PUT
        SUCCESS_UPDATE_NOTIFICATION_CONFIG,

        // 1. アクセストークン取得
        FAILURE_GET_ACCESS_TOKEN,
        // 2. 会員情報取得
        FAILURE_GET_MEMBER_INFO,
        // 3. ハーフログインセッション送信
        FAILURE_SEND_HALF_LOGIN_SESSION,
        // 5. 通知設定PUT
        FAILURE_UPDATE_NOTIFICATION_CONFIG,

        // 全工程終了
        DONE_ALL
    }

}
