/*
 * Acts as a home-screen chain step that opens the torvano selection screen for logged-in members
 * when enough recommended jobs are still open. attachFragment must be called first: it supplies
 * the activity and registers for the HomeFragment's lifecycle, and ON_PAUSE then cancels the
 * chain. run2 checks enabled and login, then fetches hope-condition recommended jobs, and onStop
 * cancels any request still in flight.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionActivity
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.MastersUtil

class AppIndexingTorvanoSelectionTaskChain : TaskChain(), LifecycleObserver {

    private var activity: Activity? = null
    /**
     * This must be set to true from outside for run2 to act. Any success or error from the fetch
     * resets it to false, so the step runs once per enabling.
     */
    var enabled = false
    private var recommendTask: WebApiTask<HopeConditionRecommendJobListResponse>? = null

    /*
        ①ログイン済みユーザーのみ処理を続けるのでログイン状態を判定
        ②おすすめ求人一覧のAPIを叩いて求人を取得。エントリー済みを除いた後の求人が10件以上を確認
        ③比較ワザ画面を起動
      */
    override fun run2() {
        val activity = activity ?: run { complete() ; return }
        if (!enabled) { complete() ; return }
        // A logged-out user is sent to login if the activity supports it. The chain is then
        // cancelled rather than completed, and enabled is left unchanged.
        if (!MastersUtil.isMemberLoggedIn(activity)) {
            if (activity is CommonFragmentActivity) {
                activity.startLogin()
            }
            cancel2() ; return
        }
        val currentActivity = this.activity ?: run { complete() ; return }
        val context = currentActivity.applicationContext
        recommendTask = WebApiRepository.getHopeConditionRecommendJobList(
            HopeConditionRecommendJobListRequest(context),
            object : WebApiTaskCallback<HopeConditionRecommendJobListResponse> {
                override fun onSuccess(response: HopeConditionRecommendJobListResponse) {
                    response.run {
                        val unlockedJobs =
                            jobList?.asSequence()?.filter { !it.isEntered }?.toList()
                        if (unlockedJobs == null) {
                            Error()
                            enabled = false
                            complete()
                            return
                        }
                        // For example, 12 jobs with 3 entered leaves 9, which is below 10, so the
                        // step completes without showing the screen.
                        if (unlockedJobs.size < 10) {
                            enabled = false
                            complete()
                            return
                        }
                        // The full jobList, including entered jobs, is passed on, not the filtered
                        // list.
                        TorvanoSelectionActivity.start(
                            currentActivity,
                            "layout_type_single",
                            jobList,
                            TorvanoSelectionScreenPresenter.Screen.SELECTION
                        )
                        enabled = false
                        SearchResultHopeRegister.initHomePreferences(context)
                        PreferenceRepository.Torvano(context).selectionCompletable = true
                        // After the screen opens and the preferences are updated, the chain is
                        // cancelled instead of completed.
                        cancel2()
                    }
                }

                override fun onError(
                    errorCode: WebApiTask.ErrorCode,
                    error: Error?
                ) {
                    enabled = false
                    complete() // エラーの場合もとくに何もしない
                }

                override fun onCancelled() {
                }
            })
    }

    override fun onStop() {
        MastersUtil.cancelWebApiTask(recommendTask)
        recommendTask = null
    }

    /*
     　Fragmentへバインド
       Fragmentのライフサイクルで生存期間を制御する
    */
    fun attachFragment(fragment: CommonFragment?): TaskChain {
        (fragment as HomeFragment?)?.apply {
            // Inside apply, the bare activity is the fragment's activity. A null fragment skips
            // binding, so run2 later completes at once. A non-null fragment that is not a
            // HomeFragment makes the cast throw ClassCastException.
            this@AppIndexingTorvanoSelectionTaskChain.activity = activity
            lifecycle.addObserver(this@AppIndexingTorvanoSelectionTaskChain)
        }
        return this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        cancel2()
    }
}
