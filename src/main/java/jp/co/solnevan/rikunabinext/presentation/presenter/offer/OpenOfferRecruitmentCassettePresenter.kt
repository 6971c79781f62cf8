/*
 * Connects a job ID list use case, taken from the fragment's ViewModel scope, to success and
 * failure handlers for an open-offer message's job cassette. Call observe first: it registers an
 * observer that, for each non-null status, runs the matching handler and then resets both handlers
 * to no-ops. Because of that reset, a result is handed to a handler at most once. On success, the
 * handler receives the job IDs along with the tag names that infoPresenter has recorded so far.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoJobIdListUseCase

/**
 * オープンオファー メッセージ詳細 求人カセットプレゼンター
 */
class OpenOfferRecruitmentCassettePresenter(
    val baseLayout: ViewGroup,
    message: OfferMessageDetail.OpenOfferMessage
) {
    /**
     * オープンオファー 求人情報プレゼンター
     */
    val infoPresenter = OpenOfferRecruitmentInfoPresenter(message)
    /**
     * 求人IDリスト取得UseCase
     */
    private var useCase: TorvanoJobIdListUseCase? = null
    /**
     * 求人IDリスト取得UseCase オブザーバ
     */
    private var statusObserver: Observer<TorvanoJobIdListUseCase.Status>? = null
    /**
     * 求人IDリスト取得成功処理
     */
    private var successHandler: (List<String>, List<String>) -> Unit = { _, _ -> }
    /**
     * 求人IDリスト取得失敗処理
     */
    private var failureHandler: (WebApiTask.ErrorCode, Error?) -> Unit = { _, _ -> }

    /**
     * 求人IDリスト取得UseCaseのオブザーバーを登録します。
     *
     * @param fragment 自身が所属するFragment
     */
    fun observe(fragment: Fragment) {
        // If the fragment has no activity, this returns without registering anything, and useCase
        // and statusObserver stay null.
        val application = fragment.activity?.application ?: return
        // The provider is scoped to the fragment, so repeated calls get the same use case instance
        // for that fragment.
        val viewModelProvider = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
        val useCase = viewModelProvider.get(TorvanoJobIdListUseCase::class.java).also { this.useCase = it }
        val statusObserver = Observer<TorvanoJobIdListUseCase.Status> {
            // A null status is ignored and leaves both handlers in place, so they can still fire
            // on a later status.
            it ?: return@Observer
            when (it) {
                is TorvanoJobIdListUseCase.Status.Success -> {
                    // recruitmentTags is passed as the live list, so it holds only the tags bound
                    // by bindRecruitmentTag before this status arrives.
                    this.successHandler(it.jobIds, infoPresenter.recruitmentTags)
                }
                is TorvanoJobIdListUseCase.Status.Failure -> {
                    this.failureHandler(it.errorCode, it.error)
                }
            }
            // 結果は一度だけ通知する
            this.successHandler = { _, _ -> }
            this.failureHandler = { _, _ -> }
        }.also { this.statusObserver = it }
        useCase.observeStatus(fragment, statusObserver)
    }

    /**
     * 求人リストが空かどうかを判別します。
     *
     * @return true:空の場合、false:それ以外
     */
    fun isOfferJobListEmpty(): Boolean {
        // This reads offerJobList, which is a different list from the jobs list that
        // bindRecruitmentTag checks.
        return this.infoPresenter.openOfferMessage.offerJobList.isEmpty()
    }
}
