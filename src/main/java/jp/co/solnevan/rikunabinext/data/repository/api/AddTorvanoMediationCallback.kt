package jp.co.solnevan.rikunabinext.data.repository.api

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * This has the same success side effects as addTorvano, except for the Repro event and the
 * SwitchTorvano user action. The wrapped callback is notified first.
 */
class AddTorvanoMediationCallback(private val callback: WebApiTaskCallback<Unit>, private val context: Context) : WebApiTaskCallback<Unit> {

    override fun onCancelled() {
        callback.onCancelled()
    }

    override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
        callback.onError(code, error)
    }

    override fun onSuccess(result: Unit) {
        callback.onSuccess(result)
        FirebaseAnalytics.getInstance(context).logEvent("torvano_add", null)
        MastersUtil.setLastTorvanoDate(context)
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, JobComponent.ExaminationListAnalyser)
    }

}
