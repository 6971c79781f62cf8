/*
 * ViewModel that holds state for kodawari attention items: a status LiveData carrying either a
 * FoundData list or Empty, a repository, a nullable list and a DAO.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.data.repository.mp.MpContentsRepository
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao
import jp.co.solnevan.rikunabinext.domain.repository.IRepository

class KodawariAttentionUseCase(application: Application) : AndroidViewModel(application) {

    sealed class Status {
        class FoundData(val items: List<KodawariDto>) : Status()
        class Empty : Status()
    }

    val status: MutableLiveData<Status> = MutableLiveData()
    val repository: IRepository = MpContentsRepository()
    var kodawariList: List<KodawariDto>? = null
    /**
     * Built from the application context, which lives as long as the app rather than any Activity.
     */
    val dao = KodawariDao(application.applicationContext)
}
