/*
 * Loads the job-change guide steps from a web API, shows them in a list with a header and footer,
 * and switches between loading, content and error layouts. onCreateView picks a contents pattern
 * from an A/B test case and starts the request, and its onSuccess or onError callback updates the
 * views and sets readyToTrack. trackGuideView sends analytics only once readyToTrack is set, and
 * it runs both when a load ends and on each visibility update. Step-completion data kept in the
 * default SharedPreferences is read both when marking steps and when counting completed steps for
 * analytics.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.guide

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.preference.PreferenceManager
import io.repro.android.Repro
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.mp.guide.Step
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.parser.ChangeJobsGuideContentsParser
import jp.co.solnevan.rikunabinext.data.store.sp.StringSetPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.guide.ChangeJobsGuideListAdapter
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected
import calvizo.sds.R2AbtestHandler

/**
 * 転職成功ガイドフラグメント
 *
 */
class ChangeJobsGuideFragment : CommonFragment(), ApiTask.ApiTaskCallback<Any>,
    ChangeJobsGuideListAdapter.Callback {

    /**
     * Holds the request in flight; onCreateView starts one only while this is null, and
     * onCancelled, onError and onSuccess clear it.
     */
    private var apiTask: ApiTask<Any>? = null
    private lateinit var contentsView: View
    private lateinit var loadingView: View
    private lateinit var errorView: View
    private lateinit var commonErrorLayout: View
    private lateinit var commonErrorMessage: TextView

    lateinit var adapter: ChangeJobsGuideListAdapter

    private lateinit var contentsPattern: String
    /**
     * False while a request is pending; set true once the request ends in onSuccess or onError.
     */
    private var readyToTrack = false
    var contentsLoaded = false

    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        trackGuideView()
        // Repro.track runs on every visibility update, even before content loads, unlike
        // trackGuideView, which returns early until readyToTrack.
        Repro.track("ViewGuide")
    }

    private fun trackGuideView() {
        val guidePage: BaseEventTracker = SCEvents.CHANGE_JOBS_GUIDE.guidePage
        if (!readyToTrack) {
            // APIでコンテンツを取得し終える前は送信しない
            return
        }
        // After a failed load the adapter holds no items, so only the plain guide-page event is
        // sent.
        if (adapter.isEmpty()) {
            // コンテンツのロードが失敗したら、ログ送信だけする
            SCLog.sendEvent(getBaseActivity(), guidePage)
        } else {
            // 完了済みは何回でも送信する
            val prefs = PreferenceManager.getDefaultSharedPreferences(getBaseActivity())
            StringSetPreferenceAccessor(PreferenceKey.ChangeJobsGuideSettings.FinishedCheckUrls, prefs)
            val completedStepIndexes = StringSetPreferenceAccessor(
                PreferenceKey.ChangeJobsGuideSettings.CompletedStepIndexes, prefs
            )
            StringSetPreferenceAccessor(PreferenceKey.ChangeJobsGuideSettings.ImplementedStepIndexes, prefs)
            // Counts the stored index strings; for example, a stored set of "0" and "2" gives 2.
            val step_completed_count = completedStepIndexes.getValues().size

            // Any exception from the tracker is swallowed so that analytics cannot crash the page.
            try {
                guidePage.track(getBaseActivity(), Bundle().also {
                    it.putInt("step_completed_count", step_completed_count)
                })
            } catch (e : java.lang.Exception) { /* ここで落ちないように */
            }
        }

        // The Karte and push-permission page views are sent in both branches, once readyToTrack is
        // set.
        KarteUtil.trackView(KarteConstants.Event.View.OTHER)
        SPUtil.PushPermission.sendPageView(getBaseActivity(), ALUtil.PAGE.CHANGE_JOBS_GUIDE)
    }

    override fun onCancelled() {
        apiTask = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.change_jobs_guide_fragment, container, false)
        this.contentsView = view.findViewById(R.id.change_jobs_guide_contents)
        this.loadingView = view.findViewById(R.id.change_jobs_guide_loading)
        this.errorView = view.findViewById(R.id.change_jobs_guide_error)
        this.commonErrorLayout = view.findViewById(R.id.common_error_linearlayout)
        this.commonErrorMessage = view.findViewById(R.id.common_error_message_textview)
        val activity = this.getBaseActivity()
        val listView = view.findViewById<ListView>(R.id.change_jobs_guide_list)
        // The header and footer are added before the adapter is set, because older ListView
        // versions accept header views only before setAdapter.
        listView.addHeaderView(View.inflate(
            activity, R.layout.change_jobs_guide_list_header, null))
        listView.addFooterView(View.inflate(
            activity, R.layout.change_jobs_guide_list_footer, null))
        adapter = ChangeJobsGuideListAdapter(activity, this)
        listView.adapter = adapter

        // ABテスト
        val testCase = R2AbtestHandler.getTestcase(activity.applicationContext, "CHANGE_GUIDE_CONTENTS_PATTERN")
        // An empty or unrecognised test case falls back to "A"; for example, "C" stays "C" and "E"
        // becomes "A". The result is passed to the contents parser.
        contentsPattern = when {
            TextUtils.isEmpty(testCase) -> "A"
            "B" == testCase -> "B"
            "C" == testCase -> "C"
            "D" == testCase -> "D"
            else -> "A"
        }

        // APIでコンテンツ取得
        if (apiTask == null) {
            // When offline, onError(-1, 0) shows the network error message and no request is made.
            if (!isNetworkConnected(getBaseActivity())) {
                // ネットワークエラー
                onError(-1, 0)
            } else {
                // Resets the flags and shows only the loading view before the request is queued.
                readyToTrack = false
                contentsLoaded = false
                contentsView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                commonErrorLayout.visibility = View.GONE
                val task = WebApiService.createListTask<Any>(
                    WebApiConstants.URLS.CHANGE_JOBS_GUIDE_CONTENTS,
                    null,
                    ChangeJobsGuideContentsParser(contentsPattern)
                )
                // The fragment itself receives the callbacks; the task is kept so onDestroyView
                // can cancel it and a recreated view does not queue a second request.
                task.enqueue(this)
                apiTask = task
            }
        }
        return view
    }

    override fun onDestroyView() {
        MastersUtil.cancelApiTask(apiTask)
        super.onDestroyView()
    }

    /**
     * エラー時に呼び出し
     */
    override fun onError(errorCode: Int, subCode: Int) {
        apiTask = null
        contentsView.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        commonErrorLayout.visibility = View.VISIBLE
        // Code -1 shows the network message; -4 and every other code show the API error message.
        when(errorCode) {
            -1 ->
                commonErrorMessage.setText(R.string.noren_error_network)
            -4 ->
                commonErrorMessage.setText(R.string.noren_error_api)
            else ->
                commonErrorMessage.setText(R.string.noren_error_api)
        }
        // Marks the load as finished so a failure is still tracked, which takes the empty-adapter
        // branch.
        readyToTrack = true
        trackGuideView()
    }

    /**
     * 成功時に呼び出し
     */
    override fun onSuccess(obj: Any?) {
        val entity = obj as List<Step>
        apiTask = null
        val prefs = PreferenceManager.getDefaultSharedPreferences(adapter.context)
        // A missing key yields an empty set, so no step is marked as completed once.
        val completedStepIndexes: Set<String> = prefs.getStringSet(
            "completed_step_indexes", emptySet()
        )!!

        // Stored indexes are list positions as strings; for example, the step at index 2 is marked
        // completed-once only if "2" is stored.
        for (index in entity.indices) {
            val oneStep = entity[index]
            oneStep.updateContentsCheckStatus(adapter.context)
            if (completedStepIndexes.contains(index.toString())) {
                oneStep.updateCompletedOnceStatus()
            }
        }
        // Clears the collapsed state before the new items are added, then expands the step the
        // adapter reports as the first incomplete one.
        adapter.collapsedStepIndexes.clear()
        adapter.addItems(entity)
        adapter.expandedStepIndexes.add(adapter.findFirstIncompleteIndex())
        contentsView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        commonErrorLayout.visibility = View.GONE
        // Set only after the views switch to the content, so the tracker sees the filled adapter.
        readyToTrack = true
        trackGuideView()
    }

    @ColorRes
    override fun getStatusBarColor() = R.color.background_base

}
