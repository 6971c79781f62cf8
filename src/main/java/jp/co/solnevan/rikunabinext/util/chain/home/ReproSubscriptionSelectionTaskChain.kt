/*
 * Drives the home screen's hand-off to SubscriptionSelectionActivity: run2 checks the attached
 * activity, the shouldLoad flag, the network, the next-destination extra, login and the stored
 * token, then fetches the examination list, keeps the jobs that pass the shared filters and passes
 * control to NextFindJobsAction, which adds recommended jobs and decides whether to open the
 * selection screen. The chain, NextFindJobsAction and FindJobsCallback share state through
 * jobList, oneOneEntryEnabled and the task fields. attachFragment must run before run2, because it
 * sets homeFragment and creates the presenter; onStop releases the fragment and cancels the stored
 * tasks.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import calvizo.sds.util.isNetworkConnected
import android.text.TextUtils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.subscription.SubscriptionSelectionActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.ReproProgressPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.extension.applicationContext

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

/**
 * サブスクリプション選択画面遷移タスクチェイン（タスク）
 *
 */
class ReproSubscriptionSelectionTaskChain : TaskChain(), LifecycleObserver {
    /**
     * Set by attachFragment and cleared by onStop; each step reads the activity and context
     * through it and completes the chain when it is null.
     */
    internal var homeFragment: HomeFragment? = null
    /** 求人リスト取得タスク(気になるリスト) */
    private var examinationTask: ApiTask<ExaminationList>? = null
    /** 求人リスト取得タスク(推薦求人) */
    internal var recommendTask: WebApiTask<HopeConditionRecommendJobListResponse>? = null
    /** 求人リスト取得タスク(求人検索) */
    private var searchTask: WebApiTask<TotalSearchResult>? = null
    /** API取得の開始判定 */
    var shouldLoad = false
    /** ログイン状態でない場合遷移フラグ */
    private var loginRedirected = false
    /**
     * Created once in attachFragment from the fragment's activity and view; run2 calls show() on
     * it, so calling run2 before attachFragment throws because the property is lateinit.
     */
    private lateinit var presenter: ReproProgressPresenter

    /** home_nextの判定結果 */
    var nextDestination = RikunabiNextConstants.HomeNext.UNDEFINED
    /** 取得した求人リスト（選択画面へ連携用） */
    val jobList: MutableList<CommonNListJobEntry> = mutableListOf()
    /**
     * Chooses EntryFormType.ONEONE or OLD for the selection screen; reset to false in run2 and
     * then set by each API response in turn, so the last response to arrive decides.
     */
    var oneOneEntryEnabled: Boolean = false

    companion object {
        fun setOneOneEntryEnabled(
            chain: ReproSubscriptionSelectionTaskChain, enabled: Boolean) {
            if (chain.oneOneEntryEnabled != enabled) {
                chain.oneOneEntryEnabled = enabled
            }
        }

        fun sliceJobs(
            chain: ReproSubscriptionSelectionTaskChain,
            jobList: List<CommonNListJobEntry>,
        ): ArrayList<CommonNListJobEntry> {
            val jobListSize = jobList.size
            // Hands the selection screen either 10 or 20 jobs: 15 jobs give the first 10, 42 give
            // the first 20, and 9 or fewer give an empty list.
            return if (10 <= jobListSize && 19 >= jobListSize) {
                // 10〜19件の場合は10件分表示
                ArrayList(jobList.subList(0, 10))
            } else if (20 <= jobList.size) {
                // 20件以上の場合は20件分表示
                ArrayList(jobList.subList(0, 20))
            } else {
                ArrayList()
            }
        }

        /**
         *
         * @return navigated
         */
        fun launchSelectionActivity(
            chain: ReproSubscriptionSelectionTaskChain,
            jobList: ArrayList<CommonNListJobEntry>,
        ): Boolean {
            // Returns false, after completing the chain, only when no fragment is attached;
            // otherwise it starts the screen, resets the home preferences through AbTestUtil when
            // a context exists, and clears shouldLoad so the next run2 stops at its early check.
            val fragment = chain.homeFragment
            if (null == fragment) {
                chain.complete()
                return false
            } else {
                val formType = if (chain.oneOneEntryEnabled) EntryFormType.ONEONE else EntryFormType.OLD
                SubscriptionSelectionActivity.start(fragment, jobList, formType)
                fragment.applicationContext?.let { AbTestUtil.SearchResultHopeRegister.initHomePreferences(it) }
                chain.shouldLoad = false
                return true
            }
        }
    }

    /**
     * タスクの実装
     */
    override fun run2() {
        // Reset on each run so that onStop hides the progress view unless this run sent the user
        // to log in.
        loginRedirected = false

        // Activityが取得できない場合は終了する
        val activity = this.homeFragment?.myActivity
        // Each early exit completes the chain before any request starts; losing the network also
        // clears shouldLoad, so later runs stop early until the flag is set again.
        if (activity == null) {
            complete()
            return
        } else if (!shouldLoad) {
            complete()
            return
        } else if (!isNetworkConnected(activity)) {
            shouldLoad = false
            complete()
            return
        }

        // Intentに格納されている遷移先を取得し、サブスクリプション選択でなければ終了する
        activity.intent.getSerializableExtra("extras_key_next_to_home").let {
            // Only a HomeNext value replaces nextDestination; a missing or differently typed extra
            // keeps the value from an earlier run.
            if (it is RikunabiNextConstants.HomeNext) nextDestination = it
        }
        if (this.nextDestination != RikunabiNextConstants.HomeNext.SUBSCRIPTION_SELECTION) {
            complete()
            return
        }

        // プログレス表示開始
        presenter.show()

        // ログインしていない場合はログイン画面に遷移する
        if (!MastersUtil.isMemberLoggedIn(activity)) {
            // The chain is cancelled rather than completed, and loginRedirected makes onStop skip
            // hiding the progress view.
            activity.startLogin()
            this.loginRedirected = true
            cancel2()
            return
        }
        val context = homeFragment?.myActivity ?: run {
            complete()
            return
        }

        // アクセストークンを取得する
        val token = MemberDao(context.applicationContext).getMember()?.token
        // A null or empty token ends the chain before any request is made.
        if (TextUtils.isEmpty(token)) {
            complete()
            return
        }

        // jobListクリア
        jobList.clear()
        // Reset together with jobList so that results from an earlier run cannot reach this run's
        // selection screen.
        oneOneEntryEnabled = false

        // 気になるリスト取得成功時の処理
        val torvanoSuccessCallback: () -> Unit = NextFindJobsAction(this)
        // 気になるリスト取得失敗時の処理
        val torvanoFailureCallback: () -> Unit = NextFindJobsAction(this)

        // Without a context the request cannot be made, so the chain completes.
        val applicationContext = homeFragment?.applicationContext ?: run {
            complete()
            return
        }

        // 気になるリストを取得する
        examinationTask = WebApiService.getExaminationList(applicationContext, token, 1,
            100, object : ApiTask.ApiTaskCallback<ExaminationList> {
                override fun onSuccess(data: ExaminationList?) {
                    val earr = data
                    earr?.let {
                        setOneOneEntryEnabled(this@ReproSubscriptionSelectionTaskChain,
                            it.isEnabledOneOneEntryForm)
                    }
                    // Unlike the later steps there is no jobId check here, because jobList was
                    // just cleared; the company name is read from the job's title.
                    earr?.validJobEntries()
                        ?.asSequence()
                        ?.filter { !CommonNListJobEntry.getEnterpriseDegreeText(it).isNullOrBlank() }
                        ?.filter {
                            (it.title?.companyName == null) || (CommonNListJobEntry.ATTENTION_0540_COMPANY_NAME != it.title?.companyName)
                        }
                        ?.filter { !CommonNListJobEntry.isInvisibleNewJobList(it) }
                        ?.toList()
                        ?.let {
                            if (it.isNotEmpty()) {
                                // Marks each kept job as already on the examination list and
                                // copies the job's own company names into its title.
                                it.forEach {settedJob ->
                                    settedJob.examinationAlreadyAdd = true
                                    settedJob.title?.companyName = settedJob.companyName
                                    settedJob.title?.officialCompanyName = settedJob.officialCompanyName
                                }
                                jobList.addAll(it)

                                // Whether the list is empty or not, control passes to
                                // NextFindJobsAction, which decides from the size of jobList.
                                torvanoSuccessCallback()
                            } else {
                                // 対象求人0件の場合も次の処理へ
                                torvanoSuccessCallback()
                            }
                        }
                        ?: run {
                            // A null response or null entry list takes the failure callback, which
                            // runs the same NextFindJobsAction as success, so recommendations are
                            // still fetched.
                            torvanoFailureCallback()
                        }
                }

                override fun onError(errorType: Int, errorCode: Int) {
                    torvanoFailureCallback()
                }

                override fun onCancelled() {}
            })

    }

    /**
     * タスクのキャンセル
     */
    override fun onStop() {

        // The presenter is never created if attachFragment received no fragment, so the
        // isInitialized check is required; after a login redirect the progress view stays shown.
        if (!loginRedirected && this::presenter.isInitialized) {
            // プログレスを非表示にする
            presenter.hide()
        }

        // フラグメント管理から削除する
        this.homeFragment = null

        // タスクをキャンセルする
        MastersUtil.cancelApiTask(this.examinationTask)
        this.examinationTask = null
        MastersUtil.cancelWebApiTask(this.recommendTask)
        this.recommendTask = null
        MastersUtil.cancelWebApiTask(this.searchTask)
        this.searchTask = null
    }

    /**
     * Fragmentを関連付ける
     *
     * @param fragment Fragment
     * @return チェイン
     */
    fun attachFragment(fragment: CommonFragment?): TaskChain {
        // A non-null fragment that is not a HomeFragment makes this cast throw a
        // ClassCastException; null detaches the fragment and skips observer registration.
        this.homeFragment = fragment as HomeFragment?
        homeFragment?.let {
            // Registering the chain as an observer lets the fragment's ON_PAUSE reach
            // onPauseFragment, which cancels the chain.
            it.lifecycle.addObserver(this)
            // The presenter is built only from the first fragment attached, and later fragments
            // reuse it.
            if (!this::presenter.isInitialized) {
                presenter = ReproProgressPresenter(
                    it.myActivity,
                    it.requireView()
                )
            }
        }
        // Returns the chain itself so the call can be chained.
        return this
    }

    /**
     * Fragmentの表示が消える
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        // キャンセルする
        this.cancel2()
    }

}
