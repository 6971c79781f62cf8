/*
 * Caches three resume API results (resume info, resume data info and hope conditions) in one
 * process-wide object and passes each to listeners registered under fixed keys. load first checks
 * login; when logged out it drops every cached value, listener and pending flag. When logged in,
 * each of the three values is handled on its own: a cached value goes straight to every listener,
 * otherwise a request starts unless its call field already holds one. On success the value is
 * stored and sent to listeners; on failure it is cleared and onError reports which API failed.
 * Only listeners present when a result arrives are notified, so register before calling load.
 */
package jp.co.solnevan.rikunabinext.data.store.session

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.api.GetResumeDataInfo
import jp.co.solnevan.rikunabinext.util.chain.api.GetResumeHopeCondition
import jp.co.solnevan.rikunabinext.util.chain.api.GetResumeInfo
import jp.co.solnevan.rikunabinext.util.log.ResumeStatusLogSender

object ResumeDataStore {
    /**
     * Passed to onError so a listener can tell which of the three requests failed.
     */
    enum class CalledApiType {
        GET_RESUME_INFO,
        GET_RESUME_DATA_INFO,
        GET_RESUME_HOPE_CONDITION
    }

    /**
     * The key string, not the enum constant, is the map key in listeners, so each screen slot
     * holds at most one listener.
     */
    enum class ListenerKey (val key: String) {
        APPLICATION ("application@ListenerKey"),
        MENU ("menu@ListenerKey"),
        TORVANO_MYSELF ("kininiaruMyself@ListenerKey"),
        TORVANO_FROM_COMPANY ("torvanoFromCompany@ListenerKey"),
        OFFER_LIST_COMPANY ("offerListCompany@ListenerKey"),
        OFFER_LIST_AGENT ("offerListAgent@ListenerKey"),
        HOME_UNEMPLOYMENT ("homeUnemployment@ListenerKey"),
        HOME_PO_REGISTRATION ("homePoRegistration@ListenerKey")
    }

    interface OnGetInfoListener {
        fun onResumeInfo(resumeInfo: ResumeInfo)
        fun onResumeDataInfo(resumeDataInfo: ResumeDataInfo)
        fun onResumeHopeCondition(resumeHopeCondition: ResumeHopeCondition)
        /**
         * error may be null, so listeners must handle a failure that carries only errorCode.
         */
        fun onError(apiType: CalledApiType, errorCode: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error?)
    }

    /**
     * Written inside this object only: through setResumeInfo, which also notifies listeners,
     * through clearResumeInfo, or by load's error callback.
     */
    var resumeInfo: ResumeInfo? = null
        private set
    var resumeDataInfo: ResumeDataInfo? = null
    var resumeHopeCondition: ResumeHopeCondition? = null

    /**
     * Only resetPendingFlags resets these together with isLoading; clear leaves them as they are.
     */
    var pendingResumeDataInfo: ResumeDataInfo? = null
    var pendingResumeHopeCondition: ResumeHopeCondition? = null
    /**
     * A non-null call blocks load from starting a second request for the same value; the callbacks
     * do not null it, only clear and clearResumeInfo do.
     */
    private var resumeInfoCall: GetResumeInfo? = null
    private var resumeDataInfoCall: GetResumeDataInfo? = null
    private var resumeHopeConditionCall: GetResumeHopeCondition? = null
    val isLoading = AtomicBoolean(false)

    /**
     * Concurrent map, so listeners can be added or removed while a callback is iterating it.
     */
    private val listeners = ConcurrentHashMap<String, OnGetInfoListener>()

    /**
     * Drops all listeners, cached values and in-flight requests, so the next load fetches all
     * three again; isLoading and the pending fields are untouched.
     */
    fun clear() {
        listeners.clear()
        clearResumeInfo()
        resumeDataInfo = null
        resumeDataInfoCall?.cancel()
        resumeDataInfoCall = null
        resumeHopeCondition = null
        resumeHopeConditionCall?.cancel()
        resumeHopeConditionCall = null
    }

    fun resetPendingFlags() {
        isLoading.set(false)
        pendingResumeDataInfo = null
        pendingResumeHopeCondition = null
    }

    /**
     * Resets only resume info and its request, so the next load requests it again while the other
     * two cached values stay.
     */
    fun clearResumeInfo() {
        resumeInfo = null
        resumeInfoCall?.cancel()
        resumeInfoCall = null
    }

    fun load(context: Context) {
        // Logged out: nothing cached may survive, so both the data and the pending state are reset
        // before returning.
        if (!MastersUtil.isMemberLoggedIn(context)) {
            ResumeStatusLogSender.setResumeType(null)
            // ログインしていない場合は保持しているデータをクリア
            clear()
            resetPendingFlags()
            return
        }

        // Cached value: listeners get it synchronously and no request is made.
        resumeInfo?.let {
            listeners.forEach { listener ->
                listener.value.onResumeInfo(it)
            }
        } ?: run {
            if (resumeInfoCall == null) {
                resumeInfoCall = GetResumeInfo(context).apply {
                    // Success goes through setResumeInfo so storing and notifying stay in one
                    // place.
                    execute(onSuccess = { ret: ResumeInfo ->
                        setResumeInfo(ret)
                    }, onError = { code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error? ->
                        resumeInfo = null
                        listeners.forEach { listener ->
                            listener.value.onError(CalledApiType.GET_RESUME_INFO, code, error)
                        }
                    })
                }
            }
        }

        resumeDataInfo?.let {
            listeners.forEach { listener ->
                listener.value.onResumeDataInfo(it)
            }
        } ?: run {
            if (resumeDataInfoCall == null) {
                resumeDataInfoCall = GetResumeDataInfo(context).apply {
                    execute(onSuccess = { ret: ResumeDataInfo ->
                        resumeDataInfo = ret
                        listeners.forEach { listener ->
                            listener.value.onResumeDataInfo(ret)
                        }
                    }, onError = { code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error? ->
                        resumeDataInfo = null
                        listeners.forEach { listener ->
                            listener.value.onError(CalledApiType.GET_RESUME_DATA_INFO, code, error)
                        }
                    })
                }
            }
        }

        resumeHopeCondition?.let {
            listeners.forEach { listener ->
                listener.value.onResumeHopeCondition(it)
            }
        } ?: run {
            if (resumeHopeConditionCall == null) {
                resumeHopeConditionCall = GetResumeHopeCondition(context).apply {
                    execute(onSuccess = { ret: ResumeHopeCondition ->
                        resumeHopeCondition = ret
                        listeners.forEach { listener ->
                            listener.value.onResumeHopeCondition(ret)
                        }
                    }, onError = { code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error? ->
                        resumeHopeCondition = null
                        listeners.forEach { listener ->
                            listener.value.onError(CalledApiType.GET_RESUME_HOPE_CONDITION, code, error)
                        }
                    })
                }
            }
        }
    }

    /**
     * Registering again under the same key replaces the earlier listener.
     */
    fun addListener(listenerKey: ListenerKey, listener: OnGetInfoListener) {
        listeners[listenerKey.key] = listener
    }

    fun removeListener(listenerKey: ListenerKey) {
        listeners.remove(listenerKey.key)
    }

    /**
     * Lets other code push a resume info in; it is cached for later load calls and sent to every
     * current listener.
     */
    fun setResumeInfo(resumeInfo: ResumeInfo) {
        this.resumeInfo = resumeInfo
        listeners.forEach { listener ->
            listener.value.onResumeInfo(resumeInfo)
        }
    }
}
