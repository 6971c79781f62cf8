/*
 * Holds home notification state for a screen. status can be Success with a response, Failure or
 * None; response keeps a response; and contentsTask holds the contents request. Nothing in this
 * class starts the task or writes status or response. These are public for callers, and onCleared
 * cancels and drops the task.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse
import jp.co.solnevan.rikunabinext.data.repository.file.FileRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.repository.IRepository
import jp.co.solnevan.rikunabinext.util.chain.api.GetHomeNotificationContents

class HomeNotificationUseCase internal constructor(
    application: Application
) : AndroidViewModel(application) {

    private val repository: IRepository = FileRepository()

    val status = MutableLiveData<Status>()

    var response: HomeNotificationResponse? = null

    /** Reads the home notification list stored as JSON (home_notification.cache). */
    val cacheAccessor = CacheAccessor(repository)

    class CacheAccessor(private val repository: IRepository) {
        // Returns whatever the repository's getResumeName gives for this context, which may be
        // null.
        fun get(context: Context): String? = repository.getResumeName(context)
    }

    sealed class Status {
        class Success(val response: HomeNotificationResponse) : Status()
        class Failure(
            errorCode: WebApiTask.ErrorCode,
            error: Error?
        ) : Status()
        object None: Status()
    }

    var contentsTask: GetHomeNotificationContents? = null

    override fun onCleared() {
        contentsTask?.cancel()
        contentsTask = null
    }
}
