/*
 * Reads the income master table once through IncomeDao and caches it in memory. Later calls return
 * a read-only view of the cache while it is non-empty, and a missing context or DAO failure
 * returns null without touching it.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.IncomeDao
import java.util.Collections

class SearchIncomeUseCase(application: Application) : AndroidViewModel(application) {

    val incomes = mutableListOf<IncomeDto>()

    fun loadIncomes(): List<IncomeDto>? {
        if (incomes.isNotEmpty()) {
            return Collections.unmodifiableList(incomes)
        }

        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return null
        return runCatching {
            IncomeDao(context).findAll()
        }.onSuccess { result ->
            incomes.clear()
            incomes.addAll(result)
        }.getOrNull()?.run {
            Collections.unmodifiableList(incomes)
        }
    }

}
