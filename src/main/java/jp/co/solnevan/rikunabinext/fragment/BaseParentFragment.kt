/*
 * Base fragment for top-level screens, handling three things: the status bar, syncing notification
 * settings, and a once-a-day "half login" status report. In onCreate it loads the member. If
 * certain pairs of permit flags disagree, it pushes the member's notification settings to the
 * server and stores the flags that come back. When it becomes visible, it reloads the member and,
 * for mapped screen classes only, sends the half-login request unless today's date is already
 * stored. halfLoginTask holds that in-flight request so onPause can cancel it, and every callback
 * outcome clears it.
 */
package jp.co.solnevan.rikunabinext.fragment

import android.os.Bundle
import android.util.Log
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.HalfLoginStatusUpdateResultParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.sp.DateStringPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import app.fragment.MessageDetailFragment
import jp.co.solnevan.rikunabinext.fragment.message.list.MessageListFragment
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailFragment
import app.offer2.OfferListFragment
import jp.co.solnevan.rikunabinext.fragment.search.OfferSearchTopFragment
import jp.co.solnevan.rikunabinext.fragment.search.SearchCompanyResultListFragment
import jp.co.solnevan.rikunabinext.fragment.search.SearchResultListFragment
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.updateByQuery
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.RNNDateFormat
import calvizo.core.util.KeyValue
import calvizo.pusna.rs.PusnaRsManager

open class BaseParentFragment : BaseChildFragment() {

    /**
     * Cache for classHash, filled on first read and kept for the life of the instance.
     */
    private var classHashValue: String? = null
    /**
     * Request sent by onVisibilityUpdated(Boolean); non-null only while it is in flight.
     */
    private var halfLoginTask: ApiTask<Int>? = null

    override fun getStatusBarColor(): Int = R.color.status_bar_background_white

    /**
     * Subclasses return false to skip the light status bar; applyStatusBar still sets the colour
     * either way.
     */
    protected open val isStatusBarEnabled: Boolean
        get() = true

    /**
     * Derived only from the runtime class name, so every instance of one subclass yields the same
     * hex string.
     */
    protected val classHash: String
        get() {
            if (classHashValue == null) {
                classHashValue = Integer.toHexString(javaClass.name.hashCode())
            }

            return classHashValue!!
        }

    /**
     * Reads the member with !!, so it needs a loaded, non-null member; onCreate calls it only
     * after isMemberValid passes. Each boolean permit becomes "1" when true and "0" when false, or
     * is passed through the request's setters.
     */
    protected fun sendNotificationConfigUpdate() {
        val request = NotificationConfigUpdateRequest()
        request.accessToken = member!!.token
        request.deviceId = PusnaRsManager.getInstance(baseActivity).deviceId
        request.pushPublishmentEndFlag = if (member!!.permitLimitJobsAlert) "1" else "0"
        request.pushArrvlF = if (member!!.permitNewAlert) "1" else "0"
        request.pushAlertF = if (member!!.permitExpireAlert) "1" else "0"

        request.arrvlDetailF = if (member!!.permitDetailedAlert) "1" else "0"
        request.setTorvanoNotification(member!!.permitNewPubmtAlert)
        request.setNewJobNotification(member!!.permitNewArrivalJobsAlert)

        request.setScheduleNotification(member!!.permitDecisionAlert)

        // The member is saved locally before the network call, so the stored row is written
        // whatever the request's outcome.
        val memberDao = MemberDao(baseActivity)
        val member = this.member!!
        memberDao.saveMember(member)

        WebApiRepository.updateNotificationConfig(request, object : WebApiTaskCallback<NotificationConfigUpdateResponse> {
            override fun onSuccess(res: NotificationConfigUpdateResponse) {
                val result = res
                val dao = MemberDao(baseActivity)

                // Response flags are copied into a NotificationConfigResponse because
                // member.setPermit takes that type.
                val response = NotificationConfigResponse()
                response.notifyArrived = result.pushArrvlF
                response.notifyReplyExpire = result.pushAlertF
                response.notifyDetailed = result.arrvlDetailF
                response.notifyNewArrivalJobs = result.pushNewArrvlF
                response.notifyNewPubmt = result.pushNewPubmtF
                response.notifyApplicationWelcome = result.pushAppWlcmF
                response.notifyApplicationWelcomeMessage = result.pushAppWlcmMsgF
                response.notifyApplicationWelcomeInterview = result.pushAppWlcmIntvF
                response.notifyVisitPromotion = result.pushVisitPromotionFlag
                response.notifyPublishmentEnd = result.pushPublishmentEndFlag
                response.notifyDecision = result.pushDcsnFlag
                response.notifyPrevDay = result.pushPrevDyFlag
                response.notifyInterviewDay = result.pushIntvDyFlag
                // The member is read fresh from the DAO inside the callback rather than taken from
                // the fragment's field.
                val member = dao.member!!
                member.setPermit(response)

                // The permit flags from the response go into the stored row first, and then the
                // updated member is saved.
                updateByQuery(dao.newQueryParam(), member.toContentValues(dao.context))
                dao.saveMember(member)
            }

            override fun onCancelled() {}

            override fun onError(code: WebApiTask.ErrorCode?, error: Error?) {

            }
        })
    }

    /**
     * Returns early unless this exact class has a screen ID and the member is valid. Otherwise it
     * sends the half-login request at most once per calendar day.
     */
    @CallSuper
    override fun onVisibilityUpdated(calledOnActivityCreated: Boolean) {
        isVisibleToUser = true

        val context = baseActivity.applicationContext

        // Lookup is by exact runtime class, so a subclass of a mapped fragment gets null and sends
        // nothing.
        val screenId = screenIds[javaClass]
        if (screenId.isNullOrEmpty() || !MastersUtil.isMemberValid(member)) return

        // Today at 00:00:00.000
        val nowDate = Date()
        // The time fields are zeroed so the value can be compared with the stored day-only
        // yyyyMMdd date.
        val cal = Calendar.getInstance()
        cal.time = nowDate
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val nowDateWithoutTime = cal.time
        // An empty preference gives null. A parse failure is logged and also gives null, so in
        // both cases the request goes out.
        val lastSentStatusDate = try {
            val dateStringAccessor = DateStringPreferenceAccessor(
                    PreferenceKey.Application.HalfLoginLastSentDate,
                    PreferenceManager.getDefaultSharedPreferences(context),
                    RNNDateFormat.yyyyMMdd
            )
            if (dateStringAccessor.isEmpty()) null else RNNDateFormat.parseDate(
                    dateStringAccessor.format,
                    dateStringAccessor.stringValue)
        } catch (e: ParseException) {
            Log.e(TAG, "updateHalfLoginStatusIfNecessary method failed! " + e.message, e)
            null
        }


        // Already sent today
        if (lastSentStatusDate != null && nowDateWithoutTime.compareTo(lastSentStatusDate) == 0) return

        val token = member!!.token
        val listener = HalfLoginStatusCallback(this)
        val params = ArrayList<KeyValue<String, String>>()
        params.add(KeyValue("access_token", token))
        params.add(KeyValue("device_id", PusnaRsManager.getInstance(context).deviceId))
        params.add(KeyValue("screen_id", screenId))
        params.add(KeyValue("user_agent", "next_app_android"))

        // The request carries four parameters, with a fixed user_agent value.
        val task = ApiTask(
                WebApiConstants.URLS.HALF_LOGIN_STATUS_UPDATE,
                HalfLoginStatusUpdateResultParser(context),
                params
        )
        task.setRequestId(WebApiService.generateRequestId())
        task.enqueue(listener)
        // Kept so onPause can cancel it; HalfLoginStatusCallback resets it to null.
        halfLoginTask = task
    }

    protected open fun applyStatusBar() {
        MastersUtil.setStatusBarColor2(baseActivity, getStatusBarColor())
        if (isStatusBarEnabled) MastersUtil.setLightStatusBar(rootView)
    }

    /**
     * On success it stores today's date in yyyyMMdd form, which is the string onVisibilityUpdated
     * parses on the next check. The Int result is not read. Every outcome clears halfLoginTask; a
     * failure or cancel stores no date, so the next visibility check tries again.
     */
    private class HalfLoginStatusCallback(private val fragment: BaseParentFragment) : ApiTask.ApiTaskCallback<Int> {

        override fun onSuccess(res: Int?) {
            val context = fragment.baseActivity
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(PreferenceKey.Application.HalfLoginLastSentDate.key,
                            RNNDateFormat.formatDate(RNNDateFormat.yyyyMMdd, Date()))
                    .apply()

            fragment.halfLoginTask = null
        }

        override fun onError(err: Int, reasonCode: Int) {
            fragment.halfLoginTask = null
        }

        override fun onCancelled() {
            fragment.halfLoginTask = null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs once the activity exists, since applyStatusBar needs baseActivity and rootView.
        applyStatusBar()
    }

    /**
     * The else-if chain sends at most one update. Example: permitApplyWelcome true and
     * permitNewPubmtAlert false takes the first branch. The second branch needs both the
     * welcome-message and welcome-interview flags to differ from permitNewPubmtAlert.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadMember()

        if (MastersUtil.isMemberValid(member)
                && member!!.permitApplyWelcome != member!!.permitNewPubmtAlert) {
            sendNotificationConfigUpdate()
        } else if (MastersUtil.isMemberValid(member) && member!!.permitApplyWelcomeMessage != member!!.permitNewPubmtAlert
                && member!!.permitApplyWelcomeInterview != member!!.permitNewPubmtAlert) {
            sendNotificationConfigUpdate()
        } else if (MastersUtil.isMemberValid(member) && member!!.permitVisitPromotionAlert != member!!.permitNewArrivalJobsAlert) {
            sendNotificationConfigUpdate()
        }
    }

    override fun onPause() {
        // Cancelled before super.onPause so no half-login result is handled for a paused fragment.
        MastersUtil.cancelApiTask(halfLoginTask)
        halfLoginTask = null

        super.onPause()
    }

    /**
     * Default: another parent fragment never replaces this one; subclasses widen this.
     */
    open fun isReplaceableBy(parent: BaseParentFragment): Boolean {
        return false
    }

    override fun isParentSameType(): Boolean {
        val parent = baseActivity.getCurrentParentFragment()
        // True when the activity has no current parent fragment, or when it is of exactly this
        // class.
        return parent == null || parent.javaClass == javaClass
    }

    override fun onVisibilityUpdated() {
        // The member is reloaded before the check, so the half-login path sees current login
        // state.
        loadMember()

        // Only when the activity's current parent fragment is of this type
        if (isParentSameType()) {
            onVisibilityUpdated(false)
        }
    }

    /**
     * Passes true, but the screen-ID, member and daily-date checks still apply, so it does not
     * bypass them.
     */
    @CallSuper
    protected open fun forceUpdateHalfLoginStatus() {
        onVisibilityUpdated(true)
    }

    protected open fun onStartLoad() {}

    protected open fun onEndLoad() {}

    open fun onRefresh3() {}

    companion object {

        private val TAG = BaseParentFragment::class.java.simpleName

        /**
         * Filled once in init. Classes missing from it never send the half-login request.
         */
        private val screenIds: MutableMap<Class<out Fragment>, String> = HashMap()

        init {
            screenIds[HomeFragment::class.java] = "ap_000"
            screenIds[OfferSearchTopFragment::class.java] = "ap_001"
            screenIds[SearchResultListFragment::class.java] = "ap_103"
            screenIds[MessageListFragment::class.java] = "ap_006"
            screenIds[MessageDetailFragment::class.java] = "ap_402"
            screenIds[OfferListFragment::class.java] = "ap_002"
            screenIds[OfferDetailFragment::class.java] = "ap_403"
            screenIds[SearchCompanyResultListFragment::class.java] = "ap_202"
        }
    }
}
