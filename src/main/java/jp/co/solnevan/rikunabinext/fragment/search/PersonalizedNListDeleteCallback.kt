/*
 * Handles the result of the remove-from-favorites web API call started by
 * PersonalizedNListFragment.onEntryToggle. Unlike an addition, success updates the fragment's
 * favoriteIds and the adapter at once, with no animation, and then redraws the list. Cancel and
 * error clear deleteFavoriteTask and make the tapped view clickable again.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.View
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import calvizo.core.util.ToastUtil

class PersonalizedNListDeleteCallback(private val fragment: PersonalizedNListFragment, private val itemView: View,
                                      private val context: Context, private val entry: CommonNListJobEntry) : WebApiTaskCallback<Void?> {

    @Override
    override fun onSuccess(result: Void?) {
        // Cleared first so the fragment no longer treats this request as in flight.
        fragment.deleteFavoriteTask = null

        // お気に入りから削除した場合のログ出力
        val bundle = Bundle()
        bundle.putString("id", entry.jobId)
        // The log uses the fragment's activity context, while the error toasts below use the
        // context passed in at construction.
        val applicationContext = fragment.baseActivity.applicationContext
        try {
            SCEvents.N_LIST.PERSONALIZED.personalizedKentoRemoveAction.track(applicationContext, bundle)
        } catch (e: Exception) {
            // ログ送信の失敗は無視する
        }

        // ローカルにも反映
        fragment.favoriteIds!!.remove(entry.jobId)

        // 「気になる」状態を再集計
        fragment.adapter.updateExaminationState(fragment.favoriteIds)
        // Redraws every row so the removed job's toggle shows the recomputed state.
        fragment.adapter.notifyDataSetChanged()
    }

    @Override
    override fun onCancelled() {
        fragment.deleteFavoriteTask = null
        itemView.isClickable = true
    }

    @Override
    override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
        fragment.deleteFavoriteTask = null
        itemView.isClickable = true

        // A CLIENT error is mapped to a TorvanoDeleteBadRequest from the error payload, defaulting
        // to SERVER, and its messageId is toasted. Any other code gets the generic delete-failure
        // text.
        if (code == WebApiTask.ErrorCode.CLIENT) {
            val badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoDeleteBadRequest.values(),
                    error, TorvanoDeleteBadRequest.SERVER)
            ToastUtil.showToast(context, badRequest.messageId)
        } else {
            ToastUtil.showToast(context, R.string.exam_delete_failure)
        }
    }

}
