/*
 * Holds the views and state that the offer message dispatch observer uses to show errors. Through
 * class delegation it forwards every OfferMessageDispatchEventDelegate call to delegate. holder,
 * messageId and offerDetailUseCase are lateinit and must be assigned before use, or they throw
 * UninitializedPropertyAccessException.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferDetailUseCase

class OfferMessageDispatchPresenter(
    val delegate: OfferMessageDispatchEventDelegate
) : OfferMessageDispatchEventDelegate by delegate {

    lateinit var holder: ViewHolder
    lateinit var messageId: String
    lateinit var offerDetailUseCase: OfferDetailUseCase

    /**
     * Any view missing from the layout is null and is skipped.
     */
    fun showErrorViews() {
        holder.dispatchErrorView?.visibility = View.VISIBLE
        holder.bottomNavigation?.visibility = View.VISIBLE
    }

    fun showErrorMessage(@StringRes stringResource: Int) {
        holder.errorMessage?.setText(stringResource)
        holder.errorLayout?.visibility = View.VISIBLE
    }

    /**
     * Views are looked up once when the holder is built; an id missing from the layout leaves that
     * field null.
     */
    class ViewHolder(view: View) {
        val errorLayout: View? = view.findViewById(R.id.common_error_linearlayout)
        val errorMessage: TextView? = view.findViewById(R.id.common_error_message_textview)
        val dispatchErrorView: View? = view.findViewById(R.id.fragment_offer_message_dispatch_error)
        val bottomNavigation: View? = view.findViewById(R.id.fragment_container_bottom_navigation)
    }
}
