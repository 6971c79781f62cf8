/*
 * Publishes the outcome of the member-info API through statusLiveData, either as a Success with
 * the MemberInfoResponse or as a Failure with the error code and optional Error.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.menu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0030.MemberInfoResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetMemberInfo

/**
 * 会員情報取得APIユースケース
 */
class MemberInfoUseCase(application: Application) : AndroidViewModel(application) {
    val statusLiveData = MutableLiveData<Status>()
    var memberInfoCall: GetMemberInfo? = null

    sealed class Status {
        class Success(val response: MemberInfoResponse) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    /**
     * Cancels whatever request memberInfoCall still holds when the ViewModel is cleared, then
     * drops the reference.
     */
    override fun onCleared() {
        memberInfoCall?.cancel()
        memberInfoCall = null
    }
}
