/*
 * Loads search history through the shared SearchHistoryDataStore and publishes the outcome as a
 * Status on LiveData. load registers a listener under a fixed key before it starts the load. The
 * listener removes itself once it has posted success or error. onCleared removes it if the
 * ViewModel ends before that.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto
import jp.co.solnevan.rikunabinext.data.store.session.SearchHistoryDataStore

class SearchHistoryUseCase(application: Application) : AndroidViewModel(application) {

    val status = MutableLiveData<Status>()

    /**
     * Kept so onCleared can unregister a listener that has not fired yet.
     */
    private var listenerKey: SearchHistoryDataStore.ListenerKey? = null

    override fun onCleared() {
        listenerKey?.run {
            SearchHistoryDataStore.instance.removeListener(this)
        }
    }

    fun load() {
        SearchHistoryDataStore.instance.also { dataStore ->
            val key = SearchHistoryDataStore.ListenerKey.LAST_SEARCH_PRESET
            listenerKey = key
            dataStore.addListener(key, LoadListener(this, key))
        }.load(getApplication())
    }

    sealed class Status {
        class SuccessLoadList(val histories: List<SearchHistoryDto>) : Status()
        class Error : Status()
    }

    private class LoadListener(
        private val useCase: SearchHistoryUseCase,
        private val key: SearchHistoryDataStore.ListenerKey

    ) : SearchHistoryDataStore.OnGetHistoryListener {

        /**
         * status.value is set directly, which LiveData allows only on the main thread.
         */
        override fun onError() {
            SearchHistoryDataStore.instance.removeListener(key)
            useCase.status.value = Status.Error()
        }

        override fun onSuccess(searchHistoryList: List<SearchHistoryDto>) {
            SearchHistoryDataStore.instance.removeListener(key)
            useCase.status.value = Status.SuccessLoadList(searchHistoryList)
        }

    }
}
