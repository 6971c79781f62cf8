/*
 * Decides whether resume input can be shown by waiting for three resume requests, tracked by
 * infoLoaded, dataLoaded and conditionLoaded, which ResumeInputStatusInfoListener sets. Once all
 * are set, updateStatus reads the cached values from the repository, picks one Status, publishes
 * it on statusData and removes the listener registered under key. unregister clears the flags so a
 * new round must wait for all three again; onCleared calls it.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.repository.session.SessionRepository
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.repository.IRepository

class ResumeInputStatusUseCase(application: Application) : AndroidViewModel(application) {

    sealed class Status {
        class CanVisible(
            val resumeInfo: ResumeInfo,
            val resumeDataInfo: ResumeDataInfo,
            val hopeCondition: ResumeHopeCondition) : Status()

        /**
         * As built by updateStatus, resumeInfo is present and at least one of the other two is
         * null.
         */
        class Error(val resumeInfo: ResumeInfo?,
                    val resumeDataInfo: ResumeDataInfo?,
                    val hopeCondition: ResumeHopeCondition?) : Status()

        class NotLogin : Status()

        class NotRegistered : Status()

        class NeedGone : Status()
    }

    val repository: IRepository = SessionRepository()
    lateinit var key: ResumeDataStore.ListenerKey
    /**
     * Each flag means its request has answered, successfully or not.
     */
    var infoLoaded = false
    var dataLoaded = false
    var conditionLoaded = false
    val statusData = MutableLiveData<Status>()
    var getInfoListener: ResumeDataStore.OnGetInfoListener? = null

    fun unregister() {
        if (::key.isInitialized) {
            ResumeDataStore.removeListener(key)
        }
        infoLoaded = false
        dataLoaded = false
        conditionLoaded = false
    }

    companion object {
        // Publishes a status only after all three resume requests have answered.
        fun updateStatus(useCase: ResumeInputStatusUseCase) {
            if (useCase.infoLoaded && useCase.dataLoaded && useCase.conditionLoaded) {
                val info = useCase.repository.getResumeInfo()
                val data = useCase.repository.getResumeDataInfo()
                val hope = useCase.repository.getHopeCondition()
                useCase.statusData.value = when {
                    // Branch order matters: missing resume info yields NeedGone before the saved
                    // check, and isResumeSaved returning null rather than false falls through to
                    // the data checks. For example, info present, saved true, data present and
                    // hope null gives Error(info, data, null).
                    info == null -> Status.NeedGone()
                    useCase.repository.isResumeSaved() == false -> Status.NotRegistered()
                    data == null -> Status.Error(info, data, hope)
                    hope == null -> Status.Error(info, data, hope)
                    else -> Status.CanVisible(info, data, hope)
                }
                // key must be initialized by now or this throws; the three flags stay true until
                // unregister.
                ResumeDataStore.removeListener(useCase.key)
            }
        }
    }

    public override fun onCleared() {
        unregister()
    }
}
