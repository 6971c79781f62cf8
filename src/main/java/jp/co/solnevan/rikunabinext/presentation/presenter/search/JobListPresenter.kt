/*
 * Loads a recommended job list page by page. setSearch stores the condition and sort and resets
 * paging state. attachFragment gets a RecommendJobListUseCase from the fragment's
 * ViewModelProvider and observes its statuses. loadNextPage asks for the page after the last one
 * accepted. The observer moves the page forward only when a result's page is exactly one past the
 * stored page, and marks the end once the total fits within 50 jobs per page. It passes results,
 * totals and errors to the delegate. The loading flag blocks overlapping requests until a status
 * arrives. attachFragment and setSearch must both run before loadNextPage, or it fails on the
 * lateinit use case or the null condition.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.store.session.MediationShuffleRatioDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.search.RecommendJobListUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.KodawariConditionLogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.KodawariConditionLogPresenter.SendType

/**
 * Kotlin delegation forwards each JobListEventDelegate method to delegate, so the presenter can
 * stand wherever that interface is expected.
 */
class JobListPresenter(private val delegate: JobListEventDelegate) : JobListEventDelegate by delegate {
    private lateinit var recommendJobListUseCase: RecommendJobListUseCase

    // 最後に取得したページ
    private var page: Int = 0

    // 最後に取得した求人の総件数
    private var totalCount: Int? = null

    // 検索条件
    private var searchCondition: SearchCondition? = null

    // ソート条件
    private var sort: SearchResultListHelper.Sort? = null

    // 最後のページ取得済みかどうか
    private var lastPageReached: Boolean = false

    // 読み込み中は再度リクエストしない
    private var loading: Boolean = false

    private val kodawariLogPresenter = KodawariConditionLogPresenter()

    // FragmentからViewModelを取得して、検索結果を監視する
    fun attachFragment(fragment: Fragment) {
        val application = fragment.requireActivity().application!!
        // Each attach resets the log presenter's send type to NONE before a new observer is
        // registered.
        kodawariLogPresenter.sendType = SendType.NONE
        recommendJobListUseCase = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(application))
                .get(RecommendJobListUseCase::class.java)
        recommendJobListUseCase.observe(fragment) { status ->
                loading = false

                when (status) {
                    is RecommendJobListUseCase.Status.Success -> {
                        val result = status.result
                        val nextPage = result.page
                        val nextTotal = result.total

                        // 要求ページと取得結果が一致している場合のみ更新
                        if (page + 1 == nextPage) {
                            // A stale or repeated result, such as page 2 arriving twice, fails the
                            // check above and is neither stored nor passed to
                            // onSearchResultLoaded.
                            page = nextPage
                            // With 50 jobs per page, a total of 120 on page 2 is not the end (120
                            // > 100), but on page 3 it is (120 <= 150).
                            if (nextTotal <= 50 * nextPage) {
                                // 件数がページ数 * 50を超えないなら次ページがない
                                // これ以上読み込み無し
                                lastPageReached = true
                            }

                            delegate.onSearchResultLoaded(result)
                        }

                        // The count is updated from every successful status, including one whose
                        // page was rejected above.
                        totalCount = nextTotal
                        delegate.onJobCountUpdated(nextTotal)

                    }
                    is RecommendJobListUseCase.Status.Failure -> {
                        // page is advanced only on success, so the failed page is requested again
                        delegate.onApiError(
                                status.errorCode,
                                status.error
                        )
                    }
                }

        }
    }

    fun loadNextPage() {
        // 読み込み中は再度リクエストしない
        if (loading) {
            return
        }

        // The flag is set before the end check, and the end branch clears it because no request
        // goes out there.
        loading = true

        if (lastPageReached) {
            // 読み込みできるページが無ければ再度リクエストしない
            loading = false

            delegate.onJobListEnded()
            return
        }

        // 次ページを要求
        val nextPage = page + 1
        // Throws if setSearch has not been called, because searchCondition starts as null.
        val condition = searchCondition!!.copyMyself()

        // start carries the page number: after page 2 has been accepted, start is 3.
        condition.start = nextPage
        condition.sort = sort!!.toSearchParam()

        // Mediation is true only when both qassResponse.isMediation and the stored preference are
        // true, because elvis binds tighter than &&; any missing value counts as false.
        recommendJobListUseCase.load(
            condition,
            MediationShuffleRatioDataStore.qassResponse?.isMediation ?: false &&
            MediationShuffleRatioDataStore.preferenceAccessor?.getValue() ?: false,
            MediationShuffleRatioDataStore.qassResponse?.isShuffle ?: false,
            "ap_103"
        )
    }

    // 検索条件をセットして、読み込み状態を初期化する
    fun setSearch(searchCondition: SearchCondition, sort: SearchResultListHelper.Sort) {
        this.page = 0
        this.totalCount = null
        this.searchCondition = searchCondition
        this.sort = sort
        this.lastPageReached = false
        this.loading = false
    }

    /**
     * onJobListStarted fires only when trySendWithin returns true.
     */
    fun onJobListReady(jobList: List<CommonNListJobEntry>, pickupInfo: Pair<Int, Int>, jobInfo: Triple<Int,Int,Int>) {
        val result = kodawariLogPresenter.trySendWithin(jobList, pickupInfo, jobInfo)
        if(result) {
            delegate.onJobListStarted()
        }
    }
}
