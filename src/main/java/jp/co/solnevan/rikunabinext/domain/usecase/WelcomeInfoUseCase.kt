/*
 * Fetches application welcome info for the signed-in member and publishes the outcome as a
 * LiveData status. requestWelcomeInfo builds a request from the stored member token, starts one
 * API call and keeps it in welcomeInfoTask. Every callback path clears that field, so a new
 * request can start only after the previous one ends. Fragments subscribe through observeStatus,
 * which is tied to the view lifecycle, and onCleared cancels any pending call.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0555.ApplicationWelcomeInfoGetResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

class WelcomeInfoUseCase(
    application: Application
) : AndroidViewModel(application) {

    val status: MutableLiveData<Status> = MutableLiveData()

    var welcomeInfoTask: ApiTask<ApplicationWelcomeInfoGetResponse>? = null

    override fun onCleared() {
        welcomeInfoTask?.cancel()
        welcomeInfoTask = null
    }

    fun requestWelcomeInfo() {
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return

        // Guards against duplicate requests: while a call is in flight, further calls return
        // without doing anything.
        if (welcomeInfoTask != null) return

        val request = ApplicationWelcomeInfoGetRequest().apply {
            accessToken = MemberDao(context).getMember()?.token
            scrapGetCd = "0"
            castApprGetF = true
        }

        welcomeInfoTask = WebApiService.getApplicationWelcomeInfo(
            context,
            request,
            object : ApiTask.ApiTaskCallback<ApplicationWelcomeInfoGetResponse> {
                override fun onSuccess(response: ApplicationWelcomeInfoGetResponse?) {
                    val typedResponse = response
                    // A successful call with no body is reported as a Failure with OTHER, not as a
                    // Success.
                    if (typedResponse == null) {
                        status.value = Status.Failure(WebApiTask.ErrorCode.OTHER, null)
                    } else {
                        status.value = Status.Success(typedResponse)
                    }
                    welcomeInfoTask = null
                }

                override fun onError(code: Int, subCode: Int) {
                    status.value = Status.Failure(
                        when {
                            code < 0 -> WebApiTask.ErrorCode.NETWORK
                            code == 2000 -> WebApiTask.ErrorCode.MAINTENANCE
                            else -> WebApiTask.ErrorCode.OTHER
                        },
                        null
                    )
                    welcomeInfoTask = null
                }

                // Cancellation publishes no status; it only frees the slot for the next request.
                override fun onCancelled() {
                    welcomeInfoTask = null
                }
            }
        )
    }

    fun observeStatus(fragment: Fragment, callback: (Status) -> Unit) {
        // Observing on viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        // Each call adds a new observer.
        status.observe(fragment.viewLifecycleOwner, WelcomeInfoStatusObserver(callback))
    }

    sealed class Status {
        class Success(val response: ApplicationWelcomeInfoGetResponse?) : Status()

        class Failure(
            val errorCode: WebApiTask.ErrorCode?,
            error: Error?
        ) : Status() {
            val error: Error? = null
        }
    }
}
