package jp.co.solnevan.rikunabinext.fragment.offer

import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferPermissionDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.OfferPermissionDialogPresenter.Companion.DialogState

/**
 * The offer list screen, parent of the offer list pages (BaseOfferListViewFragment children). It
 * tells which page is on screen and shows the offer-permission dialogs the pages ask for, one at a
 * time.
 */
class OfferListFragment : CommonFragment() {

    /** Built on first use, while the pages report to a parent that has its view. */
    private val permissionDialogPresenter by lazy { OfferPermissionDialogPresenter(this) }

    private fun listFragments(): List<BaseOfferListViewFragment> =
        childFragmentManager.fragments.filterIsInstance<BaseOfferListViewFragment>()

    /** The page on screen: the pages' pager resumes only its current page. */
    fun currentListFragment(): BaseOfferListViewFragment = listFragments().first { it.isResumed }

    /**
     * Asks to allow offers of the page with this offer type ("agent" or "recruitment"); allowing
     * updates that page's permission. No update dialog replaces one that is already up.
     */
    fun showPermissionDialog(offerTypeName: String) {
        val page = listFragments().firstOrNull { it.offerTypeName == offerTypeName } ?: return
        val state = if (offerTypeName == "agent") DialogState.SHOW_UPDATE_BY_AGENT else DialogState.SHOW_UPDATE_BY_COMPANY
        val dialog = OfferPermissionDialogPresenter.createUpdateDialog(
            permissionDialogPresenter,
            requireContext(),
            onPositive = { page.updatePermission() }
        )
        permissionDialogPresenter.replaceDialog(dialog, state) { it == DialogState.NONE || it == DialogState.FINISH }
    }

    fun showFinishDialogByAgent(fragment: BaseOfferListViewFragment) {
        showFinishDialog(fragment, DialogState.SHOW_FINISH_BY_AGENT)
    }

    fun showFinishDialogByCompany(fragment: BaseOfferListViewFragment) {
        showFinishDialog(fragment, DialogState.SHOW_FINISH_BY_COMPANY)
    }

    /** The finish notice replaces any dialog up and reloads the page once it is closed. */
    private fun showFinishDialog(fragment: BaseOfferListViewFragment, state: DialogState) {
        val dialog = OfferPermissionDialogPresenter.createFinishDialog(
            permissionDialogPresenter,
            requireContext(),
            onDismiss = { fragment.loadFirstPage() }
        )
        permissionDialogPresenter.replaceDialog(dialog, state) { true }
    }
}
