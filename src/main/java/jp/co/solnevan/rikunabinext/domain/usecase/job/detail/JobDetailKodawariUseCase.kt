/*
 * Loads the order of job-detail items, preferring the GetKodawariOrder API result and falling back
 * to stored copies. LoadFromMpContentsAction handles the API response and ReloadAction handles its
 * error. Both paths end either in applyOrderList, which sets orderList and posts SUCCESS, or in
 * FAILURE when no stored order is usable. A non-empty order taken from the API or from the second
 * stored source is written back through saveOrder.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.mp.job.detail.JobDetailKodawariOrderParser
import jp.co.solnevan.rikunabinext.data.entity.mp.job.detail.JobDetailKodawariOrderResponse
import jp.co.solnevan.rikunabinext.data.repository.file.FileRepository
import jp.co.solnevan.rikunabinext.domain.repository.IRepository
import jp.co.solnevan.rikunabinext.util.chain.api.GetKodawariOrder

/**
 *  求人詳細こだわり順番検索UseCase
 */
class JobDetailKodawariUseCase(application: Application) : AndroidViewModel(application) {

    // ステータス
    enum class Status {

        /** 成功 */
        SUCCESS,

        /** 失敗 */
        FAILURE
    }

    /** 求人詳細項目 */
    var orderList: List<String>? = null
        /**
         * Only applyOrderList changes this, and it does so before posting SUCCESS.
         */
        private set

    /** ステータス */
    val status = MutableLiveData<Status>()

    /** リポジトリ */
    private val repository: IRepository = FileRepository()

    /** GetKodawariOrderAPIタスク */
    private var kodawariTask: GetKodawariOrder? = null

    /** JobDetailKodawariOrderParser */
    private val parser: JobDetailKodawariOrderParser = JobDetailKodawariOrderParser()

    /**
     * 終了処理
     */
    override fun onCleared() {
        kodawariTask?.cancel()
        kodawariTask = null
    }

    /**
     * GetKodawariOrder APIの結果のリスナーAction
     * @param kodawariTask    取得タスク
     */
    class LoadFromMpContentsAction(private val kodawariTask: GetKodawariOrder, private val useCase: JobDetailKodawariUseCase) : () -> Unit {

        override fun invoke() {

            // Expects the task to hold a result when invoked. An empty order list is handled like
            // an error and falls back to the stored copies.
            if (kodawariTask.result!!.orderList.isEmpty()) {

                // こだわり順取得結果がない場合キャッシュから項目取得処理
                useCase.loadCachedOrder()

            } else {

                // こだわり順を保存
                useCase.saveOrder(kodawariTask.result!!)

                // こだわり順セット
                useCase.applyOrderList(kodawariTask.result!!)
            }
        }
    }

    /**
     * GetKodawariOrder APIエラー時のAction
     * @param useCase    求人詳細こだわりUseCase
     */
    class ReloadAction(private val useCase: JobDetailKodawariUseCase) : () -> Unit {

        override fun invoke() {

            useCase.loadCachedOrder()
        }
    }


    /**
     * キャッシュから項目取得処理
     */
    fun loadCachedOrder() {

        // If the application context is null the method returns without posting any status,
        // leaving observers waiting.
        val summary: JobDetailKodawariOrderResponse? = repository.getResumeSummary(getApplication<Application>().applicationContext ?: return)?.let { parser.fromJson(it) }
        if (summary == null || summary.orderList.isEmpty()) {

            // Tried only when the first stored value is missing or yields an empty order list.
            val updateDate: JobDetailKodawariOrderResponse? = repository.getResumeUpdateDate(getApplication<Application>().applicationContext ?: return)?.let { parser.fromJson(it) }

            if (updateDate == null || updateDate.orderList.isEmpty()) {
                status.value = Status.FAILURE

            } else {
                // Unlike the first source, an order found here is saved before it is applied.
                saveOrder(updateDate)
                applyOrderList(updateDate)
            }

        } else {
            applyOrderList(summary)
        }
    }

    /**
     * こだわり順ロード処理
     * @param order      実行結果
     */
    fun applyOrderList(order: JobDetailKodawariOrderResponse) {

        orderList = order.orderList
        // orderList is set first so an observer reacting to SUCCESS reads the new list.
        status.value = Status.SUCCESS
    }

    /**
     * こだわり順保存処理
     * @param order      保存データ
     */
    fun saveOrder(order: JobDetailKodawariOrderResponse) {
        repository.validate(getApplication<Application>().applicationContext ?: return, parser.toJson(order))
    }

}
