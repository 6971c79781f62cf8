/*
 * Click listener for one job card that passes the clicked view and the entry bound at construction
 * to the callback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

class OpenOfferRecruitmentCardClickListener(
    private val entry: CommonNListJobEntry,
    baseLayout: ViewGroup,
    presenter: OpenOfferRecruitmentCardPresenter,
    context: Context,
    private val onClickCallback: (v: View, entry: CommonNListJobEntry) -> Unit,
    private val list: List<CommonNListJobEntry>,
    private val listener: (List<CommonNListJobEntry>) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The entry is fixed per listener, so each card needs its own instance.
        onClickCallback(v, entry)
    }
}
