/*
 * Shares a SearchCondition through a ViewModel: updateCondition sets the LiveData value, and
 * observeCondition hands each non-null value to a callback while the given fragment's lifecycle is
 * active.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition

class ConditionCallbackPresenter : ViewModel() {

    val conditionLiveData: MutableLiveData<SearchCondition?> = MutableLiveData()

    fun observeCondition(fragment: Fragment, funcUseCondition : (SearchCondition) -> Unit) {
        conditionLiveData.observe(fragment, Observer {
            it?.let {
                funcUseCondition(it)
            }
        })
    }

    fun updateCondition(condition: SearchCondition) {
        // LiveData's value setter must be called on the main thread.
        conditionLiveData.value = condition
    }
}
