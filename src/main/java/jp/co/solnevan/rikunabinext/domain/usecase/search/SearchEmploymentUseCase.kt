/*
 * Loads the employment master list once, keeps it in memory and returns a read-only view of it. A
 * missing context or any query failure gives null and leaves the cache unchanged.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.db.master.EmploymentDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EmploymentDao
import jp.co.solnevan.rikunabinext.ServerDefinitionKt
import java.util.Collections

class SearchEmploymentUseCase(application: Application) : AndroidViewModel(application) {

    val employments = mutableListOf<EmploymentDto>()

    fun loadEmployments(): List<EmploymentDto>? {
        // An empty cache is treated as not loaded.
        if (employments.isNotEmpty()) {
            return Collections.unmodifiableList(employments)
        }

        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching {
            // Both filter fields are nulled, so the parameter carries no selection criteria to
            // queryList.
            val daoParam = EmploymentDao(context).createQueryParam().apply {
                selection = null
                selectionArgs = null
            }
            ServerDefinitionKt.queryList(daoParam)
        }.onSuccess { result ->
            employments.clear()
            employments.addAll(result)
        }.getOrNull()?.run {
            Collections.unmodifiableList(employments)
        }
    }

}
