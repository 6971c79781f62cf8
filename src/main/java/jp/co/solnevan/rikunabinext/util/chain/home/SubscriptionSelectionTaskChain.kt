/*
 * Collects job entries from two web APIs and, once at least 10 are gathered, opens the
 * subscription selection screen with a batch of them. Otherwise it completes the chain. run2
 * checks the member and fragment, then fetches the examination list. Whatever that call's outcome,
 * it then fetches the recommended-job list, and nextAction decides the result. Callbacks share
 * jobEntries and isOneOneEntryForm: entries accumulate in arrival order, and the flag takes the
 * value of the last response that set it. attachFragment must be called before the chain runs. A
 * pause of that fragment cancels the chain, and onStop cancels pending tasks and drops the
 * fragment.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.activity.subscription.SubscriptionSelectionActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error as ApiError
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.Subscription.SelectionCompletable
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import unnamed.KininaruJobFilter
import unnamed.RecommendJobFilter

class SubscriptionSelectionTaskChain : TaskChain(), LifecycleObserver {

    /**
     * Set only through attachFragment and cleared in onStop. Every step re-reads it, so a null
     * here ends the chain early.
     */
    var fragment: HomeFragment? = null
    var torvanoListTask: ApiTask<ExaminationList>? = null
    var recommendNListTask: WebApiTask<HopeConditionRecommendJobListResponse>? = null
    var findJobsTask: WebApiTask<TotalSearchResult>? = null

    /**
     * Examination entries are added before recommended ones, so they come first when
     * trimToBatchSize cuts the list.
     */
    val jobEntries = mutableListOf<CommonNListJobEntry>()
    /**
     * Set by the examination response and overwritten by the recommendation response.
     * launchSelection reads it to choose the entry form type.
     */
    var isOneOneEntryForm = false

    /**
     * Each guard below calls complete() and returns, so the chain moves on without any network
     * call.
     */
    override fun run2() {
        // 処理を行う必要があるか精査する
        val context = fragment?.getApplicationContext() ?: run {
            complete()
            return
        }

        // ログインしていなければ処理しない
        val member = MemberDao(context).getMember()
        if (!MastersUtil.isMemberValid(member)) {
            complete()
            return
        }

        // 特定のオーバーレイが出るときだけは処理しない
        if (ApplicationSessionManager
                .isSessionActionRegistered(SessionAction.SHOW_HOME_SCREEN_OVERLAY)) {
            complete()
            return
        }

        // isMemberValid passed above, and this code relies on it to make member non-null here.
        val accessToken = member!!.token
        if (accessToken.isNullOrEmpty()) {
            complete()
            return
        }
        if (fragment?.getApplicationContext() == null) {   // コンテキストの存在はみておく
            complete()
            return
        }

        // Fragmentの稼働を確認できたため、処理を行う

        jobEntries.clear()
        // Reset before the fetches so that entries and the form flag from an earlier run don't
        // leak into this one.
        isOneOneEntryForm = false

        // 件数が足りていれば選択画面を起動し、足りなければ次へ進める
        val nextAction = { if (10 <= jobEntries.size && launchSelection(trimToBatchSize(jobEntries))) cancel2() else complete() }
        // Success and failure do the same thing, so a failed examination fetch still falls through
        // to the recommendation fetch.
        val successAction = { fetchRecommendNList(nextAction, nextAction) }
        val failureAction = { fetchRecommendNList(nextAction, nextAction) }

        fragment?.getApplicationContext()?.let {
            // The 1 and 100 are passed as given. Only entries returned in this single response are
            // considered.
            torvanoListTask = WebApiService.getExaminationList(it, accessToken, 1, 100,
                    object : ApiTask.ApiTaskCallback<ExaminationList> {
                        override fun onSuccess(resultObject: ExaminationList?) {
                            val result = resultObject
                            // The flag is read before filtering, so it is set even when no entries
                            // survive the filters.
                            result?.let { list -> isOneOneEntryForm = list.isEnabledOneOneEntryForm }

                            val entries = result?.validJobEntries()?.asSequence()
                                    ?.filter(KininaruJobFilter.FIRST)
                                    ?.filter(KininaruJobFilter.SECOND)
                                    ?.filter(KininaruJobFilter.THIRD)
                                    ?.toList()

                            // A null result goes down the failure path, while an empty list after
                            // filtering counts as success. In this chain both paths lead to the
                            // same next step.
                            if (entries == null) {
                                failureAction.invoke()
                            } else if (entries.isEmpty()) {
                                successAction.invoke()   // 条件に当てはまらない
                            } else {
                                // 募集情報を変換する
                                entries.forEach { entry ->
                                    entry.examinationAlreadyAdd = true
                                    // Copies the company names onto the title object, but only
                                    // when the entry has a title.
                                    entry.title?.apply {
                                        this.companyName = entry.companyName
                                        this.officialCompanyName = entry.officialCompanyName
                                    }
                                }

                                jobEntries.addAll(entries)
                                successAction.invoke()
                            }
                        }

                        override fun onError(statusCode : Int, connectStatusCode :Int) {
                            failureAction.invoke()
                        }

                        // Neither complete() nor cancel2() is called here, so whoever cancelled
                        // the task decides how the chain ends.
                        override fun onCancelled() {
                            // キャンセル時は何もしない
                        }
                    })
        } ?: complete()
    }

    override fun onStop() {
        fragment = null
        MastersUtil.cancelApiTask(torvanoListTask)
        torvanoListTask = null
        MastersUtil.cancelWebApiTask(recommendNListTask)
        recommendNListTask = null

        MastersUtil.cancelWebApiTask(findJobsTask)
        findJobsTask = null
    }

    fun attachFragment(fragment: CommonFragment?): TaskChain {
        // The cast means the argument must be a HomeFragment or null. The chain observes that
        // fragment's lifecycle so it can react to ON_PAUSE.
        this.fragment = fragment as HomeFragment?
        this.fragment?.lifecycle?.addObserver(this)
        return this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        // Leaving the home screen cancels the chain instead of completing it.
        cancel2()
    }

    // region フィルタロジックの処理群

    fun fetchRecommendNList(
            successCallback: () -> Unit,
            failureCallback: () -> Unit) {

        // コンテキストが存在しなければ処理しない
        val context = fragment?.getApplicationContext() ?: run {
            // With no context, the chain completes directly and neither callback runs.
            complete()
            return
        }

        recommendNListTask = WebApiRepository.getHopeConditionRecommendJobList(
            HopeConditionRecommendJobListRequest(context), object :
            WebApiTaskCallback<HopeConditionRecommendJobListResponse> {
            override fun onSuccess(resultObject: HopeConditionRecommendJobListResponse?) {
                val result = resultObject
                // Overrides any value the examination response set.
                result?.let { response -> isOneOneEntryForm = response.isEnabledOneOneEntryForm }

                val entries = result?.jobList?.asSequence()
                    ?.filter(RecommendJobFilter.FIRST)
                    ?.filter(RecommendJobFilter.SECOND)
                    ?.filter(RecommendJobFilter.THIRD)
                    ?.filter { j -> !jobEntries.any { TextUtils.equals(j.jobId, it.jobId) } }
                    ?.toList()

                if (entries == null) {
                    ApiError()
                    failureCallback.invoke()
                } else if (entries.isEmpty()) {
                    successCallback.invoke()
                } else {
                    jobEntries.addAll(entries)
                    successCallback.invoke()
                }
            }

            override fun onCancelled() {
                // キャンセル時は何もしない
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: ApiError?) {
                failureCallback.invoke()
            }
        })
    }

    // endregion

    // region フィルタロジック外の処理群

    fun launchSelection(list: ArrayList<CommonNListJobEntry>): Boolean {
        // Both early exits complete the chain and return false. The nextAction lambdas also call
        // complete() when this returns false.
        val host = fragment ?: run {
            complete()
            return false
        }

        // The screen only launches when the host's parent passes isParentSameType. Otherwise
        // nothing is shown.
        if (!host.isParentSameType()) {
            complete()
            return false
        }

        val formType = if (isOneOneEntryForm) EntryFormType.ONEONE else EntryFormType.OLD
        SubscriptionSelectionActivity.start(host, list, formType)
        val context = host.getApplicationContext()
        if (context != null) {
            SearchResultHopeRegister.initHomePreferences(context)
            // Marks the selection as completable in the "subscription" preferences. This is
            // skipped without a context, but the method still returns true after starting the
            // activity.
            context.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit()
                    .putBoolean(SelectionCompletable.key, true).apply()
        }

        return true
    }

    /**
     * The size is trimmed in steps: 10 to 19 entries give the first 10, 20 or more give the first
     * 20, and fewer than 10 give an empty list. For example, 27 entries yield 20 and 15 yield 10.
     */
    fun trimToBatchSize(list: List<CommonNListJobEntry>): ArrayList<CommonNListJobEntry> {
        val listSize = list.size
        return if (10 <= listSize && 20 > listSize) {   // listSize >= 10 && listSize < 20
            ArrayList(
                list.subList(0, 10))
        } else if (20 <= listSize) {   // listSize >= 20
            ArrayList(
                list.subList(0, 20))
        } else {   // listSize < 10
            ArrayList()   // 呼び出し元で弾くが安全のため正しく返す
        }
    }

    // endregion

    class NextFindJobsAction(private val chain: SubscriptionSelectionTaskChain) : () -> Unit {
        override fun invoke() {
            // If the launch fails here, execution falls into the else branch and fetches more
            // recommendations before trying again.
            if (chain.jobEntries.size >= 20 && chain.launchSelection(chain.trimToBatchSize(chain.jobEntries))) {
                chain.cancel2()
            } else {
                chain.fetchRecommendNList(
                    { if (chain.jobEntries.size >= 10 && chain.launchSelection(chain.trimToBatchSize(chain.jobEntries))) chain.cancel2() else chain.complete() },
                    { if (chain.jobEntries.size >= 10 && chain.launchSelection(chain.trimToBatchSize(chain.jobEntries))) chain.cancel2() else chain.complete() }
                )
            }
        }
    }

    /**
     * Applies a total-search result to the chain the same way fetchRecommendNList handles its
     * response: it filters, drops duplicate ids and adds the rest.
     */
    class FindJobsCallback(
            val chain: SubscriptionSelectionTaskChain,
            val successCallback: () -> Unit,
            val failureCallback: () -> Unit) : WebApiTaskCallback<TotalSearchResult> {

        override fun onSuccess(resultObject: TotalSearchResult?) {
            // The cast expects a non-null result. The form flag is then set without checking
            // whether any jobs survive the filters.
            val result = resultObject as TotalSearchResult
            chain.isOneOneEntryForm = result.isEnabledOneOneEntryForm

            val entries = result.jobs?.asSequence()
                ?.filter(RecommendJobFilter.FIRST)
                ?.filter(RecommendJobFilter.SECOND)
                ?.filter(RecommendJobFilter.THIRD)
                ?.filter { j -> !chain.jobEntries.any { TextUtils.equals(j.jobId, it.jobId) } }
                ?.toList()

            // Only a null jobs list reaches the failure path. An empty list after filtering still
            // calls successCallback.
            if (entries == null) {
                ApiError()
                failureCallback.invoke()
            } else if (entries.isEmpty()) {
                successCallback.invoke()
            } else {
                chain.jobEntries.addAll(entries)
                successCallback.invoke()
            }
        }

        override fun onCancelled() {
            // キャンセル時は何もしない
        }

        /**
         * Any error type, with or without an error body, goes to failureCallback.
         */
        override fun onError(errorCode: WebApiTask.ErrorCode, error: ApiError?) {
            failureCallback.invoke()
        }
    }
}
