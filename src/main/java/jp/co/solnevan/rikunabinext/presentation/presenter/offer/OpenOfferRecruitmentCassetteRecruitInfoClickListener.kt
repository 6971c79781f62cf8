/*
 * Click listener for the open-offer recruitment info area that passes only the clicked view to the
 * supplied click action, with no job entry attached.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

/**
 * オープンオファー 求人情報クリックリスナー
 */
class OpenOfferRecruitmentCassetteRecruitInfoClickListener(
    baseLayout: ViewGroup,
    presenter: OpenOfferRecruitmentCassettePresenter,
    context: Context,
    private val clickAction: (View) -> Unit,
    private val itemAction: (View, CommonNListJobEntry) -> Unit,
    private val items: List<CommonNListJobEntry>
): View.OnClickListener {

    /**
     * No job entry is available here, so the action has to work from the view alone.
     */
    override fun onClick(view: View?) {
        this.clickAction(view!!)
    }
}
