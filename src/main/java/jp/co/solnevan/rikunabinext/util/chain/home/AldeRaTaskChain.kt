/*
 * Drives the home screen's alert bell. load() starts every registered Task in parallel. Each task
 * writes into the shared alertEntity and counts down loadLatch. LoadCompleteTask waits on that
 * latch in the background, may resolve single job ids through a search, then fills the open dialog
 * or releases the chain. run2() decides when the chain starts whether to open the dialog by
 * itself, using task flags and a cache entry that expires at the next 5:00. attach() must run
 * first: it registers the tasks and observes the presenter events that close the dialog, end the
 * chain and give the latch its extra count.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.karte.android.KarteApp
import io.karte.android.tracking.IdentifyEvent
import io.karte.android.utilities.j
import io.repro.android.Repro
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.UltraCDto
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.TorvanoListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteUserTagEntity
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixDialogDesignResponse
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity
import jp.co.solnevan.rikunabinext.data.entity.ui.home.AldeRaEntity
import jp.co.solnevan.rikunabinext.data.entity.ui.home.HomeNotificationInfoEntity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationJobListV3Parser
import jp.co.solnevan.rikunabinext.data.store.api.parser.JsonCacheManager
import jp.co.solnevan.rikunabinext.data.store.api.parser.GalvaNixDialogDesignParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.GalvaNixMpContentsJsonParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.domain.usecase.HomeNotificationUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import app.belritra.AldeRaNotificationFragment
import jp.co.solnevan.rikunabinext.fragment.home.alert.AldeRaNotificationDialogFragment
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.home.alert.AldeRaCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.alert.AldeRaCallbackType
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.RNNDateFormat
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.chain.api.GetHomeNotificationContents
import jp.co.solnevan.rikunabinext.util.log.ReproUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import org.json.JSONException
import org.json.JSONObject
import calvizo.sds.R2AbtestHandler

/**
 * One step of the home start-up chain. It loads every registered Task in parallel against one
 * latch, then either shows the alert dialog or moves on with complete(). The chain stays open while
 * a dialog is up, until the presenter reports PostInvoked or Dismiss.
 */
open class AldeRaTaskChain(var context: Context, var callback: Callback?) : StartLockTaskChain() {

    // region private field
    var alertMenuItem: MenuItem? = null
    /**
     * The bell dialog now on screen, or null. LoadCompleteTask.onComplete fills it with results,
     * and dismissDialog clears it.
     */
    var notificationDialog: AldeRaNotificationFragment? = null
    /**
     * load() sizes it to tasks.size + 1. Each task counts down once when it ends. The extra count
     * comes from ReadyToShowContents or loadAndCountDown. While it exists with a count above zero,
     * load() refuses to start again.
     */
    var loadLatch: CountDownLatch? = null
    /**
     * Background waiter on loadLatch. cancelLoad cancels it and drops the reference.
     */
    var loadCompleteTask: AsyncTask<Void, Void, Void>? = null
    /**
     * Job search started inside LoadCompleteTask. cancelLoad cancels it.
     */
    var searchTask: ApiTask<TotalSearchResult>? = null
    /**
     * Filled by attach() and keyed by task class. Its size sets the latch count, and its values
     * feed the all-failed check.
     */
    var tasks: MutableMap<Class<*>, Task<*>> = HashMap()
    /**
     * Shared result object that every task writes into. load() empties its lists before each run,
     * because the tasks only add to them.
     */
    var alertEntity: AldeRaEntity = AldeRaEntity()
    /**
     * Design request started by run2(). While it is non-null, run2() will not start another.
     */
    var galvaNixDesignTask: ApiTask<GalvaNixDialogDesignResponse>? = null
    /**
     * When true, task callbacks and onComplete return without touching state or the latch.
     */
    var isDestroyed: Boolean = false
    /**
     * Set by cancelLoad and cleared by load(). Error and cancel callbacks return early while it is
     * set, because cancelLoad has already drained the latch.
     */
    var isCancelled: Boolean = false
    /**
     * When true, finishing a load or a presenter event releases, completes or cancels the chain
     * instead of only updating the dialog. onStop and cancelLoad reset it.
     */
    var isProcessing: Boolean = false
    // endregion

    // region interface
    interface Callback
    // endregion

    // region lifecycle
    override fun run2() {

        // A destroyed or cancelled chain passes straight through without showing anything.
        if (isDestroyed || isCancelled) {
            complete()
            return
        }

        val homeCallback = callback
        if (homeCallback == null) {
            complete()
            return
        }
        // callback must be a HomeFragment, or the cast throws. A fragment that cannot show a
        // dialog also lets the chain move on.
        if (!(homeCallback as HomeFragment).canShowDialog()) {
            complete()
            return
        }

        val isShowGalvaNix = alertEntity.isShowGalvaNix ?: false
        // The lambda turns its receiver into a Date and returns getDaysSince for it. When
        // isShowGalvaNixFirst agrees and the flag is set, the dialog opens before the deadline
        // check below is reached.
        if (alertEntity.galvaNixMpContentsDto.isShowGalvaNixFirst(context, {
                    AbTestUtil.SearchResultHopeRegister.getDaysSince(Date(this))
                })) {
            // Returns without complete(), so the chain waits for the dialog's PostInvoked or Dismiss
            // event.
            if (isShowGalvaNix) {
                showDialog()
                return
            }
        }

        // Both casts assume attach() registered these classes. A missing entry is null, and the
        // cast then throws.
        val kininara = tasks[TorvanoTask::class.java] as TorvanoTask
        val draft = tasks[DraftTask::class.java] as DraftTask

        // unopened is true only when the "home_alert_unopened" entry is absent, meaning markOpened
        // never ran or its entry has expired. A JSONException leaves it false, so the dialog does
        // not open by itself.
        var unopened = false
        try {
            if (JsonCacheManager.getJson(context, "home_alert_unopened") == null) {
                unopened = true
            }
        } catch (e: JSONException) {

        }
        // The dialog opens by itself only when it is unopened and the Torvano or draft scan found
        // something that ends today.
        if (unopened && (kininara.hasTodayDeadline || draft.hasTodayDeadline)) {
            showDialog()
            return
        }

        val sharedPreferences = context.getSharedPreferences("home", Context.MODE_PRIVATE)
        val recent = AldeRaRecentEntity()
        val gson = Gson()
        // The stored date defaults to 0L, and isOutdated() on it gates the design dialog. setDate
        // runs before the request is sent, so the date moves forward even if the request fails.
        val dataAccessor = DateLongPreferenceAccessor(PreferenceKey.Home.GalvaNixDialog, sharedPreferences, 0L)
        // All three conditions must hold. A request still pending from an earlier run2() blocks a
        // second one.
        if (isShowGalvaNix && dataAccessor.isOutdated() && galvaNixDesignTask == null) {
            dataAccessor.setDate(AbTestUtil.SearchResultHopeRegister.getNow())
            // A missing test case, "ぬるぽ" or an empty value all select pattern "A".
            var pattern: String = R2AbtestHandler.getTestcase(context, "GALVANIX_DIALOG_DESIGN") ?: "A"
            if (TextUtils.equals(pattern, "ぬるぽ") || TextUtils.isEmpty(pattern)) {
                pattern = "A"
            }
            val task =
                    WebApiService.createListTask(WebApiConstants.URLS.GALVANIX_DIALOG_DESIGN,
                            null,
                            GalvaNixDialogDesignParser(pattern))
            // Success shows the dialog and does not call complete(), so the chain waits for a later
            // event. Error and cancel continue the chain.
            task.enqueue(object : ApiTask.ApiTaskCallback<GalvaNixDialogDesignResponse> {
                override fun onSuccess(res: GalvaNixDialogDesignResponse) {
                    val result = callback
                    // A missing image name or close colour falls back to the defaults here. A
                    // colour name that matches no CloseButtonStyle maps to UNDEFINED.
                    val imageFileName = res.imageFileName ?: "nabiteki_dialog.png"
                    val closeColor = res.closeColor ?: "white"
                    val fragment = GalvaNixDialogFragment()
                    val bundle = Bundle()
                    val closeButtonStyle = GalvaNixDialogFragment.Companion.CloseButtonStyle.values().find {
                        TextUtils.equals(closeColor, it.colorName)
                    } ?: GalvaNixDialogFragment.Companion.CloseButtonStyle.UNDEFINED
                    AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle,
                            GalvaNixDialogFragment.Companion.Arguments(imageFileName, closeButtonStyle))
                    fragment.arguments = bundle
                    (result as HomeFragment).showAlertDialog(fragment)
                    // Cleared on success, so onStop has nothing to cancel and the guard in run2()
                    // opens again.
                    galvaNixDesignTask = null
                }

                override fun onCancelled() {
                    complete()
                }

                override fun onError(statusCode: Int, errorType: Int) {
                    complete()
                }
            })

            // Kept so onStop() can cancel the request if the chain ends first.
            galvaNixDesignTask = task
            return
        }
        // Nothing qualified to show, so the chain moves on.
        complete()
    }

    override fun onStop() {
        (callback as HomeFragment).setAlertChainRunning(false)
        // Cancels a design request that is still pending and leaves processing mode. The fragment
        // is told the chain is no longer running.
        MastersUtil.cancelApiTask(galvaNixDesignTask)
        galvaNixDesignTask = null
        isProcessing = false
    }
    // endregion

    // region public method
    fun dismissDialog() {
        // Nothing to close when no dialog is held. cancelLoad is also skipped in that case.
        if (notificationDialog == null) {
            return
        }
        // A null fragmentManager means the fragment is not attached, so only the reference is
        // dropped. dismissAllowingStateLoss also works after state has been saved.
        if (notificationDialog!!.fragmentManager != null) {
            notificationDialog!!.dismissAllowingStateLoss()
        }
        notificationDialog = null
        // Closing the dialog abandons the load that feeds it. cancelLoad sets isCancelled, so late
        // results are ignored.
        cancelLoad()
    }

    /**
     * Builds the dialog from the bell icon's global visible rect and passes that Rect with input
     * in the arguments. input may be null, as DialogShowRunnable passes before any data exists.
     * Returns null when the rect's top is negative, and callers then show nothing.
     */
    fun createDialog(input: AldeRaEntity?, callback: Callback): AldeRaNotificationFragment? {
        val menuItem = (callback as HomeFragment).header.menu.findItem(R.id.home_header_home_alert)
        val actionView = menuItem.actionView
        var fragment: AldeRaNotificationFragment? = null
        val rect = Rect()
        // Throws if the bell menu item has no action view.
        actionView!!.getGlobalVisibleRect(rect)
        // ベルが画面内に表示されている場合のみダイアログを作る
        if (rect.top >= 0) {
            fragment = AldeRaNotificationFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_FRAGMENT_ARGUMENTS",
                    AldeRaNotificationDialogFragment.Companion.Arguments(input, rect))
            fragment.arguments = bundle
        }
        return fragment
    }

    fun load() {

        // A count is never negative, so compareTo(0) != 0 means a load is still waiting. The call
        // returns and loads do not overlap. A latch already at zero, or none, lets a new load
        // start.
        if (loadLatch != null) {
            if (loadLatch?.getCount()?.compareTo(0) != 0) return
        }

        // Cleared so callbacks of the new run are accepted. Every task is reset, which also
        // cancels any request left over.
        isCancelled = false
        tasks.values.forEach { _task: Task<*> ->
            _task.clear()
        }

        // Without a network connection or a logged-in member, load() returns after the reset. It
        // creates no latch and no background task, so no results reach the dialog.
        if (!ReproUtil.isNetworkConnected(context)) {
            return
        }

        if (!MastersUtil.isMemberLoggedIn(context)) {
            return
        }

        // Results are reset here because the tasks append to these lists. Otherwise ids from an
        // earlier load would mix with the new ones.
        alertEntity.todaySchedule = null
        alertEntity.tomorrowSchedule = null
        alertEntity.deadlineTorvanoList.clear()
        alertEntity.deadlineDraftList.clear()
        alertEntity.interviewCommitmentList.clear()
        alertEntity.welcomeApplyList.clear()

        // With the seven tasks attach() registers, the count is 8. Seven countdowns come from the
        // tasks, and the eighth from ReadyToShowContents or loadAndCountDown.
        loadLatch = CountDownLatch(tasks.size + 1)

        // The waiter starts first and blocks on the latch. Countdowns that arrive before it
        // reaches await() still count.
        loadCompleteTask = LoadCompleteTask(LoadCompleteListener(this))

        loadCompleteTask?.execute()

        // One MemberDto read from the database goes to every task. The tasks that use member!!
        // throw if it is null.
        val member = MemberDao(context).getMember()

        tasks.values.forEach { _task: Task<*> ->
            _task.request(member)
        }

    }

    fun showDialog() {
        // callback!! throws without a callback. A null result means the bell is not on screen.
        notificationDialog = createDialog(alertEntity, callback!!)
        if (notificationDialog == null) {
            return
        }

        // showAlertDialog returns false when the fragment refuses the dialog. dismissDialog then
        // drops the reference and cancels any load.
        if (!(callback as HomeFragment).showAlertDialog(notificationDialog!!)) {
            dismissDialog()
            return
        }

        val bundle = Bundle().apply {
            // "AldeRa_auto" marks an automatic open, unlike "AldeRa_open", which onComplete sends
            // when results arrive.
            putString("action_name", "AldeRa_auto")
        }

        // An analytics failure is swallowed, so it cannot stop markOpened from running.
        try {
            SCEvents.HOME_ALERT.send(context, bundle)
        } catch (e: Exception) {
        }
        // Suppresses the automatic dialog in run2() until the next 5:00.
        markOpened()
    }

    /**
     * Must run before load() or run2(). It registers the presenter observer and the task set
     * those methods rely on.
     */
    fun attach(fragment: CommonFragment): TaskChain {

        // The presenter is scoped to the fragment, so the dialog and this chain see the same
        // callbackType LiveData.
        val fragment2 = fragment as HomeFragment
        val presenter = ViewModelProvider(fragment2).get(AldeRaCallbackPresenter::class.java)
        // Each event is handled and then reset to None at the end. A redelivered value therefore
        // is not acted on twice.
        presenter.callbackType.observe(fragment2, Observer<AldeRaCallbackType>({ type: AldeRaCallbackType? ->
            type?.let {

                // Gives the latch its extra count outside processing mode. Without it or
                // loadAndCountDown, LoadCompleteTask waits on await() until cancelLoad drains the
                // latch.
                if (type is AldeRaCallbackType.ReadyToShowContents && !isProcessing) {
                    loadLatch?.countDown()
                }

                if (type is AldeRaCallbackType.PreMoveActivity) {
                    callback?.let {
                        (it as HomeFragment).onPreMoveActivity()
                    }
                }

                // The dialog always closes. In processing mode a failed invocation cancels the
                // chain and a successful one completes it.
                if (type is AldeRaCallbackType.PostInvoked) {
                    val invoked = type.succeeded

                    dismissDialog()

                    if (isProcessing) {
                        if (!invoked) {
                            cancel2()
                        } else {
                            complete()
                        }
                    }
                }

                // The reference is cleared before dismissDialog runs. cancelLoad is skipped when
                // the load is already cancelled. In processing mode the chain is then cancelled.
                if (type is AldeRaCallbackType.Dismiss) {
                    if (notificationDialog != null) {
                        notificationDialog = null
                    }
                    if (!isCancelled) {
                        cancelLoad()
                    }
                    dismissDialog()

                    if (isProcessing) {
                        cancel2()
                    }
                }

                // Resetting to None leaves no event for the observer to repeat.
                if (type !is AldeRaCallbackType.None) {
                    presenter.callbackType.value = AldeRaCallbackType.None
                }
            }
        }))

        // Keys are task classes; run2() looks up TorvanoTask and DraftTask by class. The map
        // is a HashMap, so request order is unspecified.
        val homeNotificationUseCase = HomeNotificationMpContentsTask(fragment2)
        tasks[BellInfoTask::class.java] = BellInfoTask()
        tasks[WelcomeApplyTask::class.java] = WelcomeApplyTask()
        tasks[TorvanoTask::class.java] = TorvanoTask()
        tasks[DraftTask::class.java] = DraftTask()
        tasks[UltraCTask::class.java] = UltraCTask()
        tasks[GalvaNixMpContentsTask::class.java] = GalvaNixMpContentsTask()
        // Stores the instance built above. Its init already observes the fragment-scoped use case,
        // so status changes reach this map entry.
        tasks[HomeNotificationMpContentsTask::class.java] = homeNotificationUseCase

        return this
    }

    fun markOpened() {

        // Stores a cache entry whose lifetime runs from now until the next 5:00. run2() checks
        // only whether it exists, not its value.
        val now = Calendar.getInstance()
        val midnight = Calendar.getInstance()
        // Example: at 03:00 the expiry is 05:00 the same day, two hours away. At 14:00 it is 05:00
        // the next day, fifteen hours away. At exactly 05:00 it rolls to the next day.
        if (now.get(Calendar.HOUR_OF_DAY) >= 5) {
            midnight.add(Calendar.DAY_OF_MONTH, 1)
        }
        midnight.set(Calendar.HOUR_OF_DAY, 5)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)

        // 次の5時まで有効なキャッシュとして保存する
        JsonCacheManager.put(context, "home_alert_unopened", now.toString(), midnight.timeInMillis - now.timeInMillis)
    }

    fun cancelLoad() {
        // Set first, so callbacks that arrive during teardown return early instead of counting
        // down or writing results.
        isCancelled = true
        // cancel(true) may interrupt the background wait. Its onCancelled then calls onComplete,
        // which returns because isCancelled is set.
        loadCompleteTask?.let {
            it.cancel(true)
            loadCompleteTask = null
        }
        tasks.values.forEach { _task: Task<*> ->
            _task.clear()
        }
        MastersUtil.cancelApiTask(searchTask)
        searchTask = null
        // Draining to zero releases a thread blocked in await(), and the latch is then dropped so
        // the next load() makes a new one. A latch already at zero is kept, and load() accepts
        // that too.
        if (loadLatch != null) {
            if (loadLatch?.getCount()?.compareTo(0) != 0) {
                while (0 < loadLatch!!.count) {
                    loadLatch!!.countDown()
                }
                loadLatch = null
            }
        }
        // A chain that has not started running is released with false. A running one is completed.
        // Other states are left as they are.
        if (state == TaskChain.TaskState.PENDING || state == TaskChain.TaskState.PRE_EXECUTED) {
            release(false)
        } else if (state == TaskChain.TaskState.RUNNING) {
            complete()
        }
        isProcessing = false
    }

    fun updateMenuVisibility() {
        if (isDestroyed)
            return

        if (MastersUtil.isMemberLoggedIn(context)) {
            // The bell is shown only to a logged-in member. alertMenuItem!! throws if it was never
            // set.
            alertMenuItem!!.setVisible(true)
        } else {
            alertMenuItem!!.setVisible(false)
        }
    }
    // endregion

    // region task
    interface Task<T> : ApiTask.ApiTaskCallback<T> {
        /**
         * Starts the work for one load. Each shown implementation counts loadLatch down once when
         * the work ends, and a result of any kind lets the wait finish. hasFailed feeds
         * LoadCompleteTask's all-failed check, and clear cancels the task and resets it for the
         * next load().
         */
        fun request(member: MemberDto?)
        fun hasFailed(): Boolean
        fun clear()
    }

    /**
     * Reads the bell info API into the today and tomorrow schedule fields.
     */
    inner class BellInfoTask : Task<BellInfoDto?> {
        var apiTask: ApiTask<BellInfoDto?>? = null
        var failed = false

        override fun request(member: MemberDto?) {
            // load() clears every task first. This guard only stops a second call while a request
            // is still in flight.
            if (apiTask != null) return
            apiTask = WebApiService.getBellInfo(context, member!!.token!!, this)

        }

        override fun onSuccess(response: BellInfoDto?) {
            if (response != null) {
                response.bellDataInfoList?.let {
                    for (bellInfo in it) {
                        // Chooses by enum ordinal: 1 becomes tomorrowSchedule, 2 becomes
                        // todaySchedule, and other values are ignored. If several entries match,
                        // the last one wins.
                        when (bellInfo.categoryCode.ordinal) {
                            1 -> {
                                alertEntity.tomorrowSchedule = bellInfo
                            }
                            2 -> {
                                alertEntity.todaySchedule = bellInfo
                            }
                        }
                    }
                    // Every success path counts down exactly once, whether or not a list came
                    // back.
                    countDown()
                    return@onSuccess
                }

            }
            countDown()
            return
        }

        override fun onError(statusCode: Int, errorType: Int) {
            // After cancel or destroy there is no countdown, since cancelLoad already drained the
            // latch. Otherwise failed marks this task for the all-failed check.
            if (isDestroyed || isCancelled) return
            failed = true
            countDown()
        }

        override fun onCancelled() {
            if (isDestroyed || isCancelled) return
            countDown()
        }

        override fun hasFailed(): Boolean {
            return failed
        }

        override fun clear() {
            MastersUtil.cancelApiTask(apiTask)
            apiTask = null
            failed = false
        }

        /**
         * Also clears apiTask, which reopens the in-flight guard in request().
         */
        fun countDown() {
            loadLatch?.countDown()
            apiTask = null
        }
    }

    /**
     * Sorts application welcome entries into welcomeApplyList and interviewCommitmentList by
     * category code.
     */
    inner class WelcomeApplyTask : Task<ApplicationWelcomeInfoGetResponse> {
        var apiTask: ApiTask<ApplicationWelcomeInfoGetResponse>? = null
        var failed = false

        override fun request(member: MemberDto?) {
            if (apiTask != null) return

            val request = ApplicationWelcomeInfoGetRequest()
            request.accessToken = member!!.token
            request.castApprGetF = true

            apiTask = WebApiService.getApplicationWelcomeInfo(context, request, this)

        }

        override fun onSuccess(response: ApplicationWelcomeInfoGetResponse) {
            if (isDestroyed || isCancelled) return

            val appWlcmData = response.appWlcmData
            if (appWlcmData != null && !appWlcmData.isEmpty()) {
                for (wlcmData in appWlcmData) {
                    // Entries without rqmtId are skipped.
                    val item = wlcmData.rqmtId ?: continue
                    // Codes map differently depending on isCastApproach. For a cast approach, "10"
                    // goes to welcome and "20" to interview. Otherwise "10" and "20" go to welcome
                    // and "30" to interview. An empty or null code goes to welcome in both cases,
                    // and any other code is dropped.
                    if (wlcmData.isCastApproach) {
                        when (wlcmData.appWlcmCtgryCd) {
                            "10" -> {
                                alertEntity.welcomeApplyList.add(item)
                            }
                            "20" -> {
                                alertEntity.interviewCommitmentList.add(item)
                            }
                            else -> {
                                if (TextUtils.isEmpty(wlcmData.appWlcmCtgryCd)) {
                                    alertEntity.welcomeApplyList.add(item)
                                }
                            }
                        }
                    } else {
                        when (wlcmData.appWlcmCtgryCd) {
                            "10",
                            "20" -> {
                                alertEntity.welcomeApplyList.add(item)
                            }
                            "30" -> {
                                alertEntity.interviewCommitmentList.add(item)
                            }
                            else -> {
                                if (TextUtils.isEmpty(wlcmData.appWlcmCtgryCd)) {
                                    alertEntity.welcomeApplyList.add(item)
                                }
                            }
                        }
                    }
                }
                // Counts down exactly once, whether or not there was data.
                countDown()
            } else {
                countDown()
            }
        }

        override fun onCancelled() {
            if (isDestroyed || isCancelled) return
            countDown()
        }

        override fun onError(statusCode: Int, errorType: Int) {
            if (isDestroyed || isCancelled) return
            failed = true
            countDown()
        }

        override fun hasFailed(): Boolean {
            return failed
        }

        override fun clear() {
            MastersUtil.cancelApiTask(apiTask)
            apiTask = null
            failed = false
        }

        fun countDown() {
            loadLatch?.countDown()
            apiTask = null
        }
    }

    /**
     * Pages through the list API 100 items at a time into one accumulator, then collects deadline
     * job ids and the today flag.
     */
    inner class TorvanoTask : Task<ExaminationList> {
        var apiTask: ApiTask<ExaminationList>? = null
        var failed = false
        var hasTodayDeadline = false
        /**
         * Guards the whole paging sequence, not a single page. countDown and clear reset it.
         */
        var requesting = false

        /**
         * Paging state kept between callbacks. onSuccess drops a page that arrives after these
         * fields were cleared.
         */
        var member: MemberDto? = null
        var accumulated: ExaminationList? = null

        override fun request(member: MemberDto?) {
            if (requesting) return
            requesting = true

            // A new ExaminationList has currentPageNo 0, so load() always fetches the first page.
            load(member!!, ExaminationList())
        }

        fun load(member: MemberDto, accumulator: ExaminationList) {
            // The scan finishes once at least one page has arrived and moreReadable() reports
            // nothing further. Otherwise the next page is requested.
            if (accumulator.currentPageNo != 0 && !accumulator.moreReadable()) {
                this.member = null
                accumulated = null
                for (company in accumulator.allCompanies()) {
                    // Adds the ids returned by getNearestExpirationJobs(5) for each company. A
                    // null jobId skips only that job.
                    val jobs = company.getNearestExpirationJobs(5)
                    if (jobs != null && jobs.isNotEmpty()) {
                        for (job in jobs) {
                            alertEntity.deadlineTorvanoList.add(job.jobId ?: continue)
                        }
                    }
                }

                // Becomes true when any job from getNearestExpirationJobs(0) has a publishEndDate
                // that isToday accepts. The labelled break stops at the first match.
                hasTodayDeadline = false
                EXIT@ for (company in accumulator.allCompanies()) {
                    val jobs = company.getNearestExpirationJobs(0)
                    if (jobs == null || jobs.isEmpty()) {
                        continue
                    } else {
                        for (job in jobs) {
                            if (job.title.publishEndDate?.let { AbTestUtil.SearchResultHopeRegister.isToday(it) } == true) {
                                hasTodayDeadline = true
                                break@EXIT
                            }
                        }
                    }
                }
                // Counts down only after the final page. Middle pages never touch the latch.
                countDown()
            } else {
                this.member = member
                accumulated = accumulator

                // Requests getNextPage() with a page size of "100".
                val request = TorvanoListRequest(member.token, accumulator.getNextPage().toString(),
                        100.toString(), false, member.isUsePdt)
                val parser = ExaminationJobListV3Parser(context, true)
                val task = WebApiService.createJsonParamTask(WebApiConstants.URLS.TORVANO_LIST_URL, request, parser)
                task.enqueue(this)
                apiTask = task
            }

        }

        override fun onSuccess(response: ExaminationList) {
            if (isDestroyed || isCancelled) return
            val member = member
            val accumulator = accumulated
            if (member == null || accumulator == null) return

            // Merges the page into the accumulator with appendModelWithoutNormalCompany. It then
            // copies the page number, so the next load() call can decide whether to stop or fetch
            // more.
            ExaminationList.appendModelWithoutNormalCompany(response, accumulator)
            accumulator.currentPageNo = response.currentPageNo
            load(member, accumulator)
        }

        override fun onCancelled() {
            if (isDestroyed || isCancelled) return
            countDown()
        }

        override fun onError(statusCode: Int, errorType: Int) {
            if (isDestroyed || isCancelled) return
            failed = true
            countDown()
        }

        override fun hasFailed(): Boolean {
            return failed
        }

        override fun clear() {
            MastersUtil.cancelApiTask(apiTask)
            apiTask = null
            failed = false
            requesting = false
            hasTodayDeadline = false
            member = null
            accumulated = null
        }

        fun countDown() {
            loadLatch?.countDown()
            apiTask = null
            // Resetting requesting allows the next load()'s request through.
            requesting = false
        }
    }

    /**
     * Supplies alertEntity.isShowGalvaNix, with at most one UltraC call per app session.
     */
    inner class UltraCTask : Task<UltraCDto?> {
        var apiTask: ApiTask<UltraCDto?>? = null
        var failed = false

        override fun request(member: MemberDto?) {
            // Once the session action is registered, the flag comes from the "home" preference
            // that an earlier success saved, defaulting to false. The task then counts down at
            // once, inside load()'s loop.
            if (ApplicationSessionManager.isSessionActionRegistered(SessionAction.GET_NAVI_TEKI_FLAG)) {
                val sp = context.getSharedPreferences("home", Context.MODE_PRIVATE)
                val recent = AldeRaRecentEntity()
                val gson = Gson()
                alertEntity.isShowGalvaNix = sp.getBoolean(PreferenceKey.Home.GalvaNixTarget.key, false)
                countDown()
                return
            }

            apiTask = WebApiService.getUltraC(context, this)
        }

        override fun onSuccess(response: UltraCDto?) {
            // response!! throws on a null response.
            alertEntity.isShowGalvaNix = response!!.isShowGalvaNix()
            val sp = context.getSharedPreferences("home", Context.MODE_PRIVATE)
            val recent = AldeRaRecentEntity()
            val gson = Gson()
            sp.edit().putBoolean(PreferenceKey.Home.GalvaNixTarget.key, response.isShowGalvaNix()).apply()

            // From here on, later loads in this session read the saved preference instead of
            // calling the API.
            ApplicationSessionManager.registerSessionAction(SessionAction.GET_NAVI_TEKI_FLAG)
            // The same flag goes to Repro as 1 or 0. It also goes into an IdentifyEvent built from
            // KarteUserTagEntity JSON.
            Repro.setIntUserProfile("isNabiteki", if (response.isShowGalvaNix()) 1 else 0)
            KarteApp.o.e?.b(IdentifyEvent(JSONObject(gson.toJson(KarteUserTagEntity.createGalvanixFlag(response.isShowGalvaNix()))).j()), null, null)

            countDown()
        }

        override fun onCancelled() {
            if (isDestroyed || isCancelled) return
            countDown()
        }

        override fun onError(statusCode: Int, errorType: Int) {
            if (isDestroyed || isCancelled) return
            failed = true
            countDown()
        }

        override fun hasFailed(): Boolean {
            return failed
        }

        override fun clear() {
            MastersUtil.cancelApiTask(apiTask)
            // Reset to null, which run2() treats as false until a new answer arrives.
            alertEntity.isShowGalvaNix = null
            apiTask = null
            failed = false
        }

        fun countDown() {
            loadLatch?.countDown()
            apiTask = null
        }
    }

    inner class GalvaNixMpContentsTask : Task<GalvaNixMpContentsDto?> {
        var apiTask: ApiTask<GalvaNixMpContentsDto>? = null
        var failed = false

        /**
         * member is not used, and there is no in-flight guard, so each call sends a new request.
         */
        override fun request(member: MemberDto?) {
            val task =
                    WebApiService.createListTask(WebApiConstants.URLS.GALVANIX_MP_CONTENTS,
                            null,
                            GalvaNixMpContentsJsonParser())
            task.enqueue(this)
            this.apiTask = task
        }

        override fun onSuccess(response: GalvaNixMpContentsDto?) {
            // A null response stores the default contents.
            alertEntity.galvaNixMpContentsDto = response ?: GalvaNixMpContentsDto()
            countDown()
        }

        override fun onCancelled() {
            if (isDestroyed || isCancelled) return
            countDown()
        }

        override fun onError(statusCode: Int, errorType: Int) {
            if (isDestroyed || isCancelled) return
            failed = true
            countDown()
        }

        override fun hasFailed(): Boolean {
            return failed
        }

        override fun clear() {
            MastersUtil.cancelApiTask(apiTask)
            apiTask = null
            failed = false
        }

        fun countDown() {
            loadLatch?.countDown()
            apiTask = null
        }
    }

    /**
     * Collects draft ids with limits due soon and whether any limit falls exactly at today's
     * start.
     */
    inner class DraftTask : Task<Draft?> {
        var apiTask: ApiTask<Draft?>? = null
        var failed = false
        var hasTodayDeadline = false

        override fun request(member: MemberDto?) {
            if (apiTask != null) return

            apiTask = WebApiService.getDraft(context, member!!.token, this)

        }

        override fun onSuccess(draft: Draft?) {
            if (isDestroyed || isCancelled) return
            // A missing draft or rqmtInfos still counts down, adding nothing.
            if (draft == null || draft.rqmtInfos == null) {
                countDown()
                return
            }

            val now = Calendar.getInstance()
            // now is the start of today, so a limit later today still passes the first check.
            now.timeInMillis = AbTestUtil.SearchResultHopeRegister.getTodayStartCalendar().time.time
            val limit = Calendar.getInstance()
            for (item in draft.rqmtInfos) {
                limit.time = item.limitDate
                // Keeps a limit that is not before today's start and has at most 5 by
                // getDaysUntilEndOfDay. Example: a limit yesterday fails the first check, and one
                // two days ahead passes both.
                if (now.timeInMillis <= limit.timeInMillis
                        && AbTestUtil.SearchResultHopeRegister.getDaysUntilEndOfDay(limit.time) <= 5) {

                    alertEntity.deadlineDraftList.add(item.rqmtId)
                }
            }

            hasTodayDeadline = false
            val today = Calendar.getInstance()
            today.timeInMillis = AbTestUtil.SearchResultHopeRegister.getTodayStartCalendar().time.time
            EXIT@ for (info in draft.rqmtInfos) {
                limit.time = info.limitDate
                // Needs exact equality with today's start time. A limitDate with a later time on
                // the same day does not match.
                if (today.timeInMillis == limit.timeInMillis) {
                    hasTodayDeadline = true
                    break@EXIT
                }
            }
            countDown()
        }

        override fun onCancelled() {
            if (isDestroyed || isCancelled) return
            countDown()
        }

        override fun onError(statusCode: Int, errorType: Int) {
            if (isDestroyed || isCancelled) return
            failed = true
            countDown()
        }

        override fun hasFailed(): Boolean {
            return failed
        }

        override fun clear() {
            MastersUtil.cancelApiTask(apiTask)
            apiTask = null
            failed = false
            hasTodayDeadline = false
        }

        fun countDown() {
            loadLatch?.countDown()
            apiTask = null
        }
    }

    /**
     * Gets its result through the use case's LiveData status, which init observes, rather than as
     * a direct API callback. request() only sets that status.
     */
    inner class HomeNotificationMpContentsTask(fragment: HomeFragment) : Task<HomeNotificationResponse> {
        /**
         * Null when the fragment had no activity at construction. request() then ends through
         * onError at once.
         */
        var useCase: HomeNotificationUseCase? = null

        override fun request(member: MemberDto?) {
            val useCase = this.useCase
            if (useCase == null) {
                onError(-4, 0)
                return
            }
            // Sources are tried in order: the response the use case already holds, then this
            // session's stored JSON, then a new fetch. Setting status reaches onSuccess or onError
            // through the observer, and those count down.
            val cached = useCase.response
            if (cached != null) {
                useCase.status.value = HomeNotificationUseCase.Status.Success(cached)
            } else if (ApplicationSessionManager.isSessionActionRegistered(SessionAction.GET_HOME_NOTIFICATION)) {
                // 取得済みのセッションではキャッシュから読み込む
                val code = WebApiTask.ErrorCode.OTHER
                // With no application context, the status becomes Failure.
                val applicationContext: Context? = useCase.getApplication<Application>().applicationContext
                if (applicationContext == null) {
                    useCase.status.value = HomeNotificationUseCase.Status.Failure(code, null)
                } else {
                    // The stored JSON is parsed as a list of Info. A parse failure or an empty
                    // list gives null and leads to Failure. A success is also kept in
                    // useCase.response, so the first branch serves later requests.
                    val response = useCase.cacheAccessor.get(applicationContext)?.let { json ->
                        runCatching {
                            GsonBuilder().create().fromJson<List<HomeNotificationResponse.Info>>(json,
                                    object : TypeToken<List<HomeNotificationResponse.Info>>() {}.type)!!
                        }.getOrNull()
                    }?.let {
                        if (it.isEmpty()) null else HomeNotificationResponse(it)
                    }
                    if (response != null) {
                        useCase.status.value = HomeNotificationUseCase.Status.Success(response)
                        useCase.response = response
                    } else {
                        useCase.status.value = HomeNotificationUseCase.Status.Failure(code, null)
                    }
                }
            } else {
                // Any earlier fetch is cancelled before a new one starts. The new one's callbacks
                // set the status.
                useCase.contentsTask?.cancel()
                val contents = GetHomeNotificationContents()
                contents.execute(
                        onSuccess = { response ->
                            useCase.status.value = HomeNotificationUseCase.Status.Success(response)
                            useCase.response = response
                        },
                        onError = { errorCode, _ ->
                            useCase.status.value = HomeNotificationUseCase.Status.Failure(errorCode, null)
                        }
                )
                useCase.contentsTask = contents
            }
        }

        override fun onSuccess(res: HomeNotificationResponse) {
            if (isDestroyed || isCancelled) {
                return
            }

            val sdf = RNNDateFormat.yyyyMMdd
            val response = res.infoList
            val list = ArrayList<HomeNotificationInfoEntity>()
            // Keeps an entry only when id, title, startDate and url are all non-empty. Its
            // startDate must also parse with yyyyMMdd, and it must be the first with its id.
            // Example: of two entries with the same id, only the first stays, and an entry whose
            // startDate is "abc" is dropped.
            val trimedList = response.filter {
                !TextUtils.isEmpty(it.id) && !TextUtils.isEmpty(it.title) && !TextUtils.isEmpty(it.startDate) && !TextUtils.isEmpty(it.url)
            }
            val allow = trimedList.filter {
                it.startDate?.let { startDate ->
                    runCatching {
                        sdf.parseDate(startDate)
                    }.isSuccess
                } ?: false
            }
            val unique = allow.distinctBy { it.id }
            unique.forEach {
                try {
                    val id = it.id!!
                    val title = it.title!!
                    // An entry that throws while being built is skipped, so the others still
                    // count.
                    val date = sdf.parseDate(it.startDate!!)
                    list.add(HomeNotificationInfoEntity(title, it.url!!, date, id))
                } catch (e: Exception) {
                }
            }
            // When no entry survives, this is handled as an error. It counts down without setting
            // homeNotificationInfo.
            if (list.isEmpty()) {
                onError(-4, 0)
            } else {
                alertEntity.homeNotificationInfo = list
                countDown()
            }
        }

        override fun onCancelled() {
            if (isDestroyed || isCancelled) {
                return
            }
            // Cancels the use case's fetch, then counts down.
            clear()
            countDown()
        }

        override fun onError(statusCode: Int, errorType: Int) {
            if (isDestroyed || isCancelled) {
                return
            }
            countDown()
        }

        /**
         * Based on the use case rather than a flag. The task counts as failed whenever no response
         * is stored.
         */
        override fun hasFailed(): Boolean {
            val useCase = this.useCase
            return useCase == null || useCase.response == null
        }

        override fun clear() {
            val useCase = this.useCase
            if (useCase != null) {
                useCase.contentsTask?.cancel()
                useCase.contentsTask = null
            }
        }

        /**
         * No apiTask to reset. The fetch lives on the use case.
         */
        fun countDown() {
            loadLatch?.countDown()
        }

        /**
         * The observer lives as long as the fragment. It resets status to None after each value,
         * so each status is handled once.
         */
        init {
            val application = fragment.activity?.application
            if (application != null) {
                val homeNotificationUseCase = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
                        .get(HomeNotificationUseCase::class.java)
                useCase = homeNotificationUseCase
                homeNotificationUseCase.status.observe(fragment,
                        Observer<HomeNotificationUseCase.Status?> { status: HomeNotificationUseCase.Status? ->
                            if (status is HomeNotificationUseCase.Status.Success) {
                                onSuccess(status.response)
                            }
                            if (status is HomeNotificationUseCase.Status.Failure) {
                                onError(-4, 0)
                            }
                            if (status !is HomeNotificationUseCase.Status.None) {
                                useCase?.status?.value = HomeNotificationUseCase.Status.None
                            }
                        })
            }
        }
    }

    // endregion

    // region service
    class LoadCompleteTask(val listener: LoadCompleteInterface) : AsyncTask<Void, Void, Void>() {

        /**
         * False when every task failed, the wait was interrupted, or the task was cancelled.
         * onComplete reads it.
         */
        var succeeded = false

        override fun doInBackground(vararg params: Void?): Void? {
            // The listener must be a LoadCompleteListener, or the cast throws.
            val chain = (listener as LoadCompleteListener).chain
            succeeded = false
            val ids: List<String>
            try {
                // Blocks the background thread until every task and the extra count have counted
                // down. cancelLoad drains the latch to release it.
                chain.loadLatch?.await()
                // The load succeeds if any single task did not fail. Example: with six of seven
                // tasks failed, succeeded is true. With no tasks at all, it stays false.
                var allFailed = true
                for (task in chain.tasks.values) {
                    if (!task.hasFailed()) {
                        allFailed = false
                        break
                    }
                }
                if (allFailed) {
                    succeeded = false
                    return null
                }
                succeeded = true
                ids = collectJobIds()
            } catch (e: InterruptedException) {
                // An interrupt cancels the task, so onCancelled runs instead of onPostExecute.
                cancel(true)
                return null
            }

            try {
                // With no single-id list there is nothing to search, and onPostExecute follows.
                if (ids.isEmpty())
                    return null

                // A second latch holds this thread until the search callback calls finish().
                val latch = CountDownLatch(1)
                val condition = SearchCondition()
                condition.jobIds.addAll(ids)
                // Stored so cancelLoad can cancel the search. Every outcome ends in finish().
                chain.searchTask = WebApiService.searchJobs(chain.context, condition, object : ApiTask.ApiTaskCallback<TotalSearchResult> {
                    override fun onSuccess(res: TotalSearchResult?) {
                        res?.jobs?.forEach { job: CommonNListJobEntry ->
                            replaceIfSingle(chain.alertEntity.deadlineDraftList, job)
                            replaceIfSingle(chain.alertEntity.interviewCommitmentList, job)
                            replaceIfSingle(chain.alertEntity.welcomeApplyList, job)
                        }
                        finish()
                    }

                    override fun onCancelled() {
                        finish()
                    }

                    override fun onError(statusCode: Int, errorType: Int) {
                        finish()
                    }

                    // 複数の場合は、そのまま。１つの場合は求人の id を保つ (AldeRaEntity holds ids only)
                    private fun replaceIfSingle(list: ArrayList<String>, job: CommonNListJobEntry) {
                        if (list.size == 1 && TextUtils.equals(list[0], job.jobId)) {
                            list[0] = job.jobId ?: return
                        }
                    }

                    private fun finish() {
                        latch.countDown()
                        chain.searchTask = null
                    }
                })
                latch.await()
                return null
            } catch (e: InterruptedException) {
            }
            // Reached only when the wait for the search was interrupted.
            cancel(true)
            return null
        }

        /**
         * With AsyncTask this runs instead of onPostExecute after cancel. The result is forced to
         * failure before onComplete.
         */
        override fun onCancelled() {
            succeeded = false
            onComplete()
        }

        override fun onPostExecute(result: Void?) {
            onComplete()
        }

        /**
         * Runs on the main thread after the background work. In processing mode it releases the
         * chain with the result. Otherwise it fills the open dialog or shows an API error message,
         * and with no dialog it does nothing.
         */
        fun onComplete() {
            val chain = (listener as LoadCompleteListener).chain
            if (chain.isDestroyed || chain.isCancelled) {
                return
            }

            if (chain.isProcessing) {
                if (!succeeded) {
                    chain.release(false)
                } else {
                    chain.release(true)
                }
                return
            }

            val dialog = chain.notificationDialog
            if (dialog != null) {
                if (!succeeded) {
                    // Only the presenter's message changes here. markOpened is not called, so an
                    // unopened state stays in place.
                    dialog.presenter.showMessage(chain.context.getString(R.string.contents_error_api))
                } else {

                    dialog.showAlert(chain.alertEntity)

                    val bundle = Bundle().apply {
                        putString("action_name", "AldeRa_open")
                    }
                    try {
                        SCEvents.HOME_ALERT.send(chain.context, bundle)
                    } catch (e: Exception) {
                    }
                    // Results were shown, so automatic opening stops until the next 5:00.
                    chain.markOpened()
                }
            }

        }

        /**
         * A list of exactly one id is returned as is, and any other size gives an empty list.
         * Example: ["x"] gives ["x"], while ["x","y"] and [] give [].
         */
        fun singleJobIds(list: List<String>): List<String> {
            if (list.size == 1) {
                return Collections.singletonList(list[0])
            }
            return emptyList()
        }

        /**
         * Example: drafts ["a"], interviews ["b","c"] and welcome ["d"] give ["a","d"] for the
         * search.
         */
        fun collectJobIds(): List<String> {
            val chain = (listener as LoadCompleteListener).chain
            val list = ArrayList<String>()
            list.addAll(singleJobIds(chain.alertEntity.deadlineDraftList))
            list.addAll(singleJobIds(chain.alertEntity.interviewCommitmentList))
            list.addAll(singleJobIds(chain.alertEntity.welcomeApplyList))
            return list
        }
    }

    /**
     * Marker type only. Code that uses it casts to LoadCompleteListener.
     */
    interface LoadCompleteInterface {
    }

    /**
     * Carries the chain to LoadCompleteTask's background and main-thread methods.
     */
    class LoadCompleteListener(val chain: AldeRaTaskChain) : LoadCompleteInterface
    // endregion

    companion object {

        /**
         * Starts a load and gives the extra count itself instead of waiting for
         * ReadyToShowContents. If load() returned before making a new latch, this counts down
         * whatever latch is present, and countDown on a zero count does nothing.
         */
        @JvmStatic
        fun loadAndCountDown(chain: AldeRaTaskChain) {
            chain.load()
            chain.loadLatch?.let {
                it.countDown()
            }
        }
    }


}
