/*
 * Holds the current screen of the subscription selection flow as LiveData, so observers switch
 * views whenever setScreen is called. Five states are plain objects, and the two Home variants
 * carry the job to open after returning home.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

class SubscriptionSelectionScreenPresenter : ViewModel() {

    sealed class Screen {
        object Selection : Screen()
        object Restart : Screen()
        object Finish : Screen()
        object Loading : Screen()
        object Home : Screen()
        class HomeWithStartDetail(val job: CommonNListJobEntry) : Screen()
        class HomeWithStartEntryForm(val job: CommonNListJobEntry) : Screen()
    }

    val screen: MutableLiveData<Screen> = MutableLiveData()
    fun setScreen(screen: Screen) {
        this.screen.value = screen
    }
}
