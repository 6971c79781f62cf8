/*
 * Supplies the draft-list version of the job cassette that NListAnimationHelper draws during its
 * like-transition animation. The helper gets a view holder through createViewHolder. That holder's
 * initView wraps a root view in a DraftCassetteItemHolder, strips its padding and hides the apply
 * button. bind then copies one CommonNListJobEntry into it: company name, job name, heart state,
 * posting period, deadline, welcome badge and new-arrival icon. initView has to run before bind,
 * because bind reads the lateinit holder.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.view.holder.DraftCassetteItemHolder
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil

class DraftNListAnimationPresenter(
    context: Context,
    residenceLayout: ViewGroup?,
    animationCallback: LikeTransitionAnimationHelper.Callback<CommonNListJobEntry>?
) : NListAnimationHelper<CommonNListJobEntry, DraftNListAnimationPresenter.AnimationViewHolder>(context, residenceLayout, animationCallback) {

    class AnimationViewHolder : ViewHolder<CommonNListJobEntry> {

        /**
         * Set only in initView, so reading it from bind before initView runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var holder: DraftCassetteItemHolder

        override fun bind(entity: CommonNListJobEntry) {

            /** 企業名(共通)  */
            holder.companyName.run {
                text = entity.title.officialCompanyName
                // Unlimited lines with single-line mode turned off lets the full company name wrap
                // instead of being cut to one line, and the text stays selectable.
                maxLines = Int.MAX_VALUE
                setTextIsSelectable(true)
                isSingleLine = false }

            /** 求人名(共通)  */
            holder.settingName.run {
                text = entity.title.settingName
                maxLines = Int.MAX_VALUE
                // minLines 0 lets an empty job name take no height, while the other settings match
                // the company name above.
                minLines = 0
                setTextIsSelectable(true)
                isSingleLine = false }

            // The heart icon shows whether the job is already added: heart_active8 when
            // examinationAlreadyAdd is true, heart_active1 when it is false.
            val examinationAlreadyAdd = entity.examinationAlreadyAdd
            if (examinationAlreadyAdd) {
                holder.examSwitch.setImageResource(R.drawable.heart_active8)
            } else {
                holder.examSwitch.setImageResource(R.drawable.heart_active1)
            }
            // deadlineDate is made visible before the branch, whatever the entity holds; the
            // posting-period branch below may then pass it to MastersUtil.setDeadlineView.
            holder.deadlineDate.visibility = View.VISIBLE
            // With no publish start date the period text is hidden and setDeadlineView is skipped,
            // so the deadline views keep whatever state they already had.
            if (entity.title.publishStrtDate != null) {
                holder.postStr.visibility = View.VISIBLE
                holder.postDate.text = AbTestUtil.SearchResultHopeRegister.formatDateRange(
                    entity.title.publishStrtDate, entity.title
                        .publishEndDate
                )
                holder.postDate.visibility = View.VISIBLE
                // The last argument is the negation of the InterestedJobList isDetailLimitDeadline
                // test result for this holder's context.
                MastersUtil.setDeadlineView(
                    holder.getContext(),
                    entity.title.publishEndDate,
                    holder.deadlineAfterDay,
                    holder.deadlineType,
                    holder.deadlineDays,
                    holder.deadlineDaysText,
                    holder.deadlineDate,
                    !AbTestUtil.InterestedJobList.isDetailLimitDeadline(holder.getContext())
                )
            } else {
                holder.postDate.visibility = View.GONE
            }

            //  わくわく
            holder.applyWelcome.bindJobEntry(entity)

            // 新着
            if (entity.title.newArrival == true) {
                // Only an explicit true shows the badge; a null newArrival falls to GONE just like
                // false.
                holder.newIcon.visibility = View.VISIBLE
            } else {
                holder.newIcon.visibility = View.GONE
            }
        }

        override fun initView(rootView: View) {
            holder = DraftCassetteItemHolder().apply {
                bindViews(rootView)
                // Padding on the inner container is zeroed, and the card_general_default
                // background is applied to the root view after the holder is built.
                container.setPadding(0, 0, 0, 0)
                // INVISIBLE rather than GONE hides the apply button but keeps its space in the
                // layout.
                applyButton.visibility = View.INVISIBLE
            }
            rootView.background = ContextCompat.getDrawable(
                rootView.context,
                R.drawable.card_general_default
            )
        }
    }

    /**
     * Each call returns a new holder with no views bound, so initView must still run on it before
     * bind.
     */
    override fun createViewHolder(): AnimationViewHolder {
        return AnimationViewHolder()
    }
}
