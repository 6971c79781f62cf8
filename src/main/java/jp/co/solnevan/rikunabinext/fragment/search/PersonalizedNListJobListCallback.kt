/*
 * Receives the personalized job list response for PersonalizedNListFragment.loadJobList and
 * decides what the fragment shows. On success it passes the jobs to ViewJobDao, appends them to
 * the adapter, scrolls to the top and marks the fragment loaded; a missing or empty list shows the
 * empty message instead. On error it chooses a message from the error code and the mapped
 * bad-request value, may log the member out or switch to the login prompt, and always ends with
 * fragment.onCancelled to reset progress and flags.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0645.PersonalizedJobListResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil

class PersonalizedNListJobListCallback(
    private val fragment: PersonalizedNListFragment, private val activity: CommonFragmentActivity) : WebApiTaskCallback<PersonalizedJobListResponse> {

    @Override
    override fun onSuccess(result: PersonalizedJobListResponse?) {
        val jobListResponse: PersonalizedJobListResponse? = result
        // Cleared first so loadJobList no longer sees a request in flight.
        fragment.jobListTask = null
        activity.dismissProgressDialog()

        val jobList = jobListResponse?.jobList
        if (jobListResponse != null && jobList != null && jobList.isNotEmpty()) {
            // Jobs are passed to ViewJobDao.markAlreadyViewed before they are appended to the
            // adapter.
            val viewJobDao = ViewJobDao(fragment.baseActivity)
            viewJobDao.markAlreadyViewed(jobList)

            fragment.adapter.appendEntries(jobList)
            fragment.listView.setSelection(0)
            fragment.switchLayoutPresenter!!.showContentContainer()
        } else {
            fragment.showError(R.string.empty_n_list, false)
        }

        // Runs in both branches, since showError only suppresses the items and the list still has
        // to redraw.
        fragment.adapter.notifyDataSetChanged()

        fragment.hideProgress()
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(activity, JobComponent.ExaminationListAnalyser)

        fragment.loading = false
        fragment.loaded = true
    }

    @Override
    override fun onCancelled() {
        fragment.jobListTask = null
        fragment.onCancelled()
    }

    @Override
    override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
        fragment.jobListTask = null

        // When the member is not logged in, no message is shown and the fragment is only reset.
        if (!MastersUtil.isMemberLoggedIn(activity)) {
            // 未ログイン
            fragment.onCancelled()
            return
        }

        // 種別 1 はリクエスト不正（BadRequest を解析する）
        if (code.ordinal == 1 && fragment.toBadRequest(error).isRequestLogout) {
            // ログアウトを試みる
            val dao = MemberDao(activity)
            dao.logout(false)
        }

        // The message is null only when the code's ordinal is 1 and the mapped bad request's
        // ordinal is also 1. A null message leads to the login prompt with no error bar.
        val errorMessage: String? = when (code.ordinal) {
            0 -> activity.getString(R.string.sorry_error)
            1 -> {
                val badRequest = fragment.toBadRequest(error)
                // 種別 1 の BadRequest はエラーメッセージなし（ログイン誘引）
                if (badRequest.ordinal != 1) activity.getString(badRequest.messageId) else null
            }
            else -> {
                // 通信エラー等
                activity.getString(R.string.noren_error_api)
            }
        }

        // relogin is set only when the code's ordinal is 1 and the mapped bad request's ordinal is
        // 2, 3, 4 or 5. In that case the error bar is followed by the login prompt instead of the
        // error view.
        var relogin = false
        if (code.ordinal == 1) {
            when (fragment.toBadRequest(error).ordinal) {
                2, 3, 4, 5 -> relogin = true
            }
        }

        // エラー表示
        if (errorMessage == null) {
            fragment.showNotLoggedIn()
        } else {
            ErrorNorenBar.showMessageText(activity, errorMessage)
            if (relogin) {
                fragment.showNotLoggedIn()
            } else {
                fragment.showError(R.string.contents_error_api, true)
            }
        }

        fragment.onCancelled()
    }
}
