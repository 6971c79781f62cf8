/*
 * Runs a home-screen step that, when a pending flag is set and the host activity's intent asks for
 * the multiple or single selection screen, fetches recommended jobs and opens
 * TorvanoSelectionActivity if enough remain. bind must be called with a HomeFragment first,
 * because it supplies the activity, registers lifecycle observation and creates the progress
 * presenter that run2 shows. run2 finishes through complete() when it declines or the request ends
 * without opening a screen. It finishes through cancel2() after a login redirect or after starting
 * the screen. onStop clears the activity, cancels the request and hides progress unless a redirect
 * happened.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionActivity
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.ReproProgressPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import calvizo.sds.util.isNetworkConnected

class ReproTorvanoSelectionTaskChain: TaskChain(), LifecycleObserver {
    /**
     * Created once in bind and reused on later binds; run2 calls show on it, so bind must come
     * before run2 gets that far.
     */
    private lateinit var presenter: ReproProgressPresenter

    private var activity: Activity? = null
    /**
     * Kept across runs: if the intent has no HomeNext extra, the value from an earlier run is
     * used.
     */
    private var nextToHome: RikunabiNextConstants.HomeNext = RikunabiNextConstants.HomeNext.UNDEFINED
    private var apiTask: WebApiTask<HopeConditionRecommendJobListResponse>? = null

    /**
     * The caller must set this true for run2 to act; it is cleared when no network is found or the
     * request ends, but stays set on a login redirect.
     */
    var isPending = false
    /**
     * Set only on the login redirect so onStop leaves the progress indicator up while login is
     * shown; reset at the start of each run.
     */
    private var isRedirected = false

    override fun run2() {
        isRedirected = false
        val act = activity
        if (act == null) {
            complete()
            return
        }

        if (!isPending) {
            complete()
            return
        }

        // ネットワークに接続していない場合、HOME画面の制御を行わない
        if (!isNetworkConnected(act)) {
            isPending = false
            complete()
            return
        }

        // Intentで指定された遷移先を取得
        act.intent.getSerializableExtra("extras_key_next_to_home")?.let { next ->
            if (next is RikunabiNextConstants.HomeNext) {
                nextToHome = next
            }
        }

        // きになる選択画面への遷移でない場合は動作しない
        if (nextToHome != RikunabiNextConstants.HomeNext.TORVANO_MULTIPLE &&
                nextToHome != RikunabiNextConstants.HomeNext.TORVANO_SINGLE) {
            complete()
            return
        }

        // 待機中のクルクルを表示
        presenter.show()

        if (!MastersUtil.isMemberLoggedIn(act)) {
            if (act is CommonFragmentActivity) {
                act.startLogin()
            }
            isRedirected = true
            cancel2()
            return
        }

        val currentActivity = activity
        if (currentActivity == null) {
            complete()
        } else {
            val context = currentActivity.applicationContext
            // Maps the requested screen to the layout string given to the selection activity; the
            // check above leaves only these two values.
            val layoutType = when (nextToHome) {
                RikunabiNextConstants.HomeNext.TORVANO_MULTIPLE -> "layout_type_multiple"
                RikunabiNextConstants.HomeNext.TORVANO_SINGLE -> "layout_type_single"
                else -> {
                    complete()
                    return
                }
            }

            apiTask = WebApiRepository.getHopeConditionRecommendJobList(
                    HopeConditionRecommendJobListRequest(context),
                    object : WebApiTaskCallback<HopeConditionRecommendJobListResponse> {
                        override fun onSuccess(response: HopeConditionRecommendJobListResponse) {
                            // エントリー済みを除いたリスト
                            val list = response.jobList?.filter { !it.isEntered }

                            if (list == null) {
                                Error()
                                isPending = false
                                complete()
                            } else if (list!!.size < 10) {
                                // リストが10件未満
                                isPending = false
                                complete()
                            } else {
                                TorvanoSelectionActivity.start(currentActivity, layoutType, response.jobList, TorvanoSelectionScreenPresenter.Screen.SELECTION)
                                AbTestUtil.SearchResultHopeRegister.initHomePreferences(context)
                                isPending = false
                                // Ends with cancel2() rather than complete(), as the login redirect
                                // does, once the selection screen has been started.
                                cancel2()
                            }

                        }

                        override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                            isPending = false
                            complete()
                        }

                        // Cancellation changes nothing here, so isPending keeps its value.
                        override fun onCancelled() {
                        }
                    }
            )
        }
    }

    override fun onStop() {
        if (!isRedirected) {
            presenter.hide()
        }
        // With activity null, a later run2 completes at once until bind supplies one again.
        activity = null
        MastersUtil.cancelWebApiTask(apiTask)
        apiTask = null
    }

    /**
     * The argument is cast to HomeFragment; null leaves all state unchanged. Registering as an
     * observer makes onPauseFragment run on the fragment's ON_PAUSE.
     */
    fun bind(fragment: CommonFragment?): TaskChain {

        (fragment as HomeFragment?)?.let {
            activity = it.myActivity
            it.lifecycle.addObserver(this)
            if (!::presenter.isInitialized) {
                presenter = ReproProgressPresenter(it.myActivity, it.requireView())
            }
        }

        return this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        // Pausing the fragment ends the chain the same way the login and success paths do.
        cancel2()
    }

}
