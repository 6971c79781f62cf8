/*
 * Handles the result of the add-to-favorites web API call started by
 * PersonalizedNListFragment.onEntryToggle. On success it clears the fragment's addFavoriteTask,
 * sends tracking events and plays the favorite animation on the tapped view. The local favoriteIds
 * list is updated later, by PersonalizedNListAddAnimationListener, when that animation ends. On
 * cancel or error it clears the task and makes the tapped view clickable again, since
 * onEntryToggle disabled it.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import calvizo.core.util.ToastUtil

/**
 * fragment and entry are public because PersonalizedNListAddAnimationListener reaches them through
 * this callback when the animation finishes.
 */
class PersonalizedNListAddCallback(val fragment: PersonalizedNListFragment, private val itemView: View,
                                   val entry: CommonNListJobEntry, private val memberDto: MemberDto) : WebApiTaskCallback<Void?> {

    @Override
    override fun onSuccess(result: Void?) {
        val context = fragment.baseActivity
        fragment.addFavoriteTask = null
        val bundle = Bundle()
        bundle.putString("id", entry.jobId)
        val applicationContext = context.applicationContext
        try {
            // Tracking sends only the job ID in the bundle, under the "id" key.
            SCEvents.N_LIST.PERSONALIZED.personalizedKentoAddAction.track(applicationContext, bundle)
        } catch (e: Exception) {
            // ログ送信の失敗は無視する
        }

        val memberId = memberDto.memberId
        // Sends a second tracking event keyed by the member ID and the job ID.
        SPUtil.PushPermission.trackCriteoEventWithId(memberId, "EVENT_TOKEN", entry.jobId, 1)

        // Precondition: the view given to onEntryToggle for an addition must be an ImageView, or
        // this cast throws.
        val imageView: ImageView = itemView as ImageView
        // 気になるボタンのアニメーション
        val animationDrawable = ContextCompat.getDrawable(context, R.drawable.animation_list_favorite) as AnimationDrawable
        val effectAnimationDrawable = AnimationDrawableNoticeEnd(animationDrawable, true)
        // The listener holds this callback so it can reach the fragment and the entry after the
        // animation ends.
        val animationEndListener: AnimationDrawableNoticeEnd.OnAnimationStateListener =
            PersonalizedNListAddAnimationListener(this)

        effectAnimationDrawable.animationStateListener = animationEndListener
        imageView.setImageDrawable(effectAnimationDrawable)
        effectAnimationDrawable.start()
    }

    @Override
    override fun onCancelled() {
        fragment.addFavoriteTask = null
        itemView.isClickable = true
    }

    @Override
    override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
        fragment.addFavoriteTask = null
        itemView.isClickable = true

        // A CLIENT error is matched against TorvanoAdditionBadRequest values using the error
        // payload, falling back to SERVER when nothing matches, and that value's messageId is
        // shown. Every other code shows the generic add-failure text.
        if (code == WebApiTask.ErrorCode.CLIENT) {
            val badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoAdditionBadRequest.values(),
                    error, TorvanoAdditionBadRequest.SERVER)
            ToastUtil.showToast(fragment.baseActivity, badRequest.messageId)
        } else {
            ToastUtil.showToast(fragment.baseActivity, R.string.exam_add_failure)
        }
    }

}
