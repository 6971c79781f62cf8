/*
 * Shows the loading view only while more items are being loaded, and hides it for every other
 * footer state.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.view.View

import jp.co.solnevan.rikunabinext.R

class ExpiredOfferListFooterPresenter : IOfferListFooterPresenter {

    /**
     * Must be assigned before any footer callback runs.
     */
    lateinit var holder: ViewHolder

    override fun onFooterShown() {
        holder.loadingView?.visibility = View.GONE
    }

    override fun onFooterLoadMore() {
        // Loading more is the only state that shows the loading view.
        holder.loadingView?.visibility = View.VISIBLE
    }

    override fun onFooterLoaded() {
        holder.loadingView?.visibility = View.GONE
    }

    override fun onFooterHidden() {
        holder.loadingView?.visibility = View.GONE
    }

    class ViewHolder(view: View?) {
        /**
         * Null when the view is null or lacks the loading layout, and the callbacks then change
         * nothing.
         */
        val loadingView = view?.findViewById<View>(R.id.offerLoadingLayout)
    }

}
