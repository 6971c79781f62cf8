/*
 * Carries the choice made in the entry-complete dialog to observers through a ViewModel scoped to
 * the activity, so obtain gives every caller on that activity the same instance and value.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * エントリー完了ダイアログのコールバックを通知するプレゼンター
 */
class EntryCompleteDialogCallbackPresenter: ViewModel() {

    private val callbackType = MutableLiveData<EntryCompleteDialogCallbackType>()

    fun setCallbackType(callbackType: EntryCompleteDialogCallbackType) {
        this.callbackType.value = callbackType
    }

    fun observe(owner: LifecycleOwner, function: (EntryCompleteDialogCallbackType) -> Unit) {
        // Null values are skipped, and a newly added observer also receives the last value that
        // was set.
        callbackType.observe(owner, Observer { it?.let(function) })
    }

    companion object {
        @JvmStatic
        fun obtain(activity: FragmentActivity): EntryCompleteDialogCallbackPresenter {
            return ViewModelProvider(activity).get(EntryCompleteDialogCallbackPresenter::class.java)
        }
    }
}
