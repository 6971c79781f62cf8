/*
 * Binds a search header's filter buttons. Each click posts a SeepHeaderCallbackType to a LiveData
 * that an activity observes. Each button's selected state shows whether the current
 * SearchCondition has any values for that filter. Buttons missing from the header view are skipped
 * everywhere. condition is public and mutable, so after replacing it callers must call
 * updateSelectedStates for the buttons to follow.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition

class SeepHeaderPresenter(
    headerView: View,
    var condition: SearchCondition?
) : LifecycleObserver {
    /**
     * setValue dispatches on every click, even when the same object is set twice. LiveData also
     * keeps the latest event, so an observer registered later receives it once it is active.
     */
    private val callbacks = MutableLiveData<SeepHeaderCallbackType>()
    private val holder = SeepHeaderPresenter.ViewHolder(headerView)

    init {
        holder.employmentButton?.setOnClickListener {
            callbacks.value = SeepHeaderCallbackType.EmploymentClicked
        }
        holder.areaButton?.setOnClickListener {
            callbacks.value = SeepHeaderCallbackType.AreaClicked
        }
        holder.incomeButton?.setOnClickListener {
            callbacks.value = SeepHeaderCallbackType.IncomeClicked
        }
        holder.kodawariButton?.setOnClickListener {
            callbacks.value = SeepHeaderCallbackType.KodawariClicked
        }
        holder.jobButton?.setOnClickListener {
            callbacks.value = SeepHeaderCallbackType.JobTypeClicked
        }
        updateSelectedStates()
    }

    /**
     * Observation follows the activity's lifecycle: events are delivered only while the activity
     * is at least started, and the observer is removed on destroy.
     */
    fun observeCallbacks(activity: AppCompatActivity, observer: Observer<SeepHeaderCallbackType>) {
        callbacks.observe(activity, observer)
    }

    fun updateSelectedStates() {
        holder.areaButton?.let { areaButton ->
            val condition = condition
            // Any one of the three area levels is enough. For example, only smallAreaList being
            // non-empty marks the button selected, and a null condition leaves it unselected.
            val notEmpty = when {
                condition?.largeAreaList?.isNotEmpty() == true -> true
                condition?.middleAreaList?.isNotEmpty() == true -> true
                condition?.smallAreaList?.isNotEmpty() == true -> true
                else -> false
            }
            areaButton.setSelected(notEmpty)
        }

        holder.incomeButton?.let { incomeButton ->
            incomeButton.setSelected(condition?.incomeList?.isNotEmpty() == true)
        }
        holder.kodawariButton?.let { kodawariButton ->
            kodawariButton.setSelected(condition?.kodawariList?.isNotEmpty() == true)
        }
        holder.employmentButton?.let { employmentButton ->
            employmentButton.setSelected(condition?.employmentList?.isNotEmpty() == true)
        }
        holder.jobButton?.let { jobButton ->
            jobButton.setSelected(when {
                condition?.largeJobTypeList?.isNotEmpty() == true -> true
                condition?.middleJobTypeList?.isNotEmpty() == true -> true
                condition?.smallJobTypeList?.isNotEmpty() == true -> true
                else -> false
            })
        }
    }

    private class ViewHolder(view: View) {
        val employmentButton: TextView? = view.findViewById(R.id.employment_button)
        val areaButton: TextView? = view.findViewById(R.id.area_button)
        val incomeButton: TextView? = view.findViewById(R.id.income_button)
        val kodawariButton: TextView? = view.findViewById(R.id.kodawari_button)
        val jobButton: TextView? = view.findViewById(R.id.job_button)
    }
}
