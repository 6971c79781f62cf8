/*
 * Click handler that, only while the presenter's isPickEnabled is true, casts the item to
 * SearchPickItem.All and passes it to PickSmallAreaListPresenter.toggleAll; other item types
 * throw.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

class PickSmallAreaListPresenterCreateItemListLambda(
    private val presenter: PickSmallAreaListPresenter,
    private val items: List<SearchPickItem>) : ((SearchPickItem) -> Unit)  {

    override fun invoke(item: SearchPickItem) {
        if (presenter.isPickEnabled()) {
            PickSmallAreaListPresenter.toggleAll(presenter, item as SearchPickItem.All)
        }
    }

}
