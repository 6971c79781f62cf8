/*
 * Passes one-tap entry dialog results to a fragment through a ViewModel shared by that fragment.
 * Each posted result is delivered once, not replayed.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OneTapEntryDialogCallbackPresenter : ViewModel() {
    companion object {
        @JvmStatic
        fun obtain(fragment: Fragment): OneTapEntryDialogCallbackPresenter {
            // Scoped to the fragment, so the same instance is returned to the fragment and to
            // whatever posts into it.
            return ViewModelProvider(fragment).get(
                OneTapEntryDialogCallbackPresenter::class.java
            )
        }
    }

    val callbackLiveData = MutableLiveData<OneTapEntryCallbackType>()

    /**
     * Set by postCallback and cleared on delivery, so a value that LiveData redelivers to a new
     * observer is ignored.
     */
    private var callbackPending = false

    fun postCallback(type: OneTapEntryCallbackType?) {
        // The flag is set before setValue, because setValue dispatches to active observers at once
        // and they read this flag.
        callbackPending = true
        callbackLiveData.value = type
    }

    lateinit var callBackObserver: Observer<in OneTapEntryCallbackType>

    fun observeCallback(fragment: Fragment, observer: Observer<in OneTapEntryCallbackType>) {
        // Each call replaces the stored observer and adds another LiveData observer.
        callBackObserver = observer
        // Needs the fragment's view; observing stops with that view, and a new view does not
        // get a callback that was already delivered.
        callbackLiveData.observe(fragment.viewLifecycleOwner, Observer<OneTapEntryCallbackType> { type ->
            if (callbackPending) {
                callbackPending = false
                callBackObserver.onChanged(type)
            }
        })
    }
}
