/*
 * Loads kodawari parent groups and their children from the DAO, caches the first non-empty result
 * and reports it through status as FoundData or Empty.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao

class KodawariUseCase(application: Application) : AndroidViewModel(application) {

    sealed class Status {
        class FoundData(val dataList: List<Pair<KodawariDto, List<KodawariDto>>>) : Status()
        class Empty : Status()
    }

    val status: MutableLiveData<Status> = MutableLiveData()
    var cachedPairs: List<Pair<KodawariDto, List<KodawariDto>>>? = null
    val dao = KodawariDao(application.applicationContext)

    fun loadKodawariData() {
        // A cached result is republished without touching the DAO; Empty is never cached, so the
        // next call queries again.
        val cached = cachedPairs
        if (cached != null) {
            status.value = Status.FoundData(cached)
            return
        }
        // If the group query fails, the result is Empty. If a child query fails, that parent
        // counts as having no children, and parents with no children are dropped. For example,
        // child counts 2, 0 and 1 give two pairs.
        runCatching { dao.findAllGroupedByCode() }
            .getOrNull()
            ?.map { parent -> parent to (runCatching { dao.findBySysCode(parent.sysCode) }.getOrNull() ?: emptyList()) }
            ?.filter { (_, children) -> children.isNotEmpty() }
            ?.takeIf { it.isNotEmpty() }
            ?.let { pairs ->
                cachedPairs = pairs
                status.value = Status.FoundData(pairs)
                // This is a non-local return from loadKodawariData, so it skips the Empty fallback
                // below.
                return
            }
        status.value = Status.Empty()
    }
}
