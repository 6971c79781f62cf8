/*
 * Builds the recently viewed job list for a home dialog by merging locally stored viewing records
 * with a web history fetch, then loading full job entries for the collected ids. Control runs as a
 * chain of callbacks: show registers a query listener and starts the local query. That listener's
 * result posts the history request. Its success sorts and de-duplicates the records and starts a
 * limited job search, whose success fills jobs and calls onSuccess. A null, empty, errored or
 * cancelled step calls onFailure instead. onCancel cancels both API tasks and clears the listener,
 * which the listener checks, so a late local result reports failure rather than continuing.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.home.dialog

import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.`WebApiService$22`
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.HomeListDialogUseCase
import jp.co.solnevan.rikunabinext.util.MastersUtil

import org.json.JSONException
import org.json.JSONObject

import calvizo.core.ds.DaoAsyncQueryHandler.OnQueryCompleteListener

class ViewedListDialogUseCase : HomeListDialogUseCase {
    /**
     * Filled only by the final search success, and getJobEntries returns this same list, so
     * callers should read it only after onSuccess fires.
     */
    private val jobs: ArrayList<CommonNListJobEntry> = arrayListOf()
    override fun getJobEntries(): ArrayList<CommonNListJobEntry> = jobs

    /**
     * Stored in show so the nested API callbacks can report back; being lateinit, they must not be
     * invoked before show has run.
     */
    private lateinit var successCallback: () -> Unit
    private lateinit var failureCallback: () -> Unit

    /**
     * Collects local records first, then web records, and is replaced by a sorted copy and then a
     * de-duplicated copy before the search.
     */
    private var viewedList: MutableList<ViewJobDto> = arrayListOf()

    private var webHistoryTask: ApiTask<List<ViewJobDto>>? = null
    private var jobTask: ApiTask<TotalSearchResult>? = null
    private var queryListener: OnQueryCompleteListener? = null

    override fun show(activity: CommonFragmentActivity, onSuccess: () -> Unit, onFailure: () -> Unit) {
        successCallback = onSuccess
        failureCallback = onFailure
        // Keeping the listener in a field lets onCancel null it; the null check below then turns a
        // late result into onFailure.
        queryListener = OnQueryCompleteListener { _, cookie ->
            @Suppress("UNCHECKED_CAST")
            val viewedJobs = cookie as List<ViewJobDto>?
            if (queryListener == null || viewedJobs == null) {
                onFailure()
                return@OnQueryCompleteListener
            }
            // Cleared after the first accepted result, so the listener counts as consumed.
            queryListener = null

            viewedList.addAll(viewedJobs)

            val token = MemberDao(activity).getMember()?.token
            // Always 50, so get_num is always sent and the null check below never skips it.
            val limit: Int? = 50
            val params = try {
                val json = JSONObject()
                json.put("access_token", token)
                if (limit != null) {
                    json.put("get_num", limit)
                }
                json.toString()
            } catch (e: JSONException) {
                throw RNNRuntimeException("error occurred while create resume info parameters. May be bug...", e)
            }
            val task = ApiTask<List<ViewJobDto>>(
                WebApiConstants.URLS.WEB_HISTORY,
                params,
                `WebApiService$22`(activity),
                "application/json"
            )
            // Each request gets a fresh id, and the JSON content type is set both in the
            // constructor and as a header.
            task.setRequestId(WebApiService.generateRequestId())
            task.requestBuilder.header("Content-Type", "application/json")
            task.enqueue(
                object : ApiTask.ApiTaskCallback<List<ViewJobDto>> {
                    override fun onError(errorType: Int, errorCode: Int) {
                        failureCallback()
                    }

                    override fun onCancelled() {
                        failureCallback()
                    }

                    override fun onSuccess(value: List<ViewJobDto>?) {
                        val viewedHistoryList = value
                        if (viewedHistoryList == null) {
                            failureCallback()
                            return
                        }
                        viewedList.addAll(viewedHistoryList)

                        // Empty only when both the local and web lists were empty, which counts as
                        // failure.
                        if (viewedList.isEmpty()) {
                            failureCallback()
                            return
                        }

                        // 閲覧履歴をソート
                        viewedList = ViewJobDto.sort(viewedList)
                        // 重複削除（DB/web）
                        viewedList = ViewJobDto.duplicateDelete(viewedList)

                        // One id per remaining record, added in sorted order after duplicates were
                        // removed.
                        val searchCondition = SearchCondition()
                        viewedList.forEach {
                            searchCondition.jobIds.add(it.jobId)
                        }
                        jobTask = WebApiService.searchJobsWithLimit(
                            activity,
                            searchCondition,
                            object : ApiTask.ApiTaskCallback<TotalSearchResult> {
                                override fun onError(errorType: Int, errorCode: Int) {
                                    failureCallback()
                                }

                                override fun onCancelled() {
                                    failureCallback()
                                }

                                override fun onSuccess(value: TotalSearchResult?) {
                                    val search = value
                                    // A search that returns no jobs is also reported as failure,
                                    // so onSuccess always follows a non-empty append.
                                    if (search == null || search.jobs.isEmpty()) {
                                        failureCallback()
                                        return
                                    }
                                    jobs.addAll(search.jobs)
                                    successCallback()
                                }
                            }
                        )
                    }
                }
            )
            // Assigned after enqueue so onCancel can cancel the history request.
            webHistoryTask = task
        }

        // Starts the chain; every later step runs only from the listener and the API callbacks.
        ViewJobDao(activity).queryViewedJobs(queryListener)
    }

    /**
     * Nothing is cancelled here; only onCancel stops pending tasks.
     */
    override fun onFinish() = Unit

    /**
     * Cancels whichever tasks exist; nulling queryListener makes a still-pending local result call
     * onFailure.
     */
    override fun onCancel() {
        MastersUtil.cancelApiTask(jobTask)
        jobTask = null
        MastersUtil.cancelApiTask(webHistoryTask)
        webHistoryTask = null
        queryListener = null
    }
}
