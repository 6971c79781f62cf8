/*
 * Holds an open-offer message and updates its recruitment views. One method switches a set of
 * layouts into a no-recruitment state. The other gives a tag view a generated name when the
 * message has jobs and records that name in recruitmentTags, which the cassette presenter passes
 * on along with job IDs on success.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.view.View
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail

/**
 * オープンオファーの求人情報プレゼンター
 */
class OpenOfferRecruitmentInfoPresenter(
    /**
     * オープンオファー メッセージ詳細
     */
    val openOfferMessage: OfferMessageDetail.OpenOfferMessage
) {

    /**
     * 求人Viewに設定したタグ名リスト
     */
    val recruitmentTags : MutableList<String> = mutableListOf()

    /**
     * 求人情報Viewを更新します。
     */
    fun updateRecruitmentLayouts(recruitmentLayouts: List<View>) {

        // The first layout stays shown but swaps its data container for the none layout; each
        // later layout is hidden completely. An empty list changes nothing.
        recruitmentLayouts.forEachIndexed { index, layoutView ->
            if (index == 0) {
                layoutView.findViewById<View>(R.id.detail_message_recruitment_data_container_layout).visibility = View.GONE
                layoutView.findViewById<View>(R.id.detail_recruiment_none_layout).visibility = View.VISIBLE
            } else {
                layoutView.visibility = View.GONE
            }
        }
    }

    /**
     * 求人がある場合はタグ名を生成してViewに設定し、ない場合はViewを非表示にします。
     *
     * @return Viewの表示状態
     */
    fun bindRecruitmentTag(recruitTag: View): Int {
        openOfferMessage.jobs.let {
            // A null jobs list and an empty one are treated the same way: the tag view is hidden.
            if (it.isNullOrEmpty()) {
                recruitTag.visibility = View.GONE
            } else {
                // The suffix is the number of tags recorded so far, so successive calls produce
                // suffixes 0, 1, 2. Binding the same view again adds another entry.
                val tagIdName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "offer_message_detail_recruit_%d", recruitmentTags.size)
                recruitmentTags.add(tagIdName)
                recruitTag.tag = tagIdName
            }
        }
        // When jobs exist, the visibility is returned unchanged rather than set to VISIBLE.
        return recruitTag.visibility
    }
}
