/*
 * Casts a finished query's result to a list of ViewJobDto, replaces ViewJobUseCase.viewedJobs with
 * it, then passes the same token and list to the wrapped listener.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import calvizo.core.ds.DaoAsyncQueryHandler

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto

internal class FindAllListener<T>(private val useCase: ViewJobUseCase, private val listener: DaoAsyncQueryHandler.OnQueryCompleteListener) : DaoAsyncQueryHandler.OnQueryCompleteListener {
    override fun onQueryComplete(token: Int, res: Any?) {
        val jobList = res as List<ViewJobDto>
        useCase.viewedJobs.clear()
        useCase.viewedJobs.addAll(jobList)
        listener.onQueryComplete(token, jobList)
    }
}
