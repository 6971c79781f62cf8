/*
 * Finds a header's close button and title inside a container view, and makes a tap on the button
 * run the supplied close callback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.view.View
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

open class OverlayHeaderPresenter(container: View, doClose: () -> Unit) {
    /**
     * Both lookups are nullable, so a layout without these ids leaves the button unwired instead
     * of failing.
     */
    val closeButton: View? = container.findViewById(R.id.closeButton)
    val title: TextView? = container.findViewById(R.id.title)

    init {
        closeButton?.setOnClickListener { doClose() }
    }
}
