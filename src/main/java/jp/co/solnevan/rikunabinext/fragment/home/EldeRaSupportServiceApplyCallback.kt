/*
 * Handles the outcome of the support-service apply request started by
 * EldeRaSupportServiceFragment. A successful response with a non-empty itvRsvUrl opens that URL in
 * GalvaNixWebViewActivity. Otherwise it shows EldeRaSupportServiceFinishFragment, and in both
 * cases it then hides loading and dismisses the fragment's dialog. Errors and cancellation only
 * hide loading, and errors also show a toast. hideLoading writes into the fragment's public
 * fields, clearing applyTask and hiding the progress bar.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.GalvaNixWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_1230.EldeRaSupportServiceApplyResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback

import calvizo.core.util.ToastUtil

class EldeRaSupportServiceApplyCallback constructor(
    val fragment: EldeRaSupportServiceFragment,
    val context: Context
) : WebApiTaskCallback<EldeRaSupportServiceApplyResponse> {

    override fun onSuccess(o: EldeRaSupportServiceApplyResponse?) {
        val response = o
        // A null response and an empty URL both take the finish-dialog branch.
        if (response != null && !response.itvRsvUrl.isEmpty()) {
            val activity = fragment.activity
            val url = response.itvRsvUrl
            // 返却されたURLをWebViewで開く
            if (activity != null) {
                val bundle = Bundle()
                bundle.putString("bundle_key_url", url)
                val intent = Intent(activity.applicationContext, GalvaNixWebViewActivity::class.java)
                intent.putExtras(bundle)
                // The activity is started for a result from the host activity, so that result
                // returns to the activity and not to this callback.
                activity.startActivityForResult(intent, 52)
                activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
            }
        } else {
            (fragment.activity as? CommonFragmentActivity)?.showDialogFragment(EldeRaSupportServiceFinishFragment(), EldeRaSupportServiceFinishFragment::class.java.name)
        }
        hideLoading()
        // This relies on the fragment having set currentDialog in onActivityCreated.
        fragment.currentDialog!!.dismiss()
    }

    override fun onError(code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error?) {
        hideLoading()

        // The toast is chosen by the ordinal of code: 0 shows the generic sorry message, 1 shows a
        // message taken from the bad-request type, and any other value shows the career-change
        // support error.
        when (code.ordinal) {
            0 -> ToastUtil.showToast(context, fragment.getString(R.string.sorry_error))
            1 -> {
                // The response's BadRequestType values are matched against error, with SERVER
                // passed as the fallback type.
                val type = WebApiBadRequest.findBadRequestOrDefault(
                        EldeRaSupportServiceApplyResponse.BadRequestType.values(),
                        error,
                        EldeRaSupportServiceApplyResponse.BadRequestType.SERVER
                )
                ToastUtil.showToast(context, fragment.getString(type.messageId))
            }
            else -> ToastUtil.showToast(context, fragment.getString(R.string.career_change_support_error))
        }
    }

    override fun onCancelled() {
        // A cancelled request ends loading as onError does.
        hideLoading()
    }

    /**
     * Requires the fragment's presenter and viewHolder, which are assigned in onViewCreated.
     * Clearing applyTask leaves onDestroy nothing to cancel for a finished request.
     */
    fun hideLoading() {
        fragment.applyTask = null
        fragment.presenter!!.viewHolder!!.progressBar.visibility = View.GONE
    }
}
